/*
 * Stores characters in GapVector's char array, which handles moving the gap. This class adds
 * offset checks, reads across the gap and keeps positions up to date. Positions are held through
 * weak references, so each edit drops the ones no longer used elsewhere. The position list is
 * transient and is rebuilt empty after deserialization.
 */
package javax.swing.text;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Document text in a gap buffer of chars. It always ends with the newline it starts with, so
 * length() is one more than the document's length. Positions made by createPosition follow the
 * edits: an insertion at a position's offset moves it along (except at offset 0), and a removal
 * around it moves it to the removal's start.
 */
public class GapContent extends GapVector implements AbstractDocument.Content, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Weak references, so tracking a position does not keep it alive.
     */
    private transient List<WeakReference<Mark>> marks = new ArrayList<>();

    public GapContent() {
        this(10);
    }

    public GapContent(int initialLength) {
        // The capacity is at least 2, leaving room for the initial newline.
        super(Math.max(initialLength, 2));
        // A new content therefore has length 1 and an empty document.
        replace(0, 0, new char[] {'\n'}, 1);
    }

    @Override
    protected Object allocateArray(int len) {
        return new char[len];
    }

    @Override
    protected int getArrayLength() {
        return ((char[]) getArray()).length;
    }

    @Override
    public int length() {
        // Stored chars are the array length minus the gap; an array of 10 with a gap from 3 to 8
        // holds 5 chars.
        return getArrayLength() - (getGapEnd() - getGapStart());
    }

    @Override
    public void insertString(int where, String str) throws BadLocationException {
        if (where > length() || where < 0) {
            throw new BadLocationException("Invalid insert", length());
        }
        char[] chars = str.toCharArray();
        replace(where, 0, chars, chars.length);
        for (Mark mark : liveMarks()) {
            // A mark at 4 moves to 7 when 3 chars are inserted at 4, but a mark at 0 stays at 0
            // when text is inserted at 0.
            if (mark.offset > where || (mark.offset == where && where != 0)) {
                mark.offset += chars.length;
            }
        }
    }

    /**
     * The final newline cannot be removed.
     */
    @Override
    public void remove(int where, int nitems) throws BadLocationException {
        // where + nitems must stay below length(), so the final newline survives; with length 6,
        // remove(0, 5) passes and remove(0, 6) throws.
        if (where < 0 || nitems < 0 || where + nitems >= length()) {
            throw new BadLocationException("Invalid remove", length() + 1);
        }
        replace(where, nitems, null, 0);
        for (Mark mark : liveMarks()) {
            // For remove(2, 3), a mark at 7 moves to 4, marks at 3, 4 or 5 move to 2, and a mark
            // at 2 stays.
            if (mark.offset > where + nitems) {
                mark.offset -= nitems;
            } else if (mark.offset > where) {
                mark.offset = where;
            }
        }
    }

    @Override
    public String getString(int where, int len) throws BadLocationException {
        if (where < 0 || len < 0 || where + len > length()) {
            throw new BadLocationException("Invalid range", length() + 1);
        }
        char[] array = (char[]) getArray();
        int g0 = getGapStart();
        int g1 = getGapEnd();
        StringBuilder out = new StringBuilder(len);
        // Covers three cases: the range lies wholly before the gap, wholly after it, or across it.
        // With a gap from 3 to 8, where 1 and len 4 copy array[1..3) and then array[8..10).
        if (where + len <= g0) {
            out.append(array, where, len);
        } else if (where >= g0) {
            out.append(array, g1 + where - g0, len);
        } else {
            out.append(array, where, g0 - where);
            out.append(array, g1, len - (g0 - where));
        }
        return out.toString();
    }

    @Override
    public Position createPosition(int offset) throws BadLocationException {
        // The offset may equal length(), one past the final newline.
        if (offset < 0 || offset > length()) {
            throw new BadLocationException("Invalid position", offset);
        }
        Mark mark = new Mark(offset);
        marks.add(new WeakReference<>(mark));
        return mark;
    }

    /**
     * The positions still referenced; the cleared ones are dropped on the way.
     */
    private List<Mark> liveMarks() {
        List<Mark> live = new ArrayList<>();
        // The cleared references are removed here.
        for (Iterator<WeakReference<Mark>> it = marks.iterator(); it.hasNext();) {
            Mark mark = it.next().get();
            if (mark == null) {
                it.remove();
            } else {
                live.add(mark);
            }
        }
        return live;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // The transient list is null after default reading, so it is created again.
        marks = new ArrayList<>();
    }

    private static final class Mark implements Position {
        /**
         * Changed directly by GapContent's insertString and remove.
         */
        int offset;

        Mark(int offset) {
            this.offset = offset;
        }

        @Override
        public int getOffset() {
            return offset;
        }

        @Override
        public String toString() {
            return Integer.toString(offset);
        }
    }
}
