package javax.swing.text;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.plaf.TextUI;
import javax.swing.plaf.UIResource;

/**
 * Base of the text components: a Document holding the text, a caret (dot and mark) and an optional
 * highlighter. The plain-text helpers lay the text out in rows (wrapped at textWidth() when asked,
 * tabs expanded to tabSize spaces), measure and paint it; modelToView uses the layout of the last
 * measure or paint.
 */
public abstract class JTextComponent extends JComponent {
    private static final long serialVersionUID = 1L;

    private Document model;
    private final TextCaret caret = new TextCaret();
    private Highlighter highlighter;
    private Color selectionColor;
    private Color selectedTextColor;
    private Insets margin;
    private final List<CaretListener> caretListeners = new ArrayList<>();

    private boolean layoutWrap;
    private boolean layoutWordWrap;
    private int layoutTabSize = 8;

    public JTextComponent() {
        model = new PlainDocument();
        if (getFont() == null) {
            setFont(UIManager.getFont("TextField.font"));
        }
        if (getForeground() == null || getForeground() instanceof UIResource) {
            setForeground(UIManager.getColor("TextField.foreground"));
        }
        if (getBackground() == null || getBackground() instanceof UIResource) {
            setBackground(UIManager.getColor("TextField.background"));
        }
        selectionColor = UIManager.getColor("TextField.selectionBackground");
        selectedTextColor = UIManager.getColor("TextField.selectionForeground");
        setOpaque(true);
    }

    @Override
    public TextUI getUI() {
        return (TextUI) ui;
    }

    public void setUI(TextUI ui) {
        super.setUI(ui);
    }

    public Document getDocument() {
        return model;
    }

    /**
     * The caret goes back to 0 on the new document.
     */
    public void setDocument(Document doc) {
        model = doc;
        caret.set(0, 0);
        revalidate();
        repaint();
    }

    /**
     * The whole text of the document.
     */
    public String getText() {
        try {
            return model.getText(0, model.getLength());
        } catch (BadLocationException e) {
            return null;
        }
    }

