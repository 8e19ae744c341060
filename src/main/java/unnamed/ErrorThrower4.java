/*
 * Joins a prefix and three values with StringBuilder.append, which writes null as "null", and
 * always throws the result as an IllegalArgumentException, so the method never returns normally.
 */
package unnamed;

/**
 * Internal utility class.
 */
public final class ErrorThrower4 {

    public static void throwFormattedError(String prefix, Object charset, Object language, Object elements) {
        StringBuilder stringbuilder = new StringBuilder(prefix);
        stringbuilder.append(charset);
        stringbuilder.append(language);
        stringbuilder.append(elements);
        throw new IllegalArgumentException(stringbuilder.toString());
    }
}
