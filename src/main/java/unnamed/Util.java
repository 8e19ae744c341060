/*
 * Holds one static method, which does nothing.
 */
package unnamed;

public final class Util {
    public static void noOp() {
    }
}
