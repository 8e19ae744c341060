package unnamed;

/**
 * Span routines for one horizontal run of a triangle. Each one clips the run, steps depth along it
 * and hands each pixel to a depth-tested writer.
 */
public class TriangleRasterizer extends FaceRasterizer {

    /**
     * Perspective-textured run. Texture coordinates are divided by w once per 8 pixels and
     * interpolated linearly between divides. The choice of writer depends on useLookup and whether
     * alpha is 0.
     */
    final void drawPerspectiveRun(int[] dst, int[] tex, int rowWidth, int y,
            int lineOff, int startX, int endX, int texBase, int texShift,
            float preclampedU, float recipA, int pixel1, int pixel2, int pixel3,
            int dw1, int dw2, int dw3) {
        RasterTarget target = this.target;
        // The run is clipped to [0, clipRight) only when clipping is on. Otherwise startX and endX
        // are used as given. An empty or inverted run draws nothing.
        if (target.clipEnabled) {
            final int clipRight = target.clipRight;
            endX = endX <= clipRight ? endX : clipRight;
            if (startX < 0) {
                startX = 0;
            }
        }
        if (startX < endX) {
            int dstOff = lineOff + startX;
            int texOff = texBase + texShift * startX;
            float uStart = preclampedU + startX * recipA;
            int runW = endX - startX;
            final int relX = startX - target.originX;
            // dw1..dw3 are steps per 8 pixels, so dw>>3 is the step per pixel. For example, dw1 =
            // 800 and relX = 5 start w1 at pixel1 + 500.
            int w1 = pixel1 + (dw1 >> 3) * relX;
            int w2 = pixel2 + (dw2 >> 3) * relX;
            int w3 = pixel3 + (dw3 >> 3) * relX;
            // Dividing by w3 with its low 14 bits dropped would throw ArithmeticException when
            // that is 0, so both coordinates fall back to 0 instead. Only the first coordinate is
            // clamped, to 0..16256 (0x3f80).
            int divisor = w3 >> 14;
            int uLo1;
            int uLo2;
            if (divisor != 0) {
                uLo1 = w1 / divisor;
                uLo2 = w2 / divisor;
                if (uLo1 < 0)
                    uLo1 = 0;
                else
                if (uLo1 > 16256)
                    uLo1 = 16256;
            } else {
                uLo2 = 0;
                uLo1 = 0;
            }
            w1 += dw1;
            w2 += dw2;
            w3 += dw3;
            divisor = w3 >> 14;
            int uHi1;
            int uHi2;
            if (divisor != 0) {
                uHi1 = w1 / divisor;
                uHi2 = w2 / divisor;
                if (uHi1 < 0)
                    uHi1 = 0;
                else
                if (uHi1 > 16256)
                    uHi1 = 16256;
            } else {
                uHi2 = 0;
                uHi1 = 0;
            }
            // texture coordinates packed as (u << 18) + v, divided by w once per 8 pixels
            int unwholefied_recip = (uLo1 << 18)
                                  + uLo2;
            // Each field steps by one eighth of its change across the block, so a single add moves
            // both u and v per pixel. The >>3 floors, so a rise of 80 gives 10 per pixel and a
            // drop of 81 gives -11.
            int unwholefied_recip_inc = ((uHi1 - uLo1) >> 3 << 18)
                                      + ((uHi2 - uLo2) >> 3);
            // runW splits into whole 8-pixel blocks plus runW & 7 leftover pixels. For example, 21
            // gives 2 blocks and 5 leftovers, and the leftovers keep the last block's increment.
            int blocks = runW >> 3;
            int texOffStep = texShift << 3;
            // texOff carries 8 fractional bits and texRow is its whole part. For example, texShift
            // = 64 makes texOffStep 512, so texRow rises by 2 per block.
            int texRow = texOff >> 8;
            if (useLookup) {
                int alpha = target.alpha;
                if (alpha == 0) {
                    while (blocks-- > 0) {
                        blendLookup(dst, ZBuffer.depthBuffer, tex, dstOff,     texRow, unwholefied_recip, uStart);
                        unwholefied_recip += unwholefied_recip_inc;
                        uStart += recipA;
                        blendLookup(dst, ZBuffer.depthBuffer, tex, dstOff + 1, texRow, unwholefied_recip, uStart);
                        unwholefied_recip += unwholefied_recip_inc;
                        uStart += recipA;
                        blendLookup(dst, ZBuffer.depthBuffer, tex, dstOff + 2, texRow, unwholefied_recip, uStart);
                        unwholefied_recip += unwholefied_recip_inc;
                        uStart += recipA;
                        blendLookup(dst, ZBuffer.depthBuffer, tex, dstOff + 3, texRow, unwholefied_recip, uStart);
                        unwholefied_recip += unwholefied_recip_inc;
                        uStart += recipA;
                        blendLookup(dst, ZBuffer.depthBuffer, tex, dstOff + 4, texRow, unwholefied_recip, uStart);
                        unwholefied_recip += unwholefied_recip_inc;
                        uStart += recipA;
                        blendLookup(dst, ZBuffer.depthBuffer, tex, dstOff + 5, texRow, unwholefied_recip, uStart);
                        unwholefied_recip += unwholefied_recip_inc;
                        uStart += recipA;
                        blendLookup(dst, ZBuffer.depthBuffer, tex, dstOff + 6, texRow, unwholefied_recip, uStart);
                        unwholefied_recip += unwholefied_recip_inc;
                        uStart += recipA;
                        blendLookup(dst, ZBuffer.depthBuffer, tex, dstOff + 7, texRow, unwholefied_recip, uStart);

                        dstOff += 8;
                        // Only seven of the eight per-pixel uStart steps happen inside the block,
                        // and this is the eighth.
                        uStart += recipA;
                        w1 += dw1;
                        w2 += dw2;
                        w3 += dw3;
                        divisor = w3 >> 14;
                        int nextU1;
                        int nextU2;
                        if (divisor != 0) {
                            nextU1 = w1 / divisor;
                            nextU2 = w2 / divisor;
                            if (nextU1 < 0)
                                nextU1 = 0;
                            else
                            if (nextU1 > 16256)
                                nextU1 = 16256;
                        } else {
                            nextU2 = 0;
                            nextU1 = 0;
                        }
                        // The divide runs one block ahead. uHi is the value at the start of the
                        // next block, and nextU the one after it, so every block interpolates
                        // linearly between two exact divides.
                        unwholefied_recip     = (uHi1 << 18)
                                              + uHi2;
                        unwholefied_recip_inc = ((nextU2 - uHi2) >> 3)
                                              + ((nextU1 - uHi1) >> 3 << 18);
                        texOff += texOffStep;
                        texRow = texOff >> 8;
                        uHi2 = nextU2;
                        uHi1 = nextU1;
                    }

                    // cleanup
                    for (int rest = runW & 7; rest-- > 0;)
                    {
                        blendLookup(dst, ZBuffer.depthBuffer, tex, dstOff, texRow, unwholefied_recip, uStart);
                        dstOff++;
                        unwholefied_recip += unwholefied_recip_inc;
                        uStart += recipA;
                    }

                    return;
                }
                // scaledRow is worked out once from the starting texRow, scaled by (256 -
                // alpha)/256, and is not refreshed per block.
                int scaledRow = texRow * (256 - alpha) >> 8;
                while (blocks-- > 0) {
                    blendTexel(dst, ZBuffer.depthBuffer, tex, dstOff,     alpha, scaledRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    blendTexel(dst, ZBuffer.depthBuffer, tex, dstOff + 1, alpha, scaledRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    blendTexel(dst, ZBuffer.depthBuffer, tex, dstOff + 2, alpha, scaledRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    blendTexel(dst, ZBuffer.depthBuffer, tex, dstOff + 3, alpha, scaledRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    blendTexel(dst, ZBuffer.depthBuffer, tex, dstOff + 4, alpha, scaledRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    blendTexel(dst, ZBuffer.depthBuffer, tex, dstOff + 5, alpha, scaledRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    blendTexel(dst, ZBuffer.depthBuffer, tex, dstOff + 6, alpha, scaledRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    blendTexel(dst, ZBuffer.depthBuffer, tex, dstOff + 7, alpha, scaledRow, unwholefied_recip, uStart);

                    dstOff += 8;
                    uStart += recipA;
                    w1 += dw1;
                    w2 += dw2;
                    w3 += dw3;
                    divisor = w3 >> 14;
                    int nextU1;
                    int nextU2;
                    if (divisor != 0)
                    {
                        nextU1 = w1 / divisor;
                        nextU2 = w2 / divisor;
                        if (nextU1 < 0)
                            nextU1 = 0;
                        else
                        if (nextU1 > 16256)
                            nextU1 = 16256;
                    } else
                    {
                        nextU2 = 0;
                        nextU1 = 0;
                    }
                    unwholefied_recip     = (uHi1 << 18)
                                          + uHi2;
                    unwholefied_recip_inc = ((nextU1 - uHi1) >> 3 << 18)
                                          + ((nextU2 - uHi2) >> 3);
                    uHi2 = nextU2;
                    uHi1 = nextU1;
                }

                // cleanup
                for (int rest = runW & 7; rest-- > 0;)
                {
                    blendTexel(dst, ZBuffer.depthBuffer, tex, dstOff, alpha, scaledRow, unwholefied_recip, uStart);
                    dstOff++;
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                }

                return;
            }
            // Without the lookup path, texels go through drawTexel or drawAlphaTexel, chosen by
            // alpha.
            int alpha = target.alpha;
            if (alpha == 0) {
                while (blocks-- > 0) {
                    drawTexel(dst, ZBuffer.depthBuffer, tex, dstOff,     texRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    drawTexel(dst, ZBuffer.depthBuffer, tex, dstOff + 1, texRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    drawTexel(dst, ZBuffer.depthBuffer, tex, dstOff + 2, texRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    drawTexel(dst, ZBuffer.depthBuffer, tex, dstOff + 3, texRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    drawTexel(dst, ZBuffer.depthBuffer, tex, dstOff + 4, texRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    drawTexel(dst, ZBuffer.depthBuffer, tex, dstOff + 5, texRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    drawTexel(dst, ZBuffer.depthBuffer, tex, dstOff + 6, texRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    drawTexel(dst, ZBuffer.depthBuffer, tex, dstOff + 7, texRow, unwholefied_recip, uStart);

                    dstOff += 8;
                    uStart += recipA;
                    w1 += dw1;
                    w2 += dw2;
                    w3 += dw3;
                    divisor = w3 >> 14;
                    int nextU1;
                    int nextU2;
                    if (divisor != 0)
                    {
                        nextU1 = w1 / divisor;
                        nextU2 = w2 / divisor;
                        if (nextU1 < 0)
                            nextU1 = 0;
                        else
                        if (nextU1 > 16256)
                            nextU1 = 16256;
                    } else
                    {
                        nextU2 = 0;
                        nextU1 = 0;
                    }
                    unwholefied_recip     = (uHi1 << 18)
                                          + uHi2;
                    unwholefied_recip_inc = ((nextU2 - uHi2) >> 3)
                                          + ((nextU1 - uHi1) >> 3 << 18);
                    texOff += texOffStep;
                    texRow = texOff >> 8;
                    uHi2 = nextU2;
                    uHi1 = nextU1;
                }

                // cleanup
                for (int rest = runW & 7; rest-- > 0;)
                {
                    drawTexel(dst, ZBuffer.depthBuffer, tex, dstOff, texRow, unwholefied_recip, uStart);
                    dstOff++;
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                }

                return;
            }
            int scaledRow = texRow * (256 - alpha) >> 8;
            while (blocks-- > 0)
            {
                drawAlphaTexel(this, dst, ZBuffer.depthBuffer, tex, dstOff,     alpha, scaledRow, unwholefied_recip, uStart);
                unwholefied_recip += unwholefied_recip_inc;
                uStart += recipA;
                drawAlphaTexel(this, dst, ZBuffer.depthBuffer, tex, dstOff + 1, alpha, scaledRow, unwholefied_recip, uStart);
                unwholefied_recip += unwholefied_recip_inc;
                uStart += recipA;
                drawAlphaTexel(this, dst, ZBuffer.depthBuffer, tex, dstOff + 2, alpha, scaledRow, unwholefied_recip, uStart);
                unwholefied_recip += unwholefied_recip_inc;
                uStart += recipA;
                drawAlphaTexel(this, dst, ZBuffer.depthBuffer, tex, dstOff + 3, alpha, scaledRow, unwholefied_recip, uStart);
                unwholefied_recip += unwholefied_recip_inc;
                uStart += recipA;
                drawAlphaTexel(this, dst, ZBuffer.depthBuffer, tex, dstOff + 4, alpha, scaledRow, unwholefied_recip, uStart);
                unwholefied_recip += unwholefied_recip_inc;
                uStart += recipA;
                drawAlphaTexel(this, dst, ZBuffer.depthBuffer, tex, dstOff + 5, alpha, scaledRow, unwholefied_recip, uStart);
                unwholefied_recip += unwholefied_recip_inc;
                uStart += recipA;
                drawAlphaTexel(this, dst, ZBuffer.depthBuffer, tex, dstOff + 6, alpha, scaledRow, unwholefied_recip, uStart);
                unwholefied_recip += unwholefied_recip_inc;
                uStart += recipA;
                drawAlphaTexel(this, dst, ZBuffer.depthBuffer, tex, dstOff + 7, alpha, scaledRow, unwholefied_recip, uStart);
                dstOff += 8;
                uStart += recipA;

                w1 += dw1;
                w2 += dw2;
                w3 += dw3;
                divisor = w3 >> 14;
                int nextU1;
                int nextU2;
                if (divisor != 0)
                {
                    nextU1 = w1 / divisor;
                    nextU2 = w2 / divisor;
                    if (nextU1 < 0)
                        nextU1 = 0;
                    else
                    if (nextU1 > 16256)
                        nextU1 = 16256;
                } else
                {
                    nextU2 = 0;
                    nextU1 = 0;
                }
                unwholefied_recip     = (uHi1 << 18)
                                      + uHi2;
                unwholefied_recip_inc = ((nextU1 - uHi1) >> 3 << 18)
                                      + ((nextU2 - uHi2) >> 3);
                uHi2 = nextU2;
                uHi1 = nextU1;
            }

            // cleanup
            for (int rest = runW & 7; rest-- > 0;)
            {
                drawAlphaTexel(this, dst, ZBuffer.depthBuffer, tex, dstOff, alpha, scaledRow, unwholefied_recip, uStart);
                dstOff++;
                unwholefied_recip += unwholefied_recip_inc;
                uStart += recipA;
            }

            return;
        }
    }

    final void drawDepthBlendedPixel(int[] dst, float[] depthBuf, int[] texture, int dstOff,
            int dstWeight, int texWeight, int coord, float depth) {
        // Bits 7..13 of coord give a multiple of 128 from 0 to 16256, and the top 7 bits give
        // 0..127, so the index always falls in 0..16383.
        int texel = texture[(coord & 0x3f80) + (coord >>> 25)];
        int pixel = dst[dstOff];

        // Bits set in mask take the blended value, and cleared bits keep the old pixel.
        int mask = target.colorMask & depthTestMask(depthBuf[dstOff], depth);

        // Red and blue are scaled together in one multiply and green in another, with weights out
        // of 256, so that each channel's product stays clear of its neighbours before the >>8.
        int t1 = ((texel & 0xff00) * texWeight
                & 0xff0000
                | (texel & 0xff00ff) * texWeight
                        & ~0xff00ff) >> 8;
        int p1 = ((pixel & 0xff00) * dstWeight
                & 0xff0000
                | (0xff00ff & pixel) * dstWeight
                        & ~0xff00ff) >> 8;

        dst[dstOff] = (mask & (t1 + p1)) + (~mask & pixel);
    }

    /**
     * Palette-indexed run. When shaded, the colour comes from z every 4 pixels. Otherwise each
     * pixel gets its own palette index from z.
     */
    final void drawGradientSpan(int[] dst, int dstOff, int ax, int ab, int x,
            int xEnd, float z, float deltaZ, float w, float deltaW) {
        RasterTarget target = this.target;
        int k1;
        if (target.clipEnabled) {
            k1 = target.clipRight;
            if (xEnd <= k1) {
                k1 = xEnd;
            }
            if (x < 0) {
                x = 0;
            }
        } else {
            k1 = xEnd;
        }
        if (x < k1) {
            // pos starts one before x because every write pre-increments it.
            int pos = dstOff + (x - 1);
            z += deltaZ * x;
            w += deltaW * x;

            boolean shaded = target.shaded;
            int count = k1 - x;
            if (shaded) {
                int blocks = count >> 2;
                float step4 = 4.0F * deltaZ;
                int alpha = target.alpha;
                if (alpha == 0) {
                    // The palette colour is sampled once per 4 pixels, since z jumps by 4 *
                    // deltaZ, while the depth w still steps per pixel. The leftover 1..3 pixels
                    // reuse a single colour.
                    if (blocks > 0) do {
                        // Masking keeps the palette index in 0..65535 whatever value z has
                        // reached.
                        int index = (int) z & 0xffff;
                        int color = palette[index];
                        z += step4;
                        ++pos; drawPixel2(dst, ZBuffer.depthBuffer, pos, color, w);
                        w += deltaW;
                        ++pos; drawPixel2(dst, ZBuffer.depthBuffer, pos, color, w);
                        w += deltaW;
                        ++pos; drawPixel2(dst, ZBuffer.depthBuffer, pos, color, w);
                        w += deltaW;
                        ++pos; drawPixel2(dst, ZBuffer.depthBuffer, pos, color, w);
                        w += deltaW;
                    } while (--blocks > 0);
                    int rest = count & 3;
                    if (rest > 0)
                    {
                        int color = palette[(int) z & 0xffff];
                        do
                        {
                            ++pos; drawPixel2(dst, ZBuffer.depthBuffer, pos, color, w);
                            w += deltaW;
                        } while (--rest > 0);
                    }
                } else
                {
                    int inverse = 256 - alpha;
                    if (blocks > 0) do {
                        int index = (int) z & 0xffff;
                        int color = palette[index];
                        z += step4;

                        // The palette colour is premultiplied by (256 - alpha)/256 once per block,
                        // not once per pixel.
                        int r1 = (color & 0xff00ff)
                                * inverse >> 8 & 0xff00ff;
                        int g1 = (color & 0xff00)
                                * inverse >> 8 & 0xff00;
                        int rgb = r1 + g1;
                        ++pos; blendPixel(dst, ZBuffer.depthBuffer, pos, rgb, alpha, w);
                        w += deltaW;
                        ++pos; blendPixel(dst, ZBuffer.depthBuffer, pos, rgb, alpha, w);
                        w += deltaW;
                        ++pos; blendPixel(dst, ZBuffer.depthBuffer, pos, rgb, alpha, w);
                        w += deltaW;
                        ++pos; blendPixel(dst, ZBuffer.depthBuffer, pos, rgb, alpha, w);
                        w += deltaW;
                    } while (--blocks > 0);
                    int rest = count & 3;
                    if (rest > 0)
                    {
                        int color = palette[(int) z & 0xffff];

                        int r2 = (color & 0xff00ff)
                                * inverse >> 8 & 0xff00ff;
                        int g2 = (color & 0xff00)
                                * inverse >> 8 & 0xff00;
                        int rgb2 = r2 + g2;
                        do
                        {
                            ++pos; blendPixel(dst, ZBuffer.depthBuffer, pos, rgb2, alpha, w);
                            w += deltaW;
                        } while (--rest > 0);
                    }
                }
            } else
            {
                int alpha = target.alpha;
                if (alpha == 0)
                {
                    do
                    {
                        // A do-while is allowed here because x < k1 guarantees count is at least
                        // 1.
                        ++pos; drawPalettePixel(this, dst, ZBuffer.depthBuffer, pos, (int) z & 0xffff, w);
                        w += deltaW;
                        z += deltaZ;
                    } while (--count > 0);
                } else
                {
                    int inverse = 256 - alpha;
                    do
                    {
                        ++pos; blendWeighted(dst, ZBuffer.depthBuffer, pos, (int) z & 0xffff, alpha, inverse, w);
                        w += deltaW;
                        z += deltaZ;
                    } while (--count > 0);
                }
            }
        }
    }

    /**
     * The palette colour and the existing pixel are scaled by their own weights out of 256 and
     * summed. The result is written only where mask bits are set.
     */
    final void drawBlendedPixel(int[] dst, float[] db, int dstOff, int paletteIndex,
            int dstWeight, int srcWeight, float depth) {
        int texel = palette[paletteIndex];
        int pixel = dst[dstOff];

        int mask = target.colorMask & depthTestMask(db[dstOff], depth);

        int r = ((texel & 0xff00ff)
                * srcWeight >> 8 & 0xff00ff)
                + ((texel & 0xff00)
                        * srcWeight >> 8 & 0xff00);
        int gb = ((pixel & 0xff00ff)
                * dstWeight >> 8 & 0xff00ff)
                + ((pixel & 0xff00)
                        * dstWeight >> 8 & 0xff00);

        dst[dstOff] = (mask & (r + gb)) + (~mask & pixel);
    }

    /**
     * u starts at a - z*t + t. A negative deltaZ also removes its whole part times deltaA before
     * the fraction is applied.
     */
    float wrapInterpolate(float z, float deltaZ, float a, float t, float deltaA) {
        float u = a - z * t + t;
        if (deltaZ < 0F) u -= (int) deltaZ * deltaA;
        // Only the part of deltaZ left after rounding to the nearest whole is applied here. For
        // example, deltaZ = 2.7 rounds to 3, so u gains 0.3 * deltaA.
        u -= deltaA * (deltaZ - (int) (deltaZ + 0.5F));
        return u;
    }

    /**
     * Flat-colour run. alpha 0 is opaque, 254 copies the right-hand neighbour, and any other alpha
     * blends a premultiplied colour.
     */
    final void drawFlatSpan(int[] dst, int dstOff, int color, int aux, int startX,
            int endX, float z, float deltaZ) {
        RasterTarget target = this.target;
        int clipEnd;
        if (target.clipEnabled) {
            clipEnd = target.clipRight;
            if (endX <= clipEnd) {
                clipEnd = endX;
            }
            if (startX < 0) {
                startX = 0;
            }
        } else {
            clipEnd = endX;
        }
        if (startX < clipEnd) {
            int pos = startX - 1 + dstOff;
            int count = clipEnd - startX;
            z += startX * deltaZ;
            int blocks = count >> 2;
            int alpha = target.alpha;
            // Opaque runs go 4 pixels at a time, then the count & 3 remainder.
            if (alpha == 0) {
                while (--blocks >= 0)
                {
                    ++pos;
                    drawPixel2(dst, ZBuffer.depthBuffer, pos, color, z);
                    z += deltaZ;
                    ++pos;
                    drawPixel2(dst, ZBuffer.depthBuffer, pos, color, z);
                    z += deltaZ;
                    ++pos;
                    drawPixel2(dst, ZBuffer.depthBuffer, pos, color, z);
                    z += deltaZ;
                    ++pos;
                    drawPixel2(dst, ZBuffer.depthBuffer, pos, color, z);
                    z += deltaZ;
                }
                for (int rest = count & 3; --rest >= 0;) {
                    ++pos;
                    drawPixel2(dst, ZBuffer.depthBuffer, pos, color, z);
                    z += deltaZ;
                }
                return;
            }
            // Any alpha other than 0 or 254 blends a colour premultiplied once for the whole span.
            if (alpha != 254)
            {
                int inverse = 256 - alpha;

                int r = (color & 0xff00ff) * inverse >> 8 & 0xff00ff;
                int g = (color & 0xff00) * inverse >> 8 & 0xff00;
                int rgb = r + g;
                while (--blocks >= 0)
                {
                    ++pos; blendPixel(dst, ZBuffer.depthBuffer, pos, rgb, alpha, z);
                    z += deltaZ;
                    ++pos; blendPixel(dst, ZBuffer.depthBuffer, pos, rgb, alpha, z);
                    z += deltaZ;
                    ++pos; blendPixel(dst, ZBuffer.depthBuffer, pos, rgb, alpha, z);
                    z += deltaZ;
                    ++pos; blendPixel(dst, ZBuffer.depthBuffer, pos, rgb, alpha, z);
                    z += deltaZ;
                }
                for (int rest = count & 3; --rest >= 0;)
                {
                    ++pos; blendPixel(dst, ZBuffer.depthBuffer, pos, rgb, alpha, z);
                    z += deltaZ;
                }
                return;
            }
            // alpha 254: each pixel takes the colour of its right-hand neighbour
            if (startX != 0 && clipEnd <= target.clipRight - 1)
            {
                while (--blocks >= 0)
                {
                    blendPixel(dst, ZBuffer.depthBuffer, pos, dst[pos + 1], 0, z);
                    z += deltaZ;
                    blendPixel(dst, ZBuffer.depthBuffer, pos + 1, dst[pos + 2], 0, z);
                    z += deltaZ;
                    blendPixel(dst, ZBuffer.depthBuffer, pos + 2, dst[pos + 3], 0, z);
                    z += deltaZ;
                    int next = pos + 4;
                    blendPixel(dst, ZBuffer.depthBuffer, pos + 3, dst[next], 0, z);
                    z += deltaZ;
                    pos = next;
                }
                for (int rest = count & 3; --rest >= 0;)
                {
                    int next = pos + 1;
                    blendPixel(dst, ZBuffer.depthBuffer, pos, dst[next], 0, z);
                    z += deltaZ;
                    pos = next;
                }
            }
        }
    }
}
