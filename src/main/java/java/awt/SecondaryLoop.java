/*
 * Declares a loop with enter and exit operations that each report success as a boolean.
 */
package java.awt;

public interface SecondaryLoop {
    boolean enter();

    boolean exit();
}
