package javax.swing.text;

import java.awt.Graphics;
import java.awt.Shape;

/**
 * Highlighter whose layer painters are painted by the views, each view for the part of a
 * highlight that it shows.
 */
public abstract class LayeredHighlighter implements Highlighter {
    public LayeredHighlighter() {
    }

    public abstract void paintLayeredHighlights(Graphics g, int p0, int p1, Shape viewBounds, JTextComponent editor, View view);

    public abstract static class LayerPainter implements Highlighter.HighlightPainter {
        public LayerPainter() {
        }

        /**
         * Paints offs0..offs1 of the view and returns the area painted.
         */
        public abstract Shape paintLayer(Graphics g, int offs0, int offs1, Shape viewBounds, JTextComponent editor, View view);
    }
}
