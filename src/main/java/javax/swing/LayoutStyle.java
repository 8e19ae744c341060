/*
 * Abstract holder of the ComponentPlacement kinds: related, unrelated and indent.
 */
package javax.swing;

public abstract class LayoutStyle {
    public enum ComponentPlacement {
        RELATED,
        UNRELATED,
        INDENT
    }
}
