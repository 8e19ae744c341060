package javax.swing.text;

import java.awt.Graphics;
import java.awt.Shape;

/**
 * Marks ranges of a text component's text, each painted by its own painter.
 */
public interface Highlighter {
    void install(JTextComponent c);

    void deinstall(JTextComponent c);

    void paint(Graphics g);

    Object addHighlight(int p0, int p1, HighlightPainter p) throws BadLocationException;

    void removeHighlight(Object tag);

    interface HighlightPainter {
        void paint(Graphics g, int p0, int p1, Shape bounds, JTextComponent c);
    }

    interface Highlight {
        int getStartOffset();

        int getEndOffset();
    }
}
