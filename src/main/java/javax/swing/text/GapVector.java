package javax.swing.text;

import java.io.Serializable;

/**
 * An array with a gap at the edit point: items before the gap sit at array[0..gapStart), items
 * after it at array[gapEnd..). Edits move the gap to their position and grow or shrink it, so
 * edits near each other copy little.
 */
public abstract class GapVector implements Serializable {
    private static final long serialVersionUID = 1L;

    private Object array;
    private int g0;
    private int g1;

    public GapVector() {
        this(10);
    }

    public GapVector(int initialLength) {
        array = allocateArray(initialLength);
        g0 = 0;
        g1 = initialLength;
    }

    protected abstract Object allocateArray(int len);

    protected abstract int getArrayLength();

    protected final Object getArray() {
        return array;
    }

    protected final int getGapStart() {
        return g0;
    }

    protected final int getGapEnd() {
        return g1;
    }

    /**
     * Replaces rmSize items at position with the first addSize items of addItems.
     */
    protected void replace(int position, int rmSize, Object addItems, int addSize) {
        shiftGap(position);
        g1 += rmSize;
        if (addSize > g1 - g0) {
            resize(addSize - (g1 - g0));
        }
        if (addSize > 0) {
            System.arraycopy(addItems, 0, array, g0, addSize);
            g0 += addSize;
        }
    }

    /**
     * Grows the array so the gap has at least needed more slots; the array at least doubles.
     */
    private void resize(int needed) {
        int oldLength = getArrayLength();
        int newLength = Math.max(oldLength * 2, oldLength + needed);
        Object newArray = allocateArray(newLength);
        int tail = oldLength - g1;
        System.arraycopy(array, 0, newArray, 0, g0);
        System.arraycopy(array, g1, newArray, newLength - tail, tail);
        array = newArray;
        g1 = newLength - tail;
    }

    /**
     * Moves the gap so it starts at newGapStart, an item index outside the gap.
     */
    protected void shiftGap(int newGapStart) {
        if (newGapStart == g0) {
            return;
        }
        int gapSize = g1 - g0;
        if (newGapStart < g0) {
            System.arraycopy(array, newGapStart, array, newGapStart + gapSize, g0 - newGapStart);
        } else {
            System.arraycopy(array, g1, array, g0, newGapStart - g0);
        }
        g0 = newGapStart;
        g1 = newGapStart + gapSize;
    }
}
