/*
 * Holds one static method that returns without doing anything.
 */
package unnamed;

public final class NoOpHandler {
    public static void doNothing() {

    }
}
