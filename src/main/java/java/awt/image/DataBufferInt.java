package java.awt.image;

/**
 * Keeps the caller's array itself, not a copy: writes through either side are seen by the other.
 */
public final class DataBufferInt extends DataBuffer {
    private final int[] data;

    public DataBufferInt(int size) {
        this(new int[size], size, 0);
    }

    public DataBufferInt(int[] dataArray, int size) {
        this(dataArray, size, 0);
    }

    public DataBufferInt(int[] dataArray, int size, int offset) {
        super(TYPE_INT, size, 1, offset);
        this.data = dataArray;
    }

    public int[] getData() { return data; }
}
