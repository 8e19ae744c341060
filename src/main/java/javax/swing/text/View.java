package javax.swing.text;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.SwingConstants;

/**
 * Shows one element of a document. A view reaches its text component through its parents; the
 * root view's parent chain ends at the component.
 */
public abstract class View implements SwingConstants {
    public static final int X_AXIS = HORIZONTAL;
    public static final int Y_AXIS = VERTICAL;

    private final Element elem;
    private View parent;

    public View(Element elem) {
        this.elem = elem;
    }

    public View getParent() {
        return parent;
    }

    public void setParent(View parent) {
        this.parent = parent;
    }

    /**
     * The component the view is shown in, found through the parent views.
     */
    public Container getContainer() {
        return parent != null ? parent.getContainer() : null;
    }

    public Element getElement() {
        return elem;
    }

    public Document getDocument() {
        return elem.getDocument();
    }

    public int getStartOffset() {
        return elem.getStartOffset();
    }

    public View getView(int n) {
        return null;
    }

    public abstract float getPreferredSpan(int axis);

    public abstract void paint(Graphics g, Shape allocation);

    public abstract Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException;

    /**
     * The union of the shapes of the two ends.
     */
    public Shape modelToView(int p0, Position.Bias b0, int p1, Position.Bias b1, Shape a) throws BadLocationException {
        Shape s0 = modelToView(p0, a, b0);
        Shape s1 = modelToView(p1, a, b1);
        if (s0 == null) {
            return s1;
        }
        if (s1 == null) {
            return s0;
        }
        Rectangle r0 = s0.getBounds();
        return r0.union(s1.getBounds());
    }

    public abstract int viewToModel(float x, float y, Shape a, Position.Bias[] biasReturn);
}
