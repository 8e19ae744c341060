package javax.swing.plaf.basic;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.plaf.TextUI;
import javax.swing.plaf.UIResource;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.View;

public abstract class BasicTextUI extends TextUI {
    private RootView rootView;

    /**
     * The view of an element; this UI makes none, a subclass that shows the text makes its own.
     */
    public View create(Element elem) {
        return null;
    }

    /**
     * The root of the editor's views: its one child is the view this UI creates for the root
     * element of the editor's document, made again when the document is another.
     */
    protected final View getRootView(JTextComponent editor) {
        Document doc = editor.getDocument();
        if (rootView == null || rootView.editor != editor || rootView.doc != doc) {
            rootView = new RootView(editor, doc);
        }
        return rootView;
    }

    /**
     * Repaints the rows from the row of p0 to the row of p1 across the whole width; an offset
     * outside the text repaints the whole component.
     */
    @Override
    public void damageRange(JTextComponent t, int p0, int p1) {
        try {
            Rectangle r0 = t.modelToView(Math.min(p0, p1));
            Rectangle r1 = t.modelToView(Math.max(p0, p1));
            if (r0 != null && r1 != null) {
                t.repaint(0, r0.y, t.getWidth(), r1.y + r1.height - r0.y);
                return;
            }
        } catch (BadLocationException e) {
            // falls through to a full repaint
        }
        t.repaint();
    }

    public static class BasicHighlighter extends DefaultHighlighter implements UIResource {
        public BasicHighlighter() {
        }
    }

    /**
     * Holds the view of the document and ends the parent chain at the editor; size, paint and
     * position questions go to that view.
     */
    private final class RootView extends View {
        final JTextComponent editor;
        final Document doc;
        private final View view;

        RootView(JTextComponent editor, Document doc) {
            super(null);
            this.editor = editor;
            this.doc = doc;
            view = create(doc.getDefaultRootElement());
            if (view != null) {
                view.setParent(this);
            }
        }

        @Override
        public Container getContainer() {
            return editor;
        }

        @Override
        public Document getDocument() {
            return doc;
        }

        @Override
        public View getView(int n) {
            return n == 0 ? view : null;
        }

        @Override
        public float getPreferredSpan(int axis) {
            return view != null ? view.getPreferredSpan(axis) : 10;
        }

        @Override
        public void paint(Graphics g, Shape allocation) {
            if (view != null) {
                view.paint(g, allocation);
            }
        }

        @Override
        public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException {
            return view != null ? view.modelToView(pos, a, b) : null;
        }

        @Override
        public int viewToModel(float x, float y, Shape a, Position.Bias[] biasReturn) {
            return view != null ? view.viewToModel(x, y, a, biasReturn) : -1;
        }
    }
}
