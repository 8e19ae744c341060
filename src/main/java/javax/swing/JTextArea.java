/*
 * Multi-line text component whose painting and base preferred size come from the plain-text
 * helpers it inherits, using its line-wrap, word-wrap and tab-size settings. Row and column counts
 * act only as a lower bound on the preferred size. Every constructor sets the tab size to 8 before
 * applying text or a document.
 */
package javax.swing;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

public class JTextArea extends JTextComponent {
    private static final long serialVersionUID = 4255143196853147601L;
    /**
     * Passed to plainPreferredSize and paintPlainText on every call, so changing it affects the
     * next size query and paint.
     */
    private boolean lineWrap;
    private boolean wrapStyleWord;
    private int tabSize;
    private int rows;
    private int columns;

    public JTextArea(String text) {
        tabSize = 8;
        setText(text);
    }

    public JTextArea(int rows, int columns) {
        tabSize = 8;
        this.rows = rows;
        this.columns = columns;
    }

    public JTextArea(String text, int rows, int columns) {
        tabSize = 8;
        setText(text);
        this.rows = rows;
        this.columns = columns;
    }

    public JTextArea(Document document) {
        tabSize = 8;
        setDocument(document);
    }

    public JTextArea() {
        tabSize = 8;
    }

    public JTextArea(Document document, String text, int rows, int columns) {
        tabSize = 8;
        setDocument(document);
        setText(text);
        this.rows = rows;
        this.columns = columns;
    }

    public void append(String text) {
        // Rebuilds the whole text by concatenation and replaces it through setText.
        setText(getText() + text);
    }

    public int getColumns() {
        return columns;
    }

    /**
     * The number of lines: the elements of the document's root element.
     */
    public int getLineCount() {
        return getDocument().getDefaultRootElement().getElementCount();
    }

    /**
     * The offset where the line starts; a line below 0 or past the last one is refused.
     */
    public int getLineStartOffset(int line) throws BadLocationException {
        Document doc = getDocument();
        Element map = doc.getDefaultRootElement();
        if (line < 0) {
            throw new BadLocationException("Negative line", -1);
        } else if (line >= map.getElementCount()) {
            throw new BadLocationException("No such line", doc.getLength() + 1);
        }
        return map.getElement(line).getStartOffset();
    }

    public boolean getLineWrap() {
        return lineWrap;
    }

    /**
     * Each dimension is the larger of the wrapped text size and the size asked for by rows or
     * columns. For example, 20 columns with an 'm' width of 7 and insets of 2 and 2 give 144
     * pixels. 5 rows with a line height of 15 and the same insets give 79 pixels. A count of zero
     * leaves the text size unchanged.
     */
    @Override
    public Dimension getPreferredSize() {
        // If the size is explicitly set, don't return a computed value
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }

        Dimension pSize = plainPreferredSize(lineWrap, wrapStyleWord, tabSize);
        FontMetrics pFontMetrics = getFontMetrics(getFont());
        Insets pInsets = getInsets();

        if (columns > 0) {
            // Column width is measured with the letter 'm', so the result is a fixed number of
            // average-to-wide characters.
            pSize.width = Math.max(pSize.width, columns * pFontMetrics.charWidth('m') + pInsets.left + pInsets.right);
        }

        if (rows > 0) {
            pSize.height = Math.max(pSize.height, rows * pFontMetrics.getHeight() + pInsets.top + pInsets.bottom);
        }

        return pSize;
    }

    public int getRows() {
        return rows;
    }

    public int getTabSize() {
        return tabSize;
    }

    public boolean getWrapStyleWord() {
        return wrapStyleWord;
    }

    public void insert(String text, int position) {
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        paintPlainText(g, lineWrap, wrapStyleWord, tabSize);
    }

    public void replaceRange(String text, int start, int end) {
    }

    public void setColumns(int columnCount) {
        columns = columnCount;
        // Invalidates so the next layout pass asks for the new preferred size.
        invalidate();
    }

    public void setLineWrap(boolean wrap) {
        lineWrap = wrap;
        invalidate();
    }

    public void setRows(int rowCount) {
        rows = rowCount;
        invalidate();
    }

    public void setTabSize(int size) {
        tabSize = size;
        invalidate();
    }

    public void setWrapStyleWord(boolean word) {
        wrapStyleWord = word;
        invalidate();
    }
}
