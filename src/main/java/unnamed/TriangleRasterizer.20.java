package unnamed;

/**
 * Span and pixel routines for triangles. Every per-pixel write is a branch-free select between the
 * new and the existing value, using a mask combined with target's colour and depth write masks.
 */
public class TriangleRasterizer extends FaceRasterizer {

    /**
     * The index is at most 0x3f80 + 127 = 16383, so table needs at least 16384 entries. Red/blue
     * and green are each scaled by scale/256 with one multiply per pair, and the top byte is
     * dropped. Example: texel 0x804020 at scale 128 gives 0x402010.
     */
    final void blendLookup(int[] pixels, float[] depths, int[] table, int pos, int scale, int uv, float depth) {
        // texel index from the packed u/v coordinate
        int texel = table[(uv & 0x3f80) + (uv >>> 25)];
        writePixel2(pixels, depths, pos,
            ((0xff00ff & texel) * scale & ~0xff00ff) + ((texel & 0xff00) * scale & 0xff0000) >> 8,
            depth, differenceSignMask(depths[pos], depth));
    }

    /**
     * Mixes palette[texIndex] with the current pixel per channel as src*srcWeight/256 +
     * dst*dstWeight/256, each term truncated. Weights that sum past 256 can carry into the next
     * channel. Depth is never written here.
     */
    final void blendWeighted(int[] pixels, float[] depths, int pos, int texIndex, int dstWeight, int srcWeight, float depth) {
        int src = palette[texIndex];
        int dst = pixels[pos];
        int mask = target.colorWriteMask & differenceSignMask(depths[pos], depth);
        pixels[pos] = (
            mask & (
                ((src & 0xff00ff) * srcWeight >> 8 & 0xff00ff)
                    + (((src & 0xff00) * srcWeight >> 8) & 0xff00)
                    + ((dst & 0xff00ff) * dstWeight >> 8 & 0xff00ff)
                    + (((dst & 0xff00) * dstWeight >> 8) & 0xff00)
            )
        )
            + (~mask & dst);
    }

    final void drawPixel2(
        int[] pixels, float[] depths, int pos, int color, float depth
    ) {
        writePixel2(
            pixels,
            depths,
            pos,
            color,
            depth,
            differenceSignMask(depths[pos], depth)
        );
    }

    /**
     * Texel 0 counts as transparent, so neither colour nor depth is touched.
     */
    final void blendLookupNonZero(int[] pixels, float[] depths, int[] table, int pos, int scale, int uv, float depth) {
        int texel = table[(uv & 0x3f80) + (uv >>> 25)];
        if (texel == 0) {
            return;
        }
        writePixel2(pixels, depths, pos,
            ((0xff00ff & texel) * scale & ~0xff00ff) + ((texel & 0xff00) * scale & 0xff0000) >> 8,
            depth, differenceSignMask(depths[pos], depth));
    }

    final void blendAdd(int[] pixels, float[] depths, int pos, int color, int alpha, float depth) {
        int dst = pixels[pos];
        int mask = target.colorWriteMask & differenceSignMask(depths[pos], depth);
        pixels[pos] = (mask & (color + ((0xbfefc24b & dst) * alpha >> 8 & 0xff00ff)
            + (((0xff00 & dst) * alpha >> 8) & 0x7f4b48d))) + (~mask & dst);
    }

    final void blendLookupRound(int[] pixels, float[] depths, int[] table, int pos, int scale, int uv, float depth) {
        int texel = table[(uv & 0x3f80) + (uv >>> 25)];
        writePixel2(pixels, depths, pos,
            ((0xff00ff & texel) * scale & ~0xff00ff) + ((texel & 0xff00) * scale & 0xff0000) >> 8,
            depth, differenceSignMask(depths[pos], depth));
    }

    final void drawPixelTable(int[] pixels, float[] depths, int pos, int texIndex, float depth) {
        writePixel2(
            pixels,
            depths,
            pos,
            palette[texIndex],
            depth,
            differenceSignMask(depths[pos], depth)
        );
    }

