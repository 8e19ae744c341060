/*
 * Paints text highlights on top of Swing's basic highlighter. It keeps its own list of highlight
 * entries, and paintHighlights paints the entries from that list whose range touches the requested
 * span before letting the superclass paint its layered highlights. Rectangle highlights paint
 * through a layer painter and remember the bounding box of what they painted. damageHighlight uses
 * that box to repaint, or asks the text UI to damage the offset range, so the component field must
 * be set before it is called.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.Position;
import javax.swing.text.View;

public class LayeredHighlighter2 extends BasicTextUI.BasicHighlighter {
    protected Document2 component;
    private List<HighlightEntry> highlights = new ArrayList();

    protected static class BaseHighlight implements HighlightEntry {
        Position p0;
        Position p1;
        Highlighter.HighlightPainter painter;

        @Override
        public int getStartOffset() {
            return p0.getOffset();
        }

        @Override
        public int getEndOffset() {
            return p1.getOffset();
        }
    }

    protected static class RectangleHighlight extends BaseHighlight implements Painter {
        public int height;
        public int width;
        public int x;
        public int y;

        /**
         * Paints the part of the highlight inside [p0, p1] with its layer painter and grows the
         * rectangle to cover what was painted.
         */
        @Override
        public void paint(Graphics g, int p0, int p1, Shape viewBounds, JTextComponent editor, View view) {
            // Limits painting to where the highlight and the requested span overlap, e.g. a
            // highlight over 10..20 painted for 15..30 draws only 15..20.
            int start = Math.max(getStartOffset(), p0);
            int end = Math.min(getEndOffset(), p1);
            // The painter must be a LayeredHighlighter.LayerPainter or this cast throws; the shape
            // paintLayer returns grows the stored rectangle.
            union(((LayeredHighlighter.LayerPainter) painter).paintLayer(g, start, end, viewBounds, editor, view));
        }

        private void union(Shape bounds) {
            if (bounds == null) {
                return;
            }
            Rectangle area = bounds.getBounds();
            // An empty rectangle is replaced outright rather than merged, so its zero origin is
            // not pulled into the union.
            if (width == 0 || height == 0) {
                x = area.x;
                y = area.y;
                width = area.width;
                height = area.height;
            } else {
                // Example: x=0,width=10 merged with area x=5,width=20 gives right edge 25, so x
                // stays 0 and width becomes 25.
                int right = Math.max(x + width, area.x + area.width);
                int bottom = Math.max(y + height, area.y + area.height);
                x = Math.min(x, area.x);
                y = Math.min(y, area.y);
                width = right - x;
                height = bottom - y;
            }
        }
    }

    public interface HighlightEntry extends Highlighter.Highlight {
    }

    public interface Painter extends HighlightEntry {
        void paint(Graphics graphics, int p0, int p1, Shape shape, JTextComponent editor, View view);
    }

    public LayeredHighlighter2() {
    }

    public int getHighlightCount() {
        return this.highlights.size();
    }

    public void paintHighlights(Graphics g, int p0, int p1, Shape viewBounds, JTextComponent editor, View view) {
        paintHighlightList(g, p0, p1, viewBounds, editor, view, this.highlights);
        super.paintLayeredHighlights(g, p0, p1, viewBounds, editor, view);
    }

    protected void paintHighlightList(Graphics g0, int p_0, int p_1, Shape clip, JTextComponent c, View v, List<? extends HighlightEntry> highlights) {
        // Walks the list from last to first, so earlier entries are painted after and on top of
        // later ones.
        for (int i = highlights.size() - 1; i >= 0; i--) {
            HighlightEntry tag = highlights.get(i);
            if (tag instanceof Painter) {
                Painter hp = (Painter) tag;
                int childStart = hp.getStartOffset();
                // One past the end offset lets a span that starts exactly at the highlight's end
                // still paint it, e.g. a highlight over 5..8 with p_0=8 passes since 8 < 9.
                int phantomEndOffset = hp.getEndOffset() + 1;
                // The first test catches spans that begin before the highlight and run past its
                // start.
                if ((p_0 < childStart && p_1 > childStart) || (p_0 >= childStart && p_0 < phantomEndOffset)) {
                    hp.paint(g0, p_0, p_1, clip, c, v);
                }
            }
        }
    }

    protected void damageHighlight(HighlightEntry highlight) {
        if (highlight instanceof RectangleHighlight) {
            RectangleHighlight rectHigh = (RectangleHighlight) highlight;
            // A rectangle with no area means nothing was painted, so nothing is repainted.
            if (rectHigh.width > 0 && rectHigh.height > 0) {
                this.component.repaint(rectHigh.x, rectHigh.y, rectHigh.width, rectHigh.height);
                return;
            }
            return;
        }
        // Other entries have no painted bounds, so the text UI damages their offset range instead.
        this.component.getUI().damageRange(this.component, highlight.getStartOffset(), highlight.getEndOffset());
    }
}
