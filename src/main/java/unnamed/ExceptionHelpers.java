/*
 * Always throws a RuntimeException whose message is the prefix followed by the decimal value.
 */
package unnamed;

public final class ExceptionHelpers {

    public static void throwRuntimeWithMessage(String prefix, int value) {
        throw new RuntimeException(new StringBuilder(prefix).append(value).toString());
    }

}
