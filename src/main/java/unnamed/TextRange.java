package unnamed;

/**
 * The characters start (inclusive) to end (exclusive) of a laid-out TextBuffer.
 */
public class TextRange {
    final TextBuffer buffer;
    final int start;
    final int end;

    public TextRange(TextBuffer buffer, int start, int end) {
        this.buffer = buffer;
        this.start = start;
        this.end = end;
    }

    public static int length(TextRange range, byte guard) {
        return range.end - range.start;
    }

    public boolean isEmptyRange(int guard) {
        return start == end;
    }

    public boolean isEmpty(int guard) {
        return start == end;
    }

    /** The index-th character cell of the range. */
    public Glyph charAtChecked(int index, int guard) {
        if (index < 0 || index >= end - start) {
            throw new IndexOutOfBoundsException();
        }
        return (Glyph) buffer.chars.get(start + index);
    }

    public String getText(int guard) {
        StringBuilder text = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            text.append(((Glyph) buffer.chars.get(i)).character);
        }
        return text.toString();
    }

    /**
     * The x just after the last character and the y of the bottom of its line; an empty range
     * gives x 0 and the bottom of the first line.
     */
    public IntPair getBoundsAt(int guard) {
        int lineHeight = buffer.metrics == null ? 0 : buffer.metrics.lineHeight;
        if (start == end) {
            return new IntPair(0, lineHeight);
        }
        Glyph last = (Glyph) buffer.chars.get(end - 1);
        int x = last.xOffset * 1181148927 + buffer.cellWidth(last, false, (byte) -20);
        int y = last.yOffset * -1449462589 + lineHeight;
        return new IntPair(x, y);
    }
}