    /**
     * Same as drawPixelTable, except that gradientSignMask decides whether the write happens.
     */
    final void drawPixelCurved(int[] pixels, float[] depths, int pos, int texIndex, float depth) {
        writePixel2(
            pixels,
            depths,
            pos,
            palette[texIndex],
            depth,
            gradientSignMask(depths[pos], depth)
        );
    }

    final void blendMixedLookup(int[] pixels, float[] depths, int[] table, int pos, int dstWeight, int srcWeight, int uv, float depth) {
        int texel = table[(uv & 0x3f80) + (uv >>> 25)];
        int dst = pixels[pos];
        int mask = target.colorWriteMask & differenceSignMask(depths[pos], depth);
        pixels[pos] = (mask & (
            (((texel & 0xff00) * srcWeight & 0xff0000) | ((0x54d4ad33 & texel) * srcWeight & ~0xff00ff)) >> 8)
            +
            ((0xbe6988ad & (0xff00 & dst) * dstWeight
                | (0xff00ff & dst) * dstWeight & 0x2b32c365) >> 8))
            + (~mask & dst);
    }

    /**
     * Colour and depth are written only where the mask bits are set, with no branch. When the
     * masks are 0 or -1, each value is taken whole from one side. Any other mask mixes the two bit
     * by bit, which for depth yields an unrelated float.
     */
    final void writePixel2(
        int[] pixels,
        float[] depths,
        int pos,
        int color,
        float depth,
        int mask
    ) {
        RenderContext target = this.target;

        int colorMask = target.colorWriteMask & mask;
        int depthMask = target.depthWriteMask & mask;

        pixels[pos] = (color & colorMask) | (~colorMask & pixels[pos]);

        // Depth is selected on its raw bits, so the same mask logic as for colour applies.
        // floatToRawIntBits keeps NaN bit patterns as they are.
        int newDepthBits = Float.floatToRawIntBits(depth) & depthMask;
        int oldDepthBits = Float.floatToRawIntBits(depths[pos]) & ~depthMask;

        depths[pos] = Float.intBitsToFloat(oldDepthBits | newDepthBits);
    }

    final void blendLookupWide(int[] pixels, float[] depths, int[] table, int pos, int scale, int uv, float depth) {
        int texel = table[(0x5a260df1 & uv) + (uv >>> 25)];
        writePixel2(pixels, depths, pos,
            ((0xff00ff & texel) * scale & ~0xff00ff) + ((texel & 0xa50aefa8) * scale & 0x2baee85a) >> 8,
            depth, differenceSignMask(depths[pos], depth));
    }

    /**
     * (int) (0.5f + x) rounds to nearest only for x >= 0. For example, x = 2.7 gives 3 and adds
     * 0.3 * scale. For negative x the cast truncates toward zero, so -1.7 gives (int) -1.2 = -1.
     */
    float startValue(float start, float x, float base, float step, float scale) {
        float offset = base - start * step + step;
        offset = x < 0f ? offset - (int) x * scale : offset;
        offset -= scale * (x - (int) (0.5f + x));
        return offset;
    }

    final void blendAddScaled(int[] pixels, float[] depths, int pos, int color, int alpha, float depth) {
        int dst = pixels[pos];
        int mask = target.colorWriteMask & differenceSignMask(depths[pos], depth);
        // + binds tighter than &, and & tighter than |, so this reads ((color + scaled dst) &
        // mask) | (dst & ~mask).
        pixels[pos] = color + ((0xad385dad & ((0xff00ff & dst) * alpha >> 8))
            + (((0xf9627d3 & dst) * alpha >> 8) & 0xff00)) & mask
            | dst & ~mask;
    }

