/*
 * ComponentUI subtype for progress bars; adds no members of its own.
 */
package javax.swing.plaf;

public abstract class ProgressBarUI extends ComponentUI {
}
