package javax.swing.text;

/**
 * count chars of array starting at offset, shared with the array's owner rather than copied.
 */
public class Segment {
    public char[] array;
    public int offset;
    public int count;

    public Segment() {
    }

    @Override
    public String toString() {
        return array == null ? "" : new String(array, offset, count);
    }
}
