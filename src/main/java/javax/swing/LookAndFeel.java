/*
 * Abstract base; its one required member returns the look and feel's name.
 */
package javax.swing;

public abstract class LookAndFeel {
    public abstract String getName();
}
