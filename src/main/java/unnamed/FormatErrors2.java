/*
 * Throws IllegalArgumentException carrying the template formatted with the given arguments.
 */
package unnamed;

public final class FormatErrors2 {
    public static void fail(String template, Object[] args) {
        throw new IllegalArgumentException(String.format(template, args));
    }
}
