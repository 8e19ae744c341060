package java.awt.image;

/**
 * One pixel per data element, the samples packed into it under bit masks.
 */
public class SinglePixelPackedSampleModel extends SampleModel {
    private final int[] bitMasks;
    private final int scanlineStride;

    public SinglePixelPackedSampleModel(int dataType, int w, int h, int[] bitMasks) {
        this(dataType, w, h, w, bitMasks);
    }

    public SinglePixelPackedSampleModel(int dataType, int w, int h, int scanlineStride, int[] bitMasks) {
        super(dataType, w, h, bitMasks.length);
        this.bitMasks = bitMasks.clone();
        this.scanlineStride = scanlineStride;
    }

    public int getScanlineStride() { return scanlineStride; }

    public int[] getBitMasks() { return bitMasks.clone(); }

    @Override
    public DataBuffer createDataBuffer() {
        return new DataBufferInt(scanlineStride * (height - 1) + width);
    }
}
