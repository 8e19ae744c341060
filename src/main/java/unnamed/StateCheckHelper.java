/*
 * Throws an IllegalStateException whose message joins the string and both objects.
 */
package unnamed;

public final class StateCheckHelper {
    public static void failState(String str, Object obj, Object obj2) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).toString());
    }
}
