/*
 * Rasterizes screen-space triangles straight into the shared pixel array, with no depth buffer.
 * Each draw override hands its screen positions and corner colours to one private fill routine and
 * drops the depths, texture coordinates and texture id. Fill takes the pixel array from
 * Rasterizer3, and the clip size, row offsets and alpha from the render context, on every call, so
 * changes to either reach the next face drawn.
 */
package unnamed;

/**
 * The face backend Rasterizer2 uses while no depth buffer is attached: each face is filled into
 * Rasterizer3.pixels (rows from the render context's rowOffsets, clipped to its clip size) with
 * no depth test. Corners come as TriangleRasterizer takes them: the three y values, the three x
 * values, then the depths. Packed HSL corner colours go through the palette and are blended
 * across the face; a flat face's one HSL colour too (as TriangleRasterizer reads it). Textured
 * faces get their per-vertex shades, as TriangleRasterizer does when a texture has no texels. A non-zero
 * context alpha mixes that share (of 256) of the old pixel into each written one.
 */
final class SoftwareRasterBackend extends FaceRasterizer {

    /**
     * The superclass keeps the context; fill reads it anew for each face.
     */
    SoftwareRasterBackend(RenderContext context) {
        super(context);
    }

    /**
     * These readiness checks answer true with no condition, so a caller never waits on this
     * backend or skips it.
     */
    @Override
    boolean isReady() {
        return true;
    }

    @Override
    boolean isVisible() {
        return true;
    }

    @Override
    boolean isLoaded() {
        return true;
    }

    @Override
    boolean isBlended() {
        return true;
    }

    @Override
    void drawFaceTextured(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2, int u0, int u1, int u2, int v0, int v1, int v2, int w0, int w1, int w2, int texture) {
        // The depths, u/v/w values and texture id stop here; only positions and the three HSL
        // corner colours reach fill.
        this.fill(y0, y1, y2, x0, x1, x2, hsl0, hsl1, hsl2, true);
    }

    @Override
    void drawFaceGouraud(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2, int u0, int u1, int u2, int v0, int v1, int v2, int w0, int w1, int w2, int texture) {
        this.fill(y0, y1, y2, x0, x1, x2, hsl0, hsl1, hsl2, true);
    }

    @Override
    void drawFaceLarge(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2, int u0, int u1, int u2, int v0, int v1, int v2, int w0, int w1, int w2, int texture) {
        this.fill(y0, y1, y2, x0, x1, x2, hsl0, hsl1, hsl2, true);
    }

    @Override
    void drawFaceTexturedLarge(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2, int u0, int u1, int u2, int v0, int v1, int v2, int w0, int w1, int w2, int texture) {
        this.fill(y0, y1, y2, x0, x1, x2, hsl0, hsl1, hsl2, true);
    }

    @Override
    void drawFaceWarped(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2, int u0, int u1, int u2, int v0, int v1, int v2, int w0, int w1, int w2, int texture) {
        this.fill(y0, y1, y2, x0, x1, x2, hsl0, hsl1, hsl2, true);
    }

    @Override
    void drawFaceCurved(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2, int u0, int u1, int u2, int v0, int v1, int v2, int w0, int w1, int w2, int texture) {
        this.fill(y0, y1, y2, x0, x1, x2, hsl0, hsl1, hsl2, true);
    }

    @Override
    void drawFaceStriped(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2, int u0, int u1, int u2, int v0, int v1, int v2, int w0, int w1, int w2, int texture) {
        this.fill(y0, y1, y2, x0, x1, x2, hsl0, hsl1, hsl2, true);
    }

    @Override
    void drawFaceDithered(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2, int u0, int u1, int u2, int v0, int v1, int v2, int w0, int w1, int w2, int texture) {
        this.fill(y0, y1, y2, x0, x1, x2, hsl0, hsl1, hsl2, true);
    }

    @Override
    void drawFaceSmooth(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2, int u0, int u1, int u2, int v0, int v1, int v2, int w0, int w1, int w2, int texture) {
        this.fill(y0, y1, y2, x0, x1, x2, hsl0, hsl1, hsl2, true);
    }

    @Override
    void drawFaceSoft(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2, int u0, int u1, int u2, int v0, int v1, int v2, int w0, int w1, int w2, int texture) {
        this.fill(y0, y1, y2, x0, x1, x2, hsl0, hsl1, hsl2, true);
    }

    /**
     * The flat-shaded variants pass their three corner colours the same way as the textured ones.
     */
    @Override
    void drawFaceFlat(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2) {
        this.fill(y0, y1, y2, x0, x1, x2, hsl0, hsl1, hsl2, true);
    }

    @Override
    void drawFaceBright(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2) {
        this.fill(y0, y1, y2, x0, x1, x2, hsl0, hsl1, hsl2, true);
    }

