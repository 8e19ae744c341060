package javax.swing.plaf.basic;

import java.awt.Rectangle;

import javax.swing.plaf.TextUI;
import javax.swing.plaf.UIResource;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.JTextComponent;

public abstract class BasicTextUI extends TextUI {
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
}