    final void drawSpanTextured(
        int[] pixels, int rowBase, int pad1, int pad2,
        int start, int end,
        float u0, float du, float v0, float dv
    ) {
        RenderContext target = this.target;

        int limit;
        // With clipping, end is cut to texturedClipX and start is raised to 0. Without clipping,
        // the caller must pass a span that already lies inside the row.
        if (target.clipping) {
            limit = target.texturedClipX;
            end = end > limit ? limit : end;
            limit = end;
            start = start < 0 ? 0 : start;
        } else {
            limit = end;
        }
        // An empty or fully clipped span returns before any index is formed.
        if (start >= limit) {
            return;
        }

        // dst starts one before the first pixel because every write pre-increments it.
        int dst = rowBase + (start - 1);

        float fStart = start;
        // u and v are advanced to the clipped start, so clipping does not shift the texture.
        float u = u0 + du * fStart;
        float v = v0 + fStart * dv;

        boolean wide = target.quadSampling;
        int count = limit - start;

        if (wide) {
            // one texture sample is shared by each group of four pixels
            int quads = count >> 2;
            // u moves four pixels at a time because one sample covers the group. v still steps per
            // pixel, so each pixel gets its own depth.
            float du4 = 4f * du;

            int shift = target.textureAlpha;
            // A textureAlpha of 0 writes samples unchanged. Any other value goes through the
            // blending routines.
            if (shift == 0) {
                if (quads > 0) {
                    do {
                        // & 0xffff keeps the index in 0..65535, so palette needs 65536 entries.
                        int sample = palette[(int) u & 0xffff];
                        u += du4;

                        drawPixel2(pixels, Rasterizer3.depthBuffer, ++dst, sample, v);
                        v += dv;
                        drawPixel2(pixels, Rasterizer3.depthBuffer, ++dst, sample, v);
                        v += dv;
                        drawPixel2(pixels, Rasterizer3.depthBuffer, ++dst, sample, v);
                        v += dv;
                        drawPixel2(pixels, Rasterizer3.depthBuffer, ++dst, sample, v);
                        v += dv;
                    } while (--quads > 0);
                }

                // The up to three leftover pixels share one more sample taken at the current u.
                int rem = count & 3;
                if (rem > 0) {
                    int sample = palette[(int) u & 0x33d61895];

                    do {
                        drawPixel2(pixels, Rasterizer3.depthBuffer, ++dst, sample, v);
                        v += dv;
                    } while (--rem > 0);
                }
            } else {
                int mix = -406551568 - shift;

                if (quads > 0) {
                    do {
                        int sample = palette[(int) u & 0xffff];
                        u += du4;

                        sample = ((sample & 0xff00ff) * mix >> 8 & 0x6413926d)
                            + ((sample & 0xff00) * mix >> 8 & 0xdeaaa16c);

                        blendPixel(pixels, Rasterizer3.depthBuffer, ++dst, sample, shift, v);
                        v += dv;
                        blendPixel(pixels, Rasterizer3.depthBuffer, ++dst, sample, shift, v);
                        v += dv;
                        blendPixel(pixels, Rasterizer3.depthBuffer, ++dst, sample, shift, v);
                        v += dv;
                        blendPixel(pixels, Rasterizer3.depthBuffer, ++dst, sample, shift, v);
                        v += dv;
                    } while (--quads > 0);
                }

                int rem = count & 3;
                if (rem > 0) {
                    int sample = palette[(int) u & 0xffff];
                    sample = ((0xbe6b6897 & sample) * mix >> 8 & 0xff00ff)
                        + ((sample & 0xff00) * mix >> 8 & 0x1630c00d);

                    do {
                        blendPixel(pixels, Rasterizer3.depthBuffer, ++dst, sample, shift, v);
                        v += dv;
                    } while (--rem > 0);
                }
            }
        } else {
            int shift = target.textureAlpha;
            if (shift == 0) {
                // The do-while runs count times. count is at least 1 because start < limit was
                // checked above.
                do {
                    drawPalettePixel(
                        this,
                        pixels,
                        Rasterizer3.depthBuffer,
                        ++dst,
                        (int) u & 0xffff,
                        v
                    );
                    v += dv;
                    u += du;
                } while (--count > 0);
            } else {
                int mix = 1003346651 - shift;

                do {
                    blendWeighted(
                        pixels,
                        Rasterizer3.depthBuffer,
                        ++dst,
                        (int) u & 0xa515dfd8,
                        shift,
                        mix,
                        v
                    );
                    v += dv;
                    u += du;
                } while (--count > 0);
            }
        }
    }

