package unnamed;

public class TriangleRasterizer extends FaceRasterizer {

    /**
     * Blends a pixel: the old pixel's channels are scaled by {@code opacity / 256}
     * and {@code color} is added.
     * <p>
     * The pixel is only written where the target's write mask and the depth
     * comparison mask both allow it; elsewhere the old pixel is kept.
     * </p>
     *
     * @param pixels  array to write to
     * @param buffer  depth buffer
     * @param offset  offset
     * @param color   color added to the scaled old pixel
     * @param opacity scale factor for the old pixel, out of 256
     * @param depth   z axis
     * @see #differenceSignMask(float, float)
     */
    final void blendPixel(final int[] pixels, final float[] buffer, final int offset, final int 
            color, final int opacity, final float depth) {
        final int old = pixels[offset];
        final int mask = target.writeMask & differenceSignMask(buffer[offset], depth);
        // Red and blue share one multiply: the 8-bit gap between them holds each product, since
        // 255 × 256 fits in 16 bits. The old alpha byte is dropped. Example: 200 at opacity 128
        // gives 100.
        final int up = (old & 0x00FF00FF) * opacity >> 8 & 0x00FF00FF;
        final int down = ((old & 0x0000FF00) * opacity >> 8) & 0x0000FF00;
        final int color2 = up + down + color;
        // Bitwise select: set mask bits take the blended value, clear bits keep the old pixel.
        pixels[offset] = (mask & color2) + (~mask & old);
    }
}
