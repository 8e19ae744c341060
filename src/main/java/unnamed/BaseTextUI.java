package unnamed;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.BadLocationException;

/**
 * Base of the code editor's UI delegate: it knows its text area and the area inside the text
 * area's insets, and maps lines to y positions.
 */
public abstract class BaseTextUI extends BasicTextUI {
    protected final Document2 textComponent;

    protected BaseTextUI(JComponent component) {
        this.textComponent = (Document2) component;
    }

    /**
     * The area inside the text area's insets, or null while the text area has no size.
     */
    protected Rectangle getTextBounds() {
        Rectangle bounds = textComponent.getBounds();
        if (bounds.width <= 0 || bounds.height <= 0) {
            return null;
        }
        Insets insets = textComponent.getInsets();
        return new Rectangle(insets.left, insets.top, bounds.width - insets.left - insets.right,
            bounds.height - insets.top - insets.bottom);
    }

    /**
     * The y of the top of the line, or -1 when it cannot be told.
     */
    public abstract int viewToModel(int line) throws BadLocationException;

    /**
     * The y of the top of the line holding the offset, or -1 when it cannot be told.
     */
    public abstract int modelToView(int offset) throws BadLocationException;
}