    @Override
    void drawFaceCore(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2) {
        this.fill(y0, y1, y2, x0, x1, x2, hsl0, hsl1, hsl2, true);
    }

    @Override
    void drawFaceDepth(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2) {
        this.fill(y0, y1, y2, x0, x1, x2, hsl0, hsl1, hsl2, true);
    }

    /**
     * The single colour is given for all three corners, so blending across the face works from one
     * value.
     */
    @Override
    void drawFlatFaceShaded(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int color) {
        this.fill(y0, y1, y2, x0, x1, x2, color, color, color, true);
    }

    @Override
    void drawFlatFaceAlt(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int color) {
        this.fill(y0, y1, y2, x0, x1, x2, color, color, color, true);
    }

    /**
     * Fills the triangle: every pixel whose centre lies inside it (either winding) gets the colour
     * interpolated from the corners by its barycentric weights.
     */
    private void fill(float y0, float y1, float y2, float x0, float x1, float x2, int c0, int c1, int c2, boolean hsl) {
        // A null pixel array means there is no target yet, so the face is dropped before any
        // arithmetic.
        int[] target = Rasterizer3.pixels;
        RenderContext ctx = this.context;
        if (target == null) {
            return;
        }
        // This is twice the signed triangle area, and its sign gives the winding. Example: corners
        // (0,0), (4,0), (0,4) give 4*4 - 0*0 = 16. Zero means the corners are collinear, and
        // returning here avoids dividing by zero below.
        float area = (x1 - x0) * (y2 - y0) - (x2 - x0) * (y1 - y0);
        if (area == 0.0F) {
            return;
        }
        // The box is clamped so x stays below clipWidth and y stays inside both clipHeight and
        // rowOffsets, keeping rowOffsets[y] in range. A face wholly off-screen leaves min above
        // max, and the loops do not run.
        int minX = Math.max(0, (int) Math.floor(Math.min(x0, Math.min(x1, x2))));
        int maxX = Math.min(ctx.clipWidth - 1, (int) Math.ceil(Math.max(x0, Math.max(x1, x2))));
        int minY = Math.max(0, (int) Math.floor(Math.min(y0, Math.min(y1, y2))));
        int maxY = Math.min(Math.min(ctx.clipHeight, ctx.rowOffsets.length) - 1, (int) Math.ceil(Math.max(y0, Math.max(y1, y2))));
        int alpha = ctx.alpha;
        for (int y = minY; y <= maxY; ++y) {
            // Coverage is tested at the pixel centre, so a pixel counts when its centre is inside,
            // not merely touched.
            float py = y + 0.5F;
            int row = ctx.rowOffsets[y];
            for (int x = minX; x <= maxX; ++x) {
                float px = x + 0.5F;
                // Each weight is the signed sub-area facing one corner divided by the whole area,
                // so the winding sign cancels. Example: for the triangle above and pixel (0,0),
                // with centre (0.5,0.5), w0 = (3.5*3.5 - 0.25)/16 = 0.75, w1 = (0.25 + 1.75)/16 =
                // 0.125, and w2 = 0.125.
                float w0 = ((x1 - px) * (y2 - py) - (x2 - px) * (y1 - py)) / area;
                float w1 = ((x2 - px) * (y0 - py) - (x0 - px) * (y2 - py)) / area;
                float w2 = 1.0F - w0 - w1;
                // A weight of exactly 0 still passes, so pixels lying on an edge are drawn.
                if (w0 < 0.0F || w1 < 0.0F || w2 < 0.0F) {
                    continue;
                }
                int color;
                if (hsl) {
                    // The blended value is truncated to an int and masked to 16 bits, so the
                    // palette index stays within 0..65535.
                    int index = (int) (c0 * w0 + c1 * w1 + c2 * w2) & 0xffff;
                    color = this.palette[index];
                } else {
                    color = c0;
                }
                int offset = row + x;
                // The row offset plus x can still fall outside the array, so such pixels are
                // skipped instead of throwing.
                if (offset < 0 || offset >= target.length) {
                    continue;
                }
                // Red and blue are blended together in one masked multiply and green alone. The
                // weights keep and alpha sum to 256, and the unsigned shift divides by 256.
                // Example: with alpha 64, a new channel of 200 over an old one of 100 gives
                // (200*192 + 100*64)/256 = 175.
                if (alpha != 0) {
                    int old = target[offset];
                    int keep = 256 - alpha;
                    color = ((color & 0xff00ff) * keep + (old & 0xff00ff) * alpha & 0xff00ff00)
                            + ((color & 0xff00) * keep + (old & 0xff00) * alpha & 0xff0000) >>> 8;
                }
                // With alpha 0 the pixel is overwritten with no blending.
                target[offset] = color;
            }
        }
    }
}
