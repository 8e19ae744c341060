package unnamed;

import java.util.Arrays;

/**
 * A growable array of objects. count is stored multiplied (read times -1090820245, and
 * count -= 633696957 adds one); modified is set by every change.
 */
public class DynamicArray {
    Object[] elements = new Object[8];
    int count;
    boolean modified;

    /**
     * Grows the storage so it holds at least minimum elements.
     */
    void ensureCapacity(int minimum, int guard) {
        if (minimum > this.elements.length) {
            this.elements = Arrays.copyOf(this.elements, Math.max(minimum, this.elements.length * 2));
        }
    }

    void set(int index, Object value, byte guard) {
        this.elements[index] = value;
        this.modified = true;
    }
}
