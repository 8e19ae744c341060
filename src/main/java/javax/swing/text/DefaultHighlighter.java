/*
 * Keeps a list of highlight records, each made of two document Positions and a painter, for the
 * one text component set by install. Because the ends are Positions, a highlighted range follows
 * later edits to the document. Adding a highlight always repaints the component, and removing one
 * repaints it when a component is installed. Both paint passes loop over a copy of the list, so a
 * painter that adds or removes highlights does not break the loop.
 */
package javax.swing.text;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps highlights as two positions and a painter. paint draws those whose painter is not a
 * LayerPainter across the component's inner area; paintLayeredHighlights draws the LayerPainter
 * ones, clipped to the range a view shows.
 */
public class DefaultHighlighter extends LayeredHighlighter {
    /**
     * Null before install and after deinstall; paint returns early in that state, and addHighlight
     * requires an installed component.
     */
    private JTextComponent component;
    private final List<HighlightInfo> highlights = new ArrayList<>();

    public DefaultHighlighter() {
    }

    @Override
    public void install(JTextComponent c) {
        component = c;
        // Highlights from any earlier component are dropped, because their Positions belong to
        // that component's document.
        removeAllHighlights();
    }

    @Override
    public void deinstall(JTextComponent c) {
        // The highlight list is kept here; it is cleared on the next install.
        component = null;
    }

    @Override
    public void paint(Graphics g) {
        if (component == null) {
            return;
        }
        Insets insets = component.getInsets();
        // For example, a 200 by 100 component with insets of 5 on every side gives Rectangle(5, 5,
        // 190, 90).
        Rectangle bounds = new Rectangle(insets.left, insets.top,
                component.getWidth() - insets.left - insets.right,
                component.getHeight() - insets.top - insets.bottom);
        for (HighlightInfo info : new ArrayList<>(highlights)) {
            // LayerPainter highlights are left to paintLayeredHighlights.
            if (!(info.painter instanceof LayerPainter)) {
                info.painter.paint(g, info.getStartOffset(), info.getEndOffset(), bounds, component);
            }
        }
    }

    /**
     * The tag to remove the highlight by.
     */
    @Override
    public Object addHighlight(int p0, int p1, Highlighter.HighlightPainter p) throws BadLocationException {
        if (p0 < 0) {
            throw new BadLocationException("Invalid start offset", p0);
        }
        // p1 equal to p0 gives an empty highlight; the upper limit is checked by the document's
        // createPosition.
        if (p1 < p0) {
            throw new BadLocationException("Invalid end offset", p1);
        }
        Document doc = component.getDocument();
        // Positions, not plain offsets, so the range shifts with inserts and removals.
        HighlightInfo info = new HighlightInfo(doc.createPosition(p0), doc.createPosition(p1), p);
        highlights.add(info);
        component.repaint();
        // removeHighlight finds the record through the list's equals, which HighlightInfo does not
        // override, so only this object removes it.
        return info;
    }

    @Override
    public void removeHighlight(Object tag) {
        // Unknown tags change nothing and cause no repaint.
        if (highlights.remove(tag) && component != null) {
            component.repaint();
        }
    }

    public void removeAllHighlights() {
        highlights.clear();
        if (component != null) {
            component.repaint();
        }
    }

    /**
     * Each layered highlight that overlaps p0..p1 is painted over the overlap only.
     */
    @Override
    public void paintLayeredHighlights(Graphics g, int p0, int p1, Shape viewBounds, JTextComponent editor, View view) {
        for (HighlightInfo info : new ArrayList<>(highlights)) {
            if (info.painter instanceof LayerPainter) {
                int start = info.getStartOffset();
                int end = info.getEndOffset();
                // The test includes both ends. A highlight at 10..20 with a view range of 15..30
                // paints 15..20, and a highlight ending at 15 still gets the empty range 15..15.
                if (start <= p1 && end >= p0) {
                    ((LayerPainter) info.painter).paintLayer(g, Math.max(start, p0), Math.min(end, p1), viewBounds, editor, view);
                }
            }
        }
    }

    private static final class HighlightInfo implements Highlighter.Highlight {
        final Position p0;
        final Position p1;
        final Highlighter.HighlightPainter painter;

        HighlightInfo(Position p0, Position p1, Highlighter.HighlightPainter painter) {
            this.p0 = p0;
            this.p1 = p1;
            this.painter = painter;
        }

        /**
         * Offsets are read from the Positions on every call, so they reflect the current text.
         */
        @Override
        public int getStartOffset() {
            return p0.getOffset();
        }

        @Override
        public int getEndOffset() {
            return p1.getOffset();
        }
    }

    /**
     * Fills the highlighted area with one colour, or with the component's selection colour when
     * the colour is null.
     */
    public static class DefaultHighlightPainter extends LayeredHighlighter.LayerPainter {
        /**
         * May be null; painting then uses the component's selection colour.
         */
        private final Color color;

        public DefaultHighlightPainter(Color c) {
            color = c;
        }

        public Color getColor() {
            return color;
        }

        /**
         * Fills from the top of offs0's row to the bottom of offs1's row, between their x
         * positions on a single row and across the whole width on several.
         */
        @Override
        public void paint(Graphics g, int offs0, int offs1, Shape bounds, JTextComponent c) {
            try {
                Rectangle alloc = bounds.getBounds();
                Rectangle start = c.modelToView(offs0);
                Rectangle end = c.modelToView(offs1);
                if (start == null || end == null) {
                    return;
                }
                g.setColor(getColor() != null ? getColor() : c.getSelectionColor());
                if (start.y == end.y) {
                    // The width is at least 1, so an empty range still shows a bar; start.x 40 and
                    // end.x 40 give width 1.
                    g.fillRect(start.x, start.y, Math.max(1, end.x - start.x), start.height);
                } else {
                    // On the first row the fill runs from start.x to the right edge of the
                    // allocation.
                    g.fillRect(start.x, start.y, alloc.x + alloc.width - start.x, start.height);
                    // The middle band is drawn only when rows lie between the first and the last;
                    // with start.y 0, height 16 and end.y 32, the band covers y 16 to 32.
                    if (end.y > start.y + start.height) {
                        g.fillRect(alloc.x, start.y + start.height, alloc.width, end.y - start.y - start.height);
                    }
                    // On the last row the fill runs from the left edge of the allocation to end.x.
                    g.fillRect(alloc.x, end.y, end.x - alloc.x, end.height);
                }
            } catch (BadLocationException e) {
                // the range is no longer in the document: nothing to paint
            }
        }

        @Override
        public Shape paintLayer(Graphics g, int offs0, int offs1, Shape bounds, JTextComponent c, View view) {
            try {
                // The view gives the shape from offs0, biased forward, to offs1, biased backward;
                // its bounding rectangle is filled and returned, or null when there is no shape or
                // the offsets are bad.
                Shape shape = view.modelToView(offs0, Position.Bias.Forward, offs1, Position.Bias.Backward, bounds);
                if (shape == null) {
                    return null;
                }
                Rectangle r = shape.getBounds();
                g.setColor(getColor() != null ? getColor() : c.getSelectionColor());
                g.fillRect(r.x, r.y, r.width, r.height);
                return r;
            } catch (BadLocationException e) {
                return null;
            }
        }
    }
}
