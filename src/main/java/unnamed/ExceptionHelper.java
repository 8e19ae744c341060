/*
 * Always throws IllegalArgumentException whose message is str, then first, then second, keeping
 * cause.
 */
package unnamed;

public final class ExceptionHelper {

    public static void throwFormatted(String str, Object first, Object second, Throwable cause) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(first);
        sb.append(second);
        throw new IllegalArgumentException(sb.toString(), cause);
    }
}