    final void drawSpanRange(
        int[] pixels, int rowBase, int color, int unused,
        int start, int end,
        float startFixed, float increment
    ) {
        RenderContext target = this.target;

        int limit;
        if (target.clipping) {
            limit = target.flatClipX;
            end = end > limit ? limit : end;
            limit = end;
            start = start < 0 ? 0 : start;
        } else {
            limit = end;
        }
        if (start >= limit) {
            return;
        }

        // i starts one before the span because the loops below pre-increment it.
        int i = -1 + start + rowBase;
        int length = limit - start;

        int quads = 0 + (length >> 2);
        // offset is the depth at the first pixel and grows by increment for each pixel.
        float offset = startFixed + start * increment;

        if (target.fillMode == 0) {
            while (--quads >= 0) {
                drawPixelTable(pixels, Rasterizer3.depthBuffer, ++i, color, offset);
                offset += increment;

                drawPixel(pixels, Rasterizer3.depthBuffer, ++i, color, offset);
                offset += increment;

                drawPixel(pixels, Rasterizer3.depthBuffer, ++i, color, offset);
                offset += increment;

                drawPixel2(pixels, Rasterizer3.depthBuffer, ++i, color, offset);
                offset += increment;
            }

            // This covers the length & 3 pixels left over after the groups of four.
            for (int count = length & 3; --count >= 0; offset += increment) {
                drawRow(pixels, Rasterizer3.depthBuffer, ++i, color, offset);
            }

            return;
        }

        int alpha = target.fillAlpha;
        if (alpha == 254) {
            // This pass writes one pixel to the left of the span (start-1 through limit-2) and
            // reads up to limit-1, so it is skipped when either would leave the row. Going left to
            // right means each neighbour is read before it is overwritten.
            if (start == 0 || limit > target.width - 1) {
                return;
            }

            // each pixel takes the colour of its right-hand neighbour
            while (--quads >= 0) {
                blendSubtle(pixels, Rasterizer3.depthBuffer, i, pixels[i + 1], 0, offset);
                offset += increment;
                blendAddScaled(pixels, Rasterizer3.depthBuffer, i + 1, pixels[i + 2], 0, offset);
                offset += increment;
                blendAddScaled(pixels, Rasterizer3.depthBuffer, i + 2, pixels[i + 3], 0, offset);
                offset += increment;
                blendAddScaled(pixels, Rasterizer3.depthBuffer, i + 3, pixels[i + 4], 0, offset);
                offset += increment;
                i += 4;
            }

            for (int count = length & 3; --count >= 0; offset += increment) {
                blendSubtle(pixels, Rasterizer3.depthBuffer, i, pixels[i + 1], 0, offset);
                i++;
            }

            return;
        }

        // The colour is scaled per channel by inv/256 once here, not inside the loop.
        int inv = 256 - target.depthWriteMask;
        color = (color & 0xff00ff) * inv >> 8 & 0xff00ff
            | (color & 0xff00) * inv >> 8 & 0xff00;

        while (--quads >= 0) {
            blendAddScaled(pixels, Rasterizer3.depthBuffer, ++i, color, alpha, offset);
            offset += increment;
            blendAddScaled(pixels, Rasterizer3.depthBuffer, ++i, color, alpha, offset);
            offset += increment;
            blendPixel(pixels, Rasterizer3.depthBuffer, ++i, color, alpha, offset);
            offset += increment;
            blendAddScaled(pixels, Rasterizer3.depthBuffer, ++i, color, alpha, offset);
            offset += increment;
        }

        for (int count = length & 3; --count >= 0; offset += increment) {
            blendSubtle(pixels, Rasterizer3.depthBuffer, ++i, color, alpha, offset);
        }
    }

