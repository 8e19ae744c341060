/*
 * Keeps one line element per newline-terminated run of the content under a single root element.
 * The constructor and each insert or remove call rebuildLines, which rescans the whole content and
 * swaps in a new line array, reusing elements whose start and end are unchanged. RootElement maps
 * offsets to lines by binary search over line starts, and LineElement is a leaf with fixed bounds.
 */
package javax.swing.text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plain text whose root element has one child element per line. Each line element covers its
 * text and the newline ending it; the last line ends with the content's final newline. The tab
 * size property starts at 8.
 */
public class PlainDocument extends AbstractDocument {
    private static final long serialVersionUID = 1L;

    /**
     * Property key the constructor stores the tab size of 8 under.
     */
    public static final String tabSizeAttribute = "tabSize";

    private final RootElement root = new RootElement();

    public PlainDocument() {
        this(new GapContent());
    }

    public PlainDocument(Content c) {
        super(c);
        putProperty(tabSizeAttribute, 8);
        // Comes after super(c) because it reads the content through getContent().
        rebuildLines();
    }

    @Override
    public Element getDefaultRootElement() {
        return root;
    }

    @Override
    protected void insertUpdate(int offset, int length) {
        // Offset and length are not used: the whole content is rescanned, as in removeUpdate.
        rebuildLines();
    }

    @Override
    protected void removeUpdate(int offset, int length) {
        rebuildLines();
    }

    /**
     * Splits the whole content at its newlines. Line elements whose bounds did not change are kept,
     * so callers holding one still hold a current line.
     */
    private void rebuildLines() {
        String text;
        try {
            text = getContent().getString(0, getContent().length());
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
        List<LineElement> lines = new ArrayList<>();
        // Each line runs from start up to and including its newline, so "ab\ncd\n" gives lines
        // [0,3) and [3,6); characters after the last newline fall in no line.
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                // Linear search of the previous array for an element with exactly these bounds.
                LineElement line = root.find(start, i + 1);
                lines.add(line != null ? line : new LineElement(start, i + 1));
                start = i + 1;
            }
        }
        // One assignment replaces the array, so a caller still holding the old array sees it
        // unchanged.
        root.lines = lines.toArray(new LineElement[0]);
    }

    private final class RootElement implements Element {
        /**
         * Ordered by start, because rebuildLines adds lines in text order; getElementIndex's
         * binary search depends on this.
         */
        LineElement[] lines = new LineElement[0];

        LineElement find(int start, int end) {
            for (LineElement line : lines) {
                if (line.start == start && line.end == end) {
                    return line;
                }
            }
            return null;
        }

        @Override
        public Document getDocument() {
            return PlainDocument.this;
        }

        @Override
        public int getStartOffset() {
            return 0;
        }

        @Override
        public int getEndOffset() {
            return getContent().length();
        }

        /**
         * The line holding the offset; offsets past the end give the last line.
         */
        @Override
        public int getElementIndex(int offset) {
            int[] starts = new int[lines.length];
            for (int i = 0; i < lines.length; i++) {
                starts[i] = lines[i].start;
            }
            // On a miss binarySearch returns -(insertion point)-1, so -index-2 is the last line
            // starting before the offset: starts [0,3] and offset 4 give -3, then 1.
            int index = Arrays.binarySearch(starts, offset);
            if (index < 0) {
                index = -index - 2;
            }
            // An offset below 0 gives -1 and is clamped to 0; with no lines the result is also 0,
            // for which getElement returns null.
            return Math.max(0, Math.min(index, lines.length - 1));
        }

        @Override
        public int getElementCount() {
            return lines.length;
        }

        @Override
        public Element getElement(int index) {
            return index >= 0 && index < lines.length ? lines[index] : null;
        }
    }

    private final class LineElement implements Element {
        final int start;
        final int end;

        LineElement(int start, int end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public Document getDocument() {
            return PlainDocument.this;
        }

        @Override
        public int getStartOffset() {
            return start;
        }

        @Override
        public int getEndOffset() {
            return end;
        }

        @Override
        public int getElementIndex(int offset) {
            // A leaf: no child index, a count of 0, and no children.
            return -1;
        }

        @Override
        public int getElementCount() {
            return 0;
        }

        @Override
        public Element getElement(int index) {
            return null;
        }
    }
}
