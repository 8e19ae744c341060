/*
 * Only metadata is kept here: type code, bank count, offset and size; the arrays themselves belong
 * to subclasses.
 */
package java.awt.image;

/**
 * Holds the sample data of a raster in one or more banks.
 */
public abstract class DataBuffer {
    /**
     * Codes for dataType; the constructor stores any value without checking it.
     */
    public static final int TYPE_BYTE = 0;
    public static final int TYPE_USHORT = 1;
    public static final int TYPE_SHORT = 2;
    public static final int TYPE_INT = 3;
    public static final int TYPE_FLOAT = 4;
    public static final int TYPE_DOUBLE = 5;
    public static final int TYPE_UNDEFINED = 32;

    protected int dataType;
    protected int banks;
    /**
     * Start index into the bank; BufferedImage adds it to every pixel index.
     */
    protected int offset;
    protected int size;

    protected DataBuffer(int dataType, int size, int numBanks, int offset) {
        this.dataType = dataType;
        this.size = size;
        this.banks = numBanks;
        this.offset = offset;
    }

    public int getDataType() { return dataType; }

    public int getSize() { return size; }

    public int getOffset() { return offset; }
}
