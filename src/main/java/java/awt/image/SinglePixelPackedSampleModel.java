package java.awt.image;

/**
 * One pixel per data element, the samples packed into it under bit masks.
 */
public class SinglePixelPackedSampleModel extends SampleModel {
    private final int scanlineStride;

    public SinglePixelPackedSampleModel(int dataType, int w, int h, int[] bitMasks) {
        super(dataType, w, h, bitMasks.length);
        this.scanlineStride = w;
    }

    public int getScanlineStride() { return scanlineStride; }
}