    /**
     * Replaces the whole text; null clears it. The caret moves to the end of the new text.
     */
    public void setText(String t) {
        try {
            model.remove(0, model.getLength());
            model.insertString(0, t, null);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
        caret.set(model.getLength(), model.getLength());
        revalidate();
        repaint();
    }

    public Caret getCaret() {
        return caret;
    }

    public int getCaretPosition() {
        return caret.dot;
    }

    public int getSelectionStart() {
        return Math.min(caret.dot, caret.mark);
    }

    public int getSelectionEnd() {
        return Math.max(caret.dot, caret.mark);
    }

    public void addCaretListener(CaretListener listener) {
        caretListeners.add(listener);
    }

    public void removeCaretListener(CaretListener listener) {
        caretListeners.remove(listener);
    }

    public Highlighter getHighlighter() {
        return highlighter;
    }

    /**
     * The old highlighter is deinstalled, the new one installed on this component.
     */
    public void setHighlighter(Highlighter h) {
        if (highlighter != null) {
            highlighter.deinstall(this);
        }
        highlighter = h;
        if (highlighter != null) {
            highlighter.install(this);
        }
        repaint();
    }

    public Color getSelectionColor() {
        return selectionColor;
    }

    /**
     * The colour of selected text.
     */
    public Color getSelectedTextColor() {
        return selectedTextColor;
    }

    public Insets getMargin() {
        return margin;
    }

    public void setMargin(Insets m) {
        margin = m;
        revalidate();
    }

    /**
     * The border's insets plus the margin.
     */
    @Override
    public Insets getInsets() {
        Insets insets = super.getInsets();
        if (margin != null) {
            insets = new Insets(insets.top + margin.top, insets.left + margin.left, insets.bottom + margin.bottom, insets.right + margin.right);
        }
        return insets;
    }

    private Font textFont() {
        Font font = getFont();
        return font != null ? font : UIManager.getFont("TextField.font");
    }

    /**
     * The width left for text inside the insets; zero or less before the component is laid out.
     */
    protected int textWidth() {
        Insets insets = getInsets();
        return getWidth() - insets.left - insets.right;
    }

    /**
     * The rectangle of the caret before the char at pos: x after the text before it on its row,
     * the row's top and height, 1 pixel wide.
     */
    public Rectangle modelToView(int pos) throws BadLocationException {
        if (pos < 0 || pos > model.getLength()) {
            throw new BadLocationException("Position not in document", pos);
        }
        String text = getText();
        FontMetrics fm = getFontMetrics(textFont());
        Insets insets = getInsets();
        int[][] rows = layoutRows(text, fm, layoutWrap, layoutWordWrap, layoutTabSize, textWidth());
        int row = rows.length - 1;
        for (int i = 0; i < rows.length; i++) {
            if (pos <= rows[i][1]) {
                row = i;
                break;
            }
        }
        int x = insets.left + measure(text, rows[row][0], pos, fm, layoutTabSize);
        return new Rectangle(x, insets.top + row * fm.getHeight(), 1, fm.getHeight());
    }

    /**
     * Size of the laid out text plus the insets: the widest row by the number of rows, at least
     * one row tall.
     */
    protected Dimension plainPreferredSize(boolean lineWrap, boolean wrapStyleWord, int tabSize) {
        rememberLayout(lineWrap, wrapStyleWord, tabSize);
        String text = getText();
        FontMetrics fm = getFontMetrics(textFont());
        Insets insets = getInsets();
        int[][] rows = layoutRows(text, fm, lineWrap, wrapStyleWord, tabSize, textWidth());
        int width = 0;
        for (int[] row : rows) {
            width = Math.max(width, measure(text, row[0], row[1], fm, tabSize));
        }
        return new Dimension(width + insets.left + insets.right, rows.length * fm.getHeight() + insets.top + insets.bottom);
    }

    /**
     * Paints the highlights, then each row of text in the foreground colour from the top left of
     * the insets.
     */
    protected void paintPlainText(Graphics g, boolean lineWrap, boolean wrapStyleWord, int tabSize) {
        rememberLayout(lineWrap, wrapStyleWord, tabSize);
        if (highlighter != null) {
            highlighter.paint(g);
        }
        String text = getText();
        Font font = textFont();
        FontMetrics fm = getFontMetrics(font);
        Insets insets = getInsets();
        g.setFont(font);
        g.setColor(getForeground());
        int[][] rows = layoutRows(text, fm, lineWrap, wrapStyleWord, tabSize, textWidth());
        int tabWidth = Math.max(1, tabSize) * fm.charWidth(' ');
        for (int i = 0; i < rows.length; i++) {
            int baseline = insets.top + i * fm.getHeight() + fm.getAscent();
            int x = 0;
            int runStart = rows[i][0];
            for (int j = rows[i][0]; j <= rows[i][1]; j++) {
                if (j == rows[i][1] || text.charAt(j) == '\t') {
                    if (j > runStart) {
                        String run = text.substring(runStart, j);
                        g.drawString(run, insets.left + x, baseline);
                        x += fm.stringWidth(run);
                    }
                    if (j < rows[i][1]) {
                        x = (x / tabWidth + 1) * tabWidth;
                    }
                    runStart = j + 1;
                }
            }
        }
    }

    private void rememberLayout(boolean lineWrap, boolean wrapStyleWord, int tabSize) {
        layoutWrap = lineWrap;
        layoutWordWrap = wrapStyleWord;
        layoutTabSize = tabSize;
    }

    /**
     * Width of text[from, to) with tabs advancing to the next multiple of tabSize spaces.
     */
    private static int measure(String text, int from, int to, FontMetrics fm, int tabSize) {
        int tabWidth = Math.max(1, tabSize) * fm.charWidth(' ');
        int x = 0;
        int runStart = from;
        for (int i = from; i <= to; i++) {
            if (i == to || text.charAt(i) == '\t') {
                if (i > runStart) {
                    x += fm.stringWidth(text.substring(runStart, i));
                }
                if (i < to) {
                    x = (x / tabWidth + 1) * tabWidth;
                }
                runStart = i + 1;
            }
        }
        return x;
    }

    /**
     * Rows as {start, end} offsets, the newline excluded. With lineWrap and a positive width a
     * line breaks before the char that would pass the width (after the last space when
     * wrapStyleWord and the row has one); each row keeps at least one char.
     */
    private static int[][] layoutRows(String text, FontMetrics fm, boolean lineWrap, boolean wrapStyleWord, int tabSize, int width) {
        List<int[]> rows = new ArrayList<>();
        int lineStart = 0;
        while (true) {
            int lineEnd = text.indexOf('\n', lineStart);
            if (lineEnd < 0) {
                lineEnd = text.length();
            }
            int start = lineStart;
            if (lineWrap && width > 0) {
                while (start < lineEnd && measure(text, start, lineEnd, fm, tabSize) > width) {
                    int end = start + 1;
                    while (end < lineEnd && measure(text, start, end + 1, fm, tabSize) <= width) {
                        end++;
                    }
                    if (wrapStyleWord) {
                        int space = text.lastIndexOf(' ', end - 1);
                        if (space >= start) {
                            end = space + 1;
                        }
                    }
                    rows.add(new int[] {start, end});
                    start = end;
                }
            }
            rows.add(new int[] {start, lineEnd});
            if (lineEnd >= text.length()) {
                break;
            }
            lineStart = lineEnd + 1;
        }
        return rows.toArray(new int[0][]);
    }

    /**
     * Dot and mark; every change tells the caret listeners.
     */
    private final class TextCaret implements Caret {
        int dot;
        int mark;

        void set(int newDot, int newMark) {
            if (newDot == dot && newMark == mark) {
                return;
            }
            dot = newDot;
            mark = newMark;
            CaretEvent event = new CaretEvent(JTextComponent.this) {
                private static final long serialVersionUID = 1L;
            };
            for (CaretListener listener : new ArrayList<>(caretListeners)) {
                listener.caretUpdate(event);
            }
            repaint();
        }

        @Override
        public int getDot() {
            return dot;
        }

        @Override
        public int getMark() {
            return mark;
        }
    }
}
