/*
 * Colour model whose samples sit in one pixel word under bit masks; the constructor turns each
 * mask into a shift and a bit width, and alpha exists only when its mask is nonzero.
 */
package java.awt.image;

public abstract class PackedColorModel extends ColorModel {
    final int[] maskArray;
    final int[] maskOffsets;
    final int[] maskBits;

    PackedColorModel(int bits, int rmask, int gmask, int bmask, int amask, boolean isAlphaPremultiplied,
                     int transferType) {
        super(bits, amask != 0, amask != 0 && isAlphaPremultiplied,
                amask == 0 ? OPAQUE : TRANSLUCENT, transferType);
        maskArray = amask == 0 ? new int[]{rmask, gmask, bmask} : new int[]{rmask, gmask, bmask, amask};
        maskOffsets = new int[maskArray.length];
        maskBits = new int[maskArray.length];
        for (int i = 0; i < maskArray.length; i++) {
            int m = maskArray[i];
            // Shift of the mask's lowest set bit, e.g. 0x00FF0000 gives 16; a zero mask gets 0
            // instead of the 32 that numberOfTrailingZeros(0) returns.
            maskOffsets[i] = m == 0 ? 0 : Integer.numberOfTrailingZeros(m);
            maskBits[i] = Integer.bitCount(m);
        }
    }

    @Override
    public SampleModel createCompatibleSampleModel(int w, int h) {
        return new SinglePixelPackedSampleModel(transferType, w, h, maskArray);
    }
}