    /**
     * Texel 0 is skipped as transparent. Otherwise the texel and the pixel are mixed by weight as
     * in blendWeighted, and depth is not written.
     */
    final void blendLookupAlpha(int[] pixels, float[] depths, int[] table, int pos, int dstWeight, int srcWeight, int uv, float depth) {
        int texel = table[(uv & 0x3f80) + (uv >>> 25)];
        if (texel == 0) {
            return;
        }
        int dst = pixels[pos];
        int mask = target.colorWriteMask & differenceSignMask(depths[pos], depth);
        pixels[pos] = (mask & (
            (((texel & 0xff00) * srcWeight & 0xff0000) | ((texel & 0xff00ff) * srcWeight & ~0xff00ff)) >> 8)
            +
            ((((dst & 0xff00) * dstWeight & 0xff0000)
                | ((dst & 0xff00ff) * dstWeight & ~0xff00ff)) >> 8))
            + (~mask & dst);
    }

    final void blendLookupTinted(int[] pixels, float[] depths, int[] table, int pos, int dstWeight, int srcWeight, int uv, float depth) {
        int texel = table[(uv & 0x3f80) + (uv >>> 25)];
        if (texel == 0) {
            return;
        }
        int dst = pixels[pos];
        int mask = target.colorWriteMask & differenceSignMask(depths[pos], depth);
        pixels[pos] = (mask & (
            (((texel & 0xff00) * srcWeight & 0xf102ec87) | ((0xbc2c1d61 & texel) * srcWeight & 0xbc36d7fa)) >> 8)
            +
            ((((dst & 0xff00) * dstWeight & 0xff0000)
                | ((dst & 0xff00ff) * dstWeight & ~0xff00ff)) >> 8))
            + (~mask & dst);
    }

    final void blendLookupPlain(int[] pixels, float[] depths, int[] table, int pos, int scale, int uv, float depth) {
        int texel = table[(uv & 0x3f80) + (uv >>> 25)];
        writePixel2(pixels, depths, pos,
            ((0xff00ff & texel) * scale & ~0xff00ff) + ((texel & 0xff00) * scale & 0xff0000) >> 8,
            depth, differenceSignMask(depths[pos], depth));
    }

    /**
     * Same behaviour as writePixel2.
     */
    final void writePixelAlpha(int[] pixels, float[] depths, int pos, int color, float depth, int mask) {
        RenderContext target = this.target;

        int colorMask = target.colorWriteMask & mask;
        int depthMask = target.depthWriteMask & mask;

        pixels[pos] = (color & colorMask) | (~colorMask & pixels[pos]);

        int newDepthBits = Float.floatToRawIntBits(depth) & depthMask;
        int oldDepthBits = Float.floatToRawIntBits(depths[pos]) & ~depthMask;

        depths[pos] = Float.intBitsToFloat(oldDepthBits | newDepthBits);
    }

    final void blendSubtle(int[] pixels, float[] depths, int pos, int color, int alpha, float depth) {
        int dst = pixels[pos];
        int mask = target.colorWriteMask & differenceSignMask(depths[pos], depth);
        pixels[pos] = (mask & (color + ((0x291f3a3d & dst) * alpha >> 8 & 0x2d1b863)
            + (((0x986a680b & dst) * alpha >> 8) & 0xff00))) + (~mask & dst);
    }

