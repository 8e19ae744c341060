package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/**
 * The code editor's text area: a text area over a TextDocument whose lines come as chains of
 * tokens, painted by a TextLayoutRenderer with the colors and fonts of a StyleTable. Code
 * folding is not offered, so no line is ever hidden.
 */
public class Document2 extends JTextArea {
    private static final Color MATCH_COLOR = new Color(224, 224, 224);
    private static final Color BRACKET_FILL = new Color(234, 234, 255);
    private static final Color BRACKET_BORDER = new Color(0, 0, 128);

    private final StyleTable styles = new StyleTable(null);
    private final FragmentRenderer renderer = new TextLayoutRenderer();
    private final ChannelModel lineModel = new NoFolds();

    public Document2() {
        setDocument(new TextDocument());
    }

    /**
     * The first token of the line; the chain ends at the first non-textual token.
     */
    public TextSegment getFirstSegment(int line) throws BadLocationException {
        return ((TextDocument) getDocument()).getSegment(line);
    }

    public int getLineHeight() {
        return getFontMetrics(getFont()).getHeight();
    }

    /**
     * The largest ascent of the editor's font and the fonts of its styles: where the baseline
     * sits below a line's top.
     */
    public int getBaselineShift() {
        int ascent = getFontMetrics(getFont()).getAscent();
        for (int type = 0; type < styles.size(); type++) {
            Font font = styles.getEntry(type).font;
            if (font != null) {
                ascent = Math.max(ascent, getFontMetrics(font).getAscent());
            }
        }
        return ascent;
    }

    /**
     * Room left after the longest line for the caret: one space.
     */
    public int getPadding() {
        return getFontMetrics(getFont()).charWidth(' ');
    }

    /**
     * The last offset a click can reach, the end of the text (no line is hidden).
     */
    public int getLastOffset() {
        return getDocument().getLength();
    }

    public ChannelModel getLineModel() {
        return lineModel;
    }

    public boolean hasHiddenLines() {
        return lineModel.size() > 0;
    }

    public FragmentRenderer getRenderer() {
        return renderer;
    }

    /**
     * Whether token backgrounds are painted on the line: everywhere but on the caret's line,
     * which has the current-line highlight.
     */
    public boolean isRtl(int line, float y) {
        int caretLine = getDocument().getDefaultRootElement().getElementIndex(getCaretPosition());
        return line != caretLine;
    }

    /** End-of-line marks are not shown. */
    public boolean isShowParagraphs() {
        return false;
    }

    /** Selected text keeps its token colors. */
    public boolean isFastPath() {
        return false;
    }

    public Color getColor(int type) {
        Color color = styles.getEntry(type).foreground;
        return color != null ? color : getForeground();
    }

    public Font getFont(int type) {
        Font font = styles.getEntry(type).font;
        return font != null ? font : getFont();
    }

    public FontMetrics getMetricsFor(int type) {
        return getFontMetrics(getFont(type));
    }

    public Color getForegroundFor(TextSegment token) {
        return getColor(token.getType());
    }

    public Color getBackgroundFor(TextSegment token) {
        return styles.getEntry(token.getType()).background;
    }

    /** No style underlines its tokens. */
    public boolean isUnderlined(TextSegment token) {
        return false;
    }

    /** Bracket matching is not done, so no bracket is marked. */
    public Rectangle getMarkedRect() {
        return null;
    }

    /** Tab guide lines are not drawn. */
    public boolean isTabLinesEnabled() {
        return false;
    }

    public Color getTabLineColor() {
        return Color.gray;
    }

    public Color getMatchColor() {
        return MATCH_COLOR;
    }

    /** A marked bracket gets a rounded box. */
    public boolean isRounded() {
        return true;
    }

    public Color getFillColor() {
        return BRACKET_FILL;
    }

    public Color getBorderColor() {
        return BRACKET_BORDER;
    }

    /**
     * The line model of an editor without folding: no folds, no hidden lines.
     */
    private static final class NoFolds implements ChannelModel {
        private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

        @Override
        public boolean isIndexValid(int line) {
            return false;
        }

        @Override
        public int findIndex(int line, boolean physical) {
            return 0;
        }

        @Override
        public int getOffset(int line) {
            return 0;
        }

        @Override
        public int size() {
            return 0;
        }

        @Override
        public int getCapacity() {
            return 0;
        }

        @Override
        public boolean isVisible() {
            return false;
        }

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public FoldRegion getItem(int line) {
            return null;
        }

        @Override
        public void addPropertyChangeListener(PropertyChangeListener listener) {
            listeners.addPropertyChangeListener(listener);
        }

        @Override
        public void removePropertyChangeListener(PropertyChangeListener listener) {
            listeners.removePropertyChangeListener(listener);
        }
    }
}
