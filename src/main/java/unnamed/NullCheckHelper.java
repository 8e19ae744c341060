/*
 * Throws a NullPointerException whose message joins the string and both objects.
 */
package unnamed;

public final class NullCheckHelper {
    public static void failNull(String str, Object obj, Object obj2) {
        throw new NullPointerException(new StringBuilder(str).append(obj).append(obj2).toString());
    }
}