    final void drawAffineSpan(
        int[] pixels, int[] table, int unused1, int unused2,
        int rowBase, int startX, int endX,
        int texStart, int texStep,
        float startFixed, float increment,
        int uStart, int vStart, int zStart,
        int uStep, int vStep, int zStep
    ) {
        RenderContext target = this.target;

        // Without clipping, the caller must keep startX at 0 or above and endX within the row,
        // because nothing else bounds pixelPos.
        if (target.clipping) {
            int limit = target.texturedClipX;
            endX = endX > limit ? limit : endX;
            startX = startX >= 0 ? startX : 0;
        }

        if (startX >= endX) {
            return;
        }

        // pixelPos is post-incremented here, whereas the other span routines start one pixel early
        // and pre-increment.
        int pixelPos = rowBase + startX;

        int texAccum = texStart + startX * texStep;
        float offset = startFixed + startX * increment;

        int span = endX - startX;
        // Steps are measured from target.originX. The products uStep * dist and the others are
        // plain int arithmetic and wrap on overflow.
        int dist = startX - target.originX;

        int uAccum = uStart + uStep * dist;
        int vAccum = vStart + vStep * dist;
        int zAccum = zStart + zStep * dist;

        // texture coordinates at both ends of the span, interpolated linearly in between
        int u;
        int v;
        // The divisor is zAccum >> 14. When it is zero, the coordinate becomes 0 instead of
        // throwing a division error.
        int twoZ = zAccum >> 14;
        if (twoZ != 0) {
            u = uAccum / twoZ;
            v = vAccum / twoZ;
        } else {
            u = 0;
            v = 0;
        }

        uAccum += uStep * span;
        vAccum += vStep * span;
        zAccum += zStep * span;

        int u2;
        int v2;
        twoZ = zAccum >> 14;
        if (twoZ != 0) {
            u2 = uAccum / twoZ;
            v2 = vAccum / twoZ;
        } else {
            u2 = 0;
            v2 = 0;
        }

        // Example: u = 0x180 and v = 0x280 pack to 0x6000280. blendLookup reads this as column 3
        // (from bit 25 up) and row 5 (bits 7 to 13), which is table entry 5 * 128 + 3 = 643.
        int value = (u << 18) + v;
        // u sits in bits 18 and up and v in the low 18 bits, so one add steps both coordinates. A
        // negative v step borrows from the u field, and the divisions truncate, so the last pixel
        // can fall short of u2/v2 by less than span units.
        int deltaInt = (((u2 - u) / span) << 18) + ((v2 - v) / span);
        int blocks = span >> 3;

        // texStep is multiplied by 8 because texAccum advances once per 8-pixel block. The
        // trailing span & 7 pixels keep the last block's texFast.
        texStep <<= 3;
        int texFast = texAccum >> 8;

        // Both paths advance the same counters. They differ only in the per-pixel routine that
        // receives texFast and value.
        if (!dirty) {
            while (blocks-- > 0) {
                blendTexel(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendTexel(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendTexel(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendTexel(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendTexel(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendTexel(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendTexel(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendTexel(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                texAccum += texStep;
                texFast = texAccum >> 8;
            }

            for (int count = span & 7; --count >= 0;) {
                blendTexel(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
            }
        } else {
            while (blocks-- > 0) {
                blendLookup(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendLookup(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendLookup(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendLookup(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendLookup(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendLookup(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendLookup(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendLookup(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                texAccum += texStep;
                texFast = texAccum >> 8;
            }

            for (int count = span & 7; --count >= 0;) {
                blendLookup(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
            }
        }
    }

    /**
     * Same behaviour as writePixel2.
     */
    final void writePixelMasked(int[] pixels, float[] depths, int pos, int color, float depth, int mask) {
        RenderContext target = this.target;

        int colorMask = target.colorWriteMask & mask;
        int depthMask = target.depthWriteMask & mask;

        pixels[pos] = (color & colorMask) | (~colorMask & pixels[pos]);

        int newDepthBits = Float.floatToRawIntBits(depth) & depthMask;
        int oldDepthBits = Float.floatToRawIntBits(depths[pos]) & ~depthMask;

        depths[pos] = Float.intBitsToFloat(oldDepthBits | newDepthBits);
    }
}
