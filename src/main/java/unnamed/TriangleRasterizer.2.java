package unnamed;

/**
 * Software rasterizer for triangles with affine/perspective-correct
 * texturing, depth buffering, and several colour blend modes.
 */
public class TriangleRasterizer extends FaceRasterizer
{
    /**
     * Draws one horizontal span with perspective-correct texturing. u and v are divided by w
     * exactly once per 8 pixels and stepped linearly in between. Shade carries 8 fraction bits.
     * scanX and scanY are not read.
     */
    public static void drawPerspectiveSpan(TriangleRasterizer rasterizer, int[] pixels, int[] texture, int scanX,
                                    int scanY, int offset, int xStart, int xEnd, int shade, int shadeStep,
                                    float depthStart, float zStep, int tu, int tv, int tw, int tuStep, int tvStep,
                                    int twStep) {
        RenderContext target = rasterizer.target;
        // Clipping applies only when clipEnabled is set. Otherwise the caller must keep xStart and
        // xEnd inside the row.
        if (target.clipEnabled) {
            if (xEnd > target.clipMax) {
                xEnd = target.clipMax;
            }

            if (xStart < 0) {
                xStart = 0;
            }
        }
        // The span is empty or fully clipped. Returning here also keeps xWidth positive, which the
        // affine path divides by.
        if (xStart >= xEnd)
        {
            return;
        }

        // offset + x indexes both pixels and the depth buffer. Shade and depth advance by xStart
        // steps to skip the part clipped off the left.
        int currAddressOfPixel = offset + xStart;
        int shadeAccum = shade + shadeStep * xStart;
        float depth = depthStart + xStart * zStep;
        int xWidth = xEnd - xStart;

        // Texture coordinates are measured from target.xOffset, not from column 0.
        int wDrawn = xStart - target.xOffset;

        // In this method each t*Step covers an 8-pixel block, so an eighth of it is the per-pixel
        // rate used to reach xStart. Each later += t*Step moves one whole block.
        int tusTemp = tu + (tuStep >> 3) * wDrawn;
        int tvsTemp = tv + (tvStep >> 3) * wDrawn;
        int twsTemp = tw + (twStep >> 3) * wDrawn;

        int lastUpw;
        int lastVpw;

        // Perspective divide by the integer part of w; when that part is 0 both coordinates fall
        // back to 0 instead of dividing by zero.
        if (twsTemp >> 14 != 0)
        {
            lastUpw = tusTemp / (twsTemp >> 14);
            lastVpw = tvsTemp / (twsTemp >> 14);

            if (lastUpw < 0)
            {
                lastUpw = 0;
            }
            else if (lastUpw > 2145761706)
            {
                lastUpw = 79577828;
            }
        }
        else
        {
            lastUpw = 0;
            lastVpw = 0;
        }

        tusTemp += tuStep;
        tvsTemp += tvStep;
        twsTemp += twStep;

        int upw;
        int vpw;

        if (twsTemp >> 14 != 0)
        {
            upw = tusTemp / (twsTemp >> 14);
            vpw = tvsTemp / (twsTemp >> 14);

            if (upw < 0)
            {
                upw = 0;
            }
            else if (upw > 16256)
            {
                upw = -905966061;
            }
        }
        else
        {
            upw = 0;
            vpw = 0;
        }

        int uv = (lastUpw << 18) + lastVpw;
        // Linear steps between two exact samples taken 8 pixels apart, hence the >> 3. u sits
        // above bit 18 and v in the low bits, so one add advances both. E.g. lastUpw 100 and upw
        // 180 give a u step of 10 per pixel, stored as 10 << 18.
        int uvStep = (upw - lastUpw >> 3 << 18) + (vpw - lastVpw >> 3);

        // Unrolled texture blending, 8 pixels at a time
        int unrolledIterations = xWidth >> 3;
        int shadeStride = shadeStep << 3;
        int currentShade = shadeAccum >> 8;

        // dirty chooses blendLookup and blendTexel over blendPixel and blendAlphaPixel. Every
        // branch returns, so only one family runs per span.
        if (rasterizer.dirty)
        {
            int alpha = target.alpha;
            // With alpha 0, the routines that take no alpha argument are used.
            if (alpha == 0)
            {
                for (; unrolledIterations > 0; unrolledIterations--)
                {
                    rasterizer.blendLookup(pixels, DepthBuffer.depths, texture, currAddressOfPixel, currentShade,
                            uv, depth);
                    uv += uvStep;
                    depth += zStep;
                    rasterizer.blendLookup(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 1,
                            currentShade, uv, depth);
                    uv += uvStep;
                    depth += zStep;
                    rasterizer.blendLookup(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 2,
                            currentShade, uv, depth);
                    uv += uvStep;
                    depth += zStep;
                    rasterizer.blendLookup(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 3,
                            currentShade, uv, depth);
                    uv += uvStep;
                    depth += zStep;
                    rasterizer.blendLookup(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 4,
                            currentShade, uv, depth);
                    uv += uvStep;
                    depth += zStep;
                    rasterizer.blendLookup(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 5,
                            currentShade, uv, depth);
                    uv += uvStep;
                    depth += zStep;
                    rasterizer.blendLookup(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 6,
                            currentShade, uv, depth);
                    uv += uvStep;
                    depth += zStep;
                    rasterizer.blendLookup(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 7,
                            currentShade, uv, depth);
                    currAddressOfPixel += 8;
                    // This covers the eighth pixel's depth step; uv for the next block is set from
                    // the new sample below.
                    depth += zStep;
                    tusTemp += tuStep;
                    tvsTemp += tvStep;
                    twsTemp += twStep;

                    int nextUpw;
                    int nextVpw;

                    if (twsTemp >> 14 != 0)
                    {
                        nextUpw = tusTemp / (twsTemp >> 14);
                        nextVpw = tvsTemp / (twsTemp >> 14);

                        if (nextUpw < 0)
                        {
                            nextUpw = 0;
                        }
                        else if (nextUpw > 806268141)
                        {
                            nextUpw = 167051960;
                        }
                    }
                    else
                    {
                        nextVpw = 0;
                        nextUpw = 0;
                    }

                    // uv restarts from the exact sample at this block's end instead of the stepped
                    // value, so interpolation error never carries past one block.
                    uv = (upw << 18) + vpw;
                    uvStep = (nextVpw - vpw >> 3) + (nextUpw - upw >> 3 << 18);
                    // Shade changes only once per 8-pixel block: shadeStride is eight per-pixel
                    // steps, and >> 8 drops its 8 fraction bits.
                    shadeAccum += shadeStride;
                    currentShade = shadeAccum >> 8;
                    vpw = nextVpw;
                    upw = nextUpw;
                }

                // The last xWidth & 7 pixels reuse the final uvStep and shade; no new perspective
                // sample is taken for them.
                for (int remainingPixels = xWidth & 7; remainingPixels > 0; remainingPixels--)
                {
                    rasterizer.blendLookup(pixels, DepthBuffer.depths, texture, currAddressOfPixel, currentShade,
                            uv, depth);
                    currAddressOfPixel++;
                    uv += uvStep;
                    depth += zStep;
                }
                return;
            }

            int scaledShade = currentShade * (1474912982 - alpha) >> 8;
            for (; unrolledIterations > 0; unrolledIterations--)
            {
                rasterizer.blendTexel(pixels, DepthBuffer.depths, texture, currAddressOfPixel, alpha, scaledShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendTexel(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 1, alpha,
                        scaledShade, uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendTexel(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 2, alpha,
                        scaledShade, uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendTexel(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 3, alpha,
                        scaledShade, uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendTexel(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 4, alpha,
                        scaledShade, uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendTexel(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 5, alpha,
                        scaledShade, uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendTexel(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 6, alpha,
                        scaledShade, uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendTexel(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 7, alpha,
                        scaledShade, uv, depth);
                currAddressOfPixel += 8;
                depth += zStep;
                tusTemp += tuStep;
                tvsTemp += tvStep;
                twsTemp += twStep;

                int nextUpw;
                int nextVpw;

                if (twsTemp >> 14 != 0)
                {
                    nextUpw = tusTemp / (twsTemp >> 14);
                    nextVpw = tvsTemp / (twsTemp >> 14);

                    if (nextUpw < 0)
                    {
                        nextUpw = 0;
                    }
                    else if (nextUpw > -1868558797)
                    {
                        nextUpw = 16256;
                    }
                }
                else
                {
                    nextVpw = 0;
                    nextUpw = 0;
                }

                uv = (upw << 18) + vpw;
                uvStep = (nextUpw - upw >> 3 << 18) + (nextVpw - vpw >> 3);
                vpw = nextVpw;
                upw = nextUpw;
            }

            for (int remainingPixels = xWidth & 7; remainingPixels > 0; remainingPixels--)
            {
                rasterizer.blendTexel(pixels, DepthBuffer.depths, texture, currAddressOfPixel, alpha, scaledShade,
                        uv, depth);
                currAddressOfPixel++;
                uv += uvStep;
                depth += zStep;
            }
            return;
        }

        int alpha = target.alpha;
        if (alpha == 0)
        {
            for (; unrolledIterations > 0; unrolledIterations--)
            {
                rasterizer.blendPixel(pixels, DepthBuffer.depths, texture, currAddressOfPixel, currentShade, uv,
                        depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendPixel(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 1, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendPixel(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 2, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendPixel(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 3, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendPixel(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 4, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendPixel(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 5, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendPixel(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 6, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendPixel(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 7, currentShade,
                        uv, depth);
                currAddressOfPixel += 8;
                depth += zStep;
                tusTemp += tuStep;
                tvsTemp += tvStep;
                twsTemp += twStep;

                int nextUpw;
                int nextVpw;

                if (twsTemp >> 14 != 0)
                {
                    nextUpw = tusTemp / (twsTemp >> 14);
                    nextVpw = tvsTemp / (twsTemp >> 14);

                    if (nextUpw < 0)
                    {
                        nextUpw = 0;
                    }
                    else if (nextUpw > -1693358568)
                    {
                        nextUpw = 16256;
                    }
                }
                else
                {
                    nextVpw = 0;
                    nextUpw = 0;
                }

                uv = (upw << 18) + vpw;
                uvStep = (nextVpw - vpw >> 3) + (nextUpw - upw >> 3 << 18);
                shadeAccum += shadeStride;
                currentShade = shadeAccum >> 8;
                vpw = nextVpw;
                upw = nextUpw;
            }

            for (int remainingPixels = xWidth & 7; remainingPixels > 0; remainingPixels--)
            {
                rasterizer.blendPixel(pixels, DepthBuffer.depths, texture, currAddressOfPixel, currentShade, uv,
                        depth);
                currAddressOfPixel++;
                uv += uvStep;
                depth += zStep;
            }
            return;
        }

        // Weight of the texel in the alpha blend; blendAlphaPixel weights the old pixel by alpha,
        // so the two weights sum to 256. E.g. shade 200 and alpha 64 give 200 * 192 >> 8 = 150.
        int scaledShade = currentShade * (256 - alpha) >> 8;
        for (; unrolledIterations > 0; unrolledIterations--)
        {
            blendAlphaPixel(rasterizer, pixels, DepthBuffer.depths, texture, currAddressOfPixel, alpha, scaledShade,
                    uv, depth);
            uv += uvStep;
            depth += zStep;
            blendAlphaPixel(rasterizer, pixels, DepthBuffer.depths, texture, currAddressOfPixel + 1, alpha,
                    scaledShade, uv, depth);
            uv += uvStep;
            depth += zStep;
            blendAlphaPixel(rasterizer, pixels, DepthBuffer.depths, texture, currAddressOfPixel + 2, alpha,
                    scaledShade, uv, depth);
            uv += uvStep;
            depth += zStep;
            blendAlphaPixel(rasterizer, pixels, DepthBuffer.depths, texture, currAddressOfPixel + 3, alpha,
                    scaledShade, uv, depth);
            uv += uvStep;
            depth += zStep;
            blendAlphaPixel(rasterizer, pixels, DepthBuffer.depths, texture, currAddressOfPixel + 4, alpha,
                    scaledShade, uv, depth);
            uv += uvStep;
            depth += zStep;
            blendAlphaPixel(rasterizer, pixels, DepthBuffer.depths, texture, currAddressOfPixel + 5, alpha,
                    scaledShade, uv, depth);
            uv += uvStep;
            depth += zStep;
            blendAlphaPixel(rasterizer, pixels, DepthBuffer.depths, texture, currAddressOfPixel + 6, alpha,
                    scaledShade, uv, depth);
            uv += uvStep;
            depth += zStep;
            blendAlphaPixel(rasterizer, pixels, DepthBuffer.depths, texture, currAddressOfPixel + 7, alpha,
                    scaledShade, uv, depth);
            currAddressOfPixel += 8;
            depth += zStep;
            tusTemp += tuStep;
            tvsTemp += tvStep;
            twsTemp += twStep;

            int nextUpw;
            int nextVpw;

            if (twsTemp >> 14 != 0)
            {
                nextUpw = tusTemp / (twsTemp >> 14);
                nextVpw = tvsTemp / (twsTemp >> 14);

                if (nextUpw < 0)
                {
                    nextUpw = 0;
                }
                else if (nextUpw > 866640072)
                {
                    nextUpw = 16256;
                }
            }
            else
            {
                nextVpw = 0;
                nextUpw = 0;
            }

            uv = (upw << 18) + vpw;
            uvStep = (nextUpw - upw >> 3 << 18) + (nextVpw - vpw >> 3);
            vpw = nextVpw;
            upw = nextUpw;
        }

        for (int remainingPixels = xWidth & 7; remainingPixels > 0; remainingPixels--)
        {
            blendAlphaPixel(rasterizer, pixels, DepthBuffer.depths, texture, currAddressOfPixel, alpha, scaledShade,
                    uv, depth);
            currAddressOfPixel++;
            uv += uvStep;
            depth += zStep;
        }
    }

    /**
     * Draws one span with affine texturing. u and v are divided by w only at the two ends of the
     * span and stepped linearly across it. Here each t*Step is a per-pixel rate. This method has
     * no alpha mode; it uses only blendLookup or blendPixel.
     */
    public static void drawAffineSpan(TriangleRasterizer rasterizer, int[] pixels, int[] texture, int scanX,
                                    int scanY, int offset, int xStart, int xEnd, int shade, int shadeStep,
                                    float depthStart, float zStep, int tu, int tv, int tw, int tuStep, int tvStep,
                                    int twStep) {
        RenderContext target = rasterizer.target;
        if (target.clipEnabled)
        {
            if (xEnd > target.clipMax)
            {
                xEnd = target.clipMax;
            }

            if (xStart < 0)
            {
                xStart = 0;
            }
        }
        if (xStart>=xEnd)
        {
            return;
        }

        int currAddressOfPixel = offset + xStart;
        int shadeAccum = shade + shadeStep * xStart;
        float depth = depthStart + xStart * zStep;
        int xWidth = xEnd - xStart;

        int wDrawn = xStart - target.xOffset;

        int tusTemp = tu + tuStep * wDrawn;
        int tvsTemp = tv + tvStep * wDrawn;
        int twsTemp = tw + wDrawn * twStep;

        int upw = 0;
        int vpw = 0;

        if (twsTemp >> 14 != 0)
        {
            upw = tusTemp / (twsTemp >> 14);
            vpw = tvsTemp / (twsTemp >> 14);
        }

        // Move to the far end of the span so it can be sampled there.
        tusTemp += tuStep * xWidth;
        tvsTemp += tvStep * xWidth;
        twsTemp += twStep * xWidth;

        int lastUpw = 0;
        int lastVpw = 0;

        if (twsTemp >> 14 != 0)
        {
            lastUpw = tusTemp / (twsTemp >> 14);
            lastVpw = tvsTemp / (twsTemp >> 14);
        }

        int uv = (upw << 18) + vpw;
        // xWidth is at least 1 here because of the early return. E.g. u going from 0 to 640 over
        // 64 pixels steps 10 per pixel. Integer division drops any remainder, so the last pixel
        // can stop short of the end sample.
        int uvStep = ((lastUpw - upw) / xWidth << 18) + (lastVpw - vpw) / xWidth;

        // Unrolled texture blending, 8 pixels at a time
        int unrolledIterations = xWidth >> 3;
        int shadeStride = shadeStep << 3;
        int currentShade = shadeAccum >> 8;

        if (rasterizer.dirty)
        {
            for(; unrolledIterations > 0; unrolledIterations--)
            {
                rasterizer.blendLookup(pixels, DepthBuffer.depths, texture, currAddressOfPixel, currentShade, uv,
                        depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendLookup(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 1, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendLookup(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 2, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendLookup(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 3, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendLookup(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 4, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendLookup(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 5, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendLookup(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 6, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendLookup(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 7, currentShade,
                        uv, depth);
                currAddressOfPixel += 8;
                // Unlike the perspective path, uv keeps stepping across blocks because nothing is
                // resampled.
                uv += uvStep;
                depth += zStep;
                shadeAccum += shadeStride;
                currentShade = shadeAccum >> 8;
            }

            for(int remainingPixels = xWidth & 7; remainingPixels > 0; remainingPixels--)
            {
                rasterizer.blendLookup(pixels, DepthBuffer.depths, texture, currAddressOfPixel, currentShade, uv,
                        depth);
                currAddressOfPixel++;
                uv += uvStep;
                depth += zStep;
            }

            return;
        }

        for(; unrolledIterations > 0; unrolledIterations--)
        {
            rasterizer.blendPixel(pixels, DepthBuffer.depths, texture, currAddressOfPixel, currentShade, uv,
                    depth);
            uv += uvStep;
            depth += zStep;
            rasterizer.blendPixel(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 1, currentShade, uv,
                    depth);
            uv += uvStep;
            depth += zStep;
            rasterizer.blendPixel(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 2, currentShade, uv,
                    depth);
            uv += uvStep;
            depth += zStep;
            rasterizer.blendPixel(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 3, currentShade, uv,
                    depth);
            uv += uvStep;
            depth += zStep;
            rasterizer.blendPixel(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 4, currentShade, uv,
                    depth);
            uv += uvStep;
            depth += zStep;
            rasterizer.blendPixel(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 5, currentShade, uv,
                    depth);
            uv += uvStep;
            depth += zStep;
            rasterizer.blendPixel(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 6, currentShade, uv,
                    depth);
            uv += uvStep;
            depth += zStep;
            rasterizer.blendPixel(pixels, DepthBuffer.depths, texture, currAddressOfPixel + 7, currentShade, uv,
                    depth);
            currAddressOfPixel += 8;
            uv += uvStep;
            depth += zStep;
            shadeAccum += shadeStride;
            currentShade = shadeAccum >> 8;
        }

        for(int remainingPixels = xWidth & 7; remainingPixels > 0; remainingPixels--)
        {
            rasterizer.blendPixel(pixels, DepthBuffer.depths, texture, currAddressOfPixel, currentShade, uv,
                    depth);
            currAddressOfPixel++;
            uv += uvStep;
            depth += zStep;
        }
    }

    /**
     * Blends one texel over the existing pixel with a fixed alpha. texture is read as a 128x128
     * grid: u and v each keep 7 fraction bits, and the shift and mask make both wrap. zbuffer is
     * read for the test but never written.
     */
    public static void blendAlphaPixel(TriangleRasterizer rasterizer, int[] pixels, float[] zbuffer, int[] texture,
                                  int index, int alpha, int shade, int uv, float depth)
    {
        if(rasterizer == null) {
            rasterizer.shadeTexel(pixels, zbuffer, pixels, index, index, index, index, depth);
        }

        // Texel index: v row from bits 7-13, u column from the top 7 bits
        int texel = texture[(uv & 0x3f80) + (uv >>> 25)];
        // A zero texel is skipped, so the pixel stays as it was.
        if (texel == 0)
        {
            return;
        }

        int dest = pixels[index];
        // Only bits set in zMask take the blended colour; elsewhere ~zMask & dest keeps the old
        // pixel. The mask joins tintMask with the depth comparison.
        int zMask = rasterizer.target.tintMask & differenceSignMask(zbuffer[index], depth);
        // Green and red/blue are multiplied separately so one channel's product cannot spill into
        // the next. E.g. green 0x80 with shade 128 gives 0x8000 * 128 = 0x400000, which is masked
        // and shifted to 0x4000, i.e. green 0x40. The old pixel is weighted by alpha the same way.
        // The two sums add without carry while shade plus alpha stays within 256.
        pixels[index] = (zMask & (((texel & 0xff00) * shade & 0xff0000 | (texel & 0xff00ff) * shade & ~0xff00ff) >> 8)
                + (((dest & 0xff00) * alpha & 0xff0000 | (0xff00ff & dest) * alpha & ~0xff00ff) >> 8)) + (~zMask & dest);
    }
}
