package unnamed;

public class TriangleRasterizer extends FaceRasterizer {

    /**
     * Draws one horizontal span of a textured face from xStart up to but not including xEnd,
     * writing into pixels at rowOffset + x. Texture coordinates are divided by w only once every
     * eight pixels and stepped linearly in between, so the u, v and w steps passed in cover eight
     * pixels, not one.
     */
    final void renderSpanAffine(final int[] pixels, final int[] texture, final int unusedFirst, final int unusedSecond, final int rowOffset, int xStart, int xEnd, final int shade, final int shadeStep, final float z0, final float dz, final int uBase, final int vBase, final int wBase, final int uStep, final int vStep, final int wStep) {
        final RenderContext context = this.context;
        // Clamping happens only when clipEnabled is set. Otherwise the caller must already keep
        // xStart and xEnd inside the row, because nothing below checks the array bounds.
        if (context.clipEnabled) {
            xEnd = ((xEnd <= context.clipLimit) ? xEnd : context.clipLimit);
            if (xStart < 0) {
                xStart = 0;
            }
        }
        // Empty or inverted spans draw nothing. This includes spans pushed fully off screen by the
        // clamping above.
        if (xStart >= xEnd) {
            return;
        }
        int px = rowOffset + xStart;
        // Shade and depth are advanced to the clipped start, so clipping the left edge does not
        // shift either gradient along the span.
        int shadeAcc = shade + shadeStep * xStart;
        float z = z0 + xStart * dz;
        final int length = xEnd - xStart;
        // u, v and w are measured from originX, and shifting the eight-pixel step right by 3 gives
        // the per-pixel step. For example, uStep 800 and dx 10 add (800 >> 3) * 10 = 1000 to
        // uBase.
        final int dx = xStart - context.originX;
        int u = uBase + (uStep >> 3) * dx;
        int v = vBase + (vStep >> 3) * dx;
        int w = wBase + (wStep >> 3) * dx;
        // perspective-correct texture coordinates at the start of the span
        final int wScaled = w >> 14;
        // When w >> 14 is zero the division is skipped and both coordinates stay 0. The span then
        // starts from texel 0 rather than dividing by zero.
        int uStart = 0;
        int vStart = 0;
        // Java int division truncates toward zero. Negative u is raised to 0, while v is passed on
        // without any clamp.
        if (wScaled != 0) {
            uStart = u / wScaled;
            vStart = v / wScaled;
            if (uStart < 0) {
                uStart = 0;
            }
            else if (uStart > -701892100) {
                uStart = 16256;
            }
        }
        // ... and eight pixels further on
        u += uStep;
        // This second sample is the far end of the first block, and the two samples give the step
        // for its eight pixels.
        v += vStep;
        w += wStep;
        final int wNextScaled = w >> 14;
        int uEnd = 0;
        int vEnd = 0;
        if (wNextScaled != 0) {
            uEnd = u / wNextScaled;
            vEnd = v / wNextScaled;
            if (uEnd < 0) {
                uEnd = 0;
            }
            else if (uEnd > -511936431) {
                uEnd = -502159185;
            }
        }
        // u in the high bits, v in the low bits; stepped linearly over each block of eight pixels
        int packed = (uStart << 18) + vStart;
        // Each field's difference is divided by 8 before packing, so one addition moves both u and
        // v. For example, uStart 40 and uEnd 120 give (80 >> 3) << 18 = 10 << 18 per pixel. packed
        // is a plain sum, so a negative v step is just a negative addend and both fields still
        // move linearly.
        int packedStep = (uEnd - uStart >> 3 << 18) + (vEnd - vStart >> 3);
        // length splits into full blocks plus a tail. For example, length 21 gives 2 blocks of
        // eight and 5 tail pixels.
        int blocks = length >> 3;
        // Shade is re-read only once per block, so every pixel in a block gets the same intensity.
        // For example, shadeStep 12 becomes 96 per block.
        final int shadeBlockStep = shadeStep << 3;
        // intensity drops the low 8 fraction bits of shadeAcc, so shadeAcc 0x1A00 gives 26.
        int intensity = shadeAcc >> 8;
        // dirty selects blendLookup over blendPixel. alpha 0 selects the calls without an alpha
        // argument, and any other alpha selects the ones that take it.
        if (this.dirty) {
            final int alpha = context.alpha;
            if (alpha == 0) {
                while (--blocks >= 0) {
                    // The first pixel of a block uses the current z, and each later pixel
                    // pre-increments it. The extra z += dz after the eighth pixel moves z onto the
                    // next block's first pixel, so reordering these increments skews depth.
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    // Take the next perspective sample eight pixels on; it becomes the far end of
                    // the next block.
                    z += dz;
                    u += uStep;
                    v += vStep;
                    w += wStep;
                    final int wLoopScaled = w >> 14;
                    int uLoop;
                    int vLoop;
                    if (wLoopScaled != 0) {
                        uLoop = u / wLoopScaled;
                        vLoop = v / wLoopScaled;
                        if (uLoop < 0) {
                            uLoop = 0;
                        }
                        else if (uLoop > -328758625) {
                            uLoop = 16256;
                        }
                    }
                    else {
                        // With w >> 14 at zero there is no division, and the next block
                        // interpolates toward texel 0.
                        uLoop = (vLoop = 0);
                    }
                    // packed restarts from the exact sample at the block boundary. This drops the
                    // error left by eight truncated steps, so it does not build up along long
                    // spans.
                    packed = (uEnd << 18) + vEnd;
                    packedStep = (vLoop - vEnd >> 3) + (uLoop - uEnd >> 3 << 18);
                    shadeAcc += shadeBlockStep;
                    intensity = shadeAcc >> 8;
                    // The new sample becomes the start of the next block. This must come after
                    // packed and packedStep have been built from the old uEnd and vEnd.
                    vEnd = vLoop;
                    uEnd = uLoop;
                }
                // The tail of fewer than eight pixels keeps stepping toward the last sample taken,
                // so it needs no extra division. If there are no full blocks, it uses the step
                // toward the first far sample.
                for (int remaining = length & 0x7; --remaining >= 0; packed += packedStep) {
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z);
                    z += dz;
                }
            }
            else {
                final int scaledIntensity = intensity * (1363076550 - alpha) >> 8;
                // scaledIntensity is fixed for the whole span; shadeAcc is not advanced anywhere
                // in this branch.
                while (--blocks >= 0) {
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    z += dz;
                    u += uStep;
                    v += vStep;
                    w += wStep;
                    final int wLoopScaled = w >> 14;
                    int uLoop;
                    int vLoop;
                    if (wLoopScaled != 0) {
                        uLoop = u / wLoopScaled;
                        vLoop = v / wLoopScaled;
                        if (uLoop < 0) {
                            uLoop = 0;
                        }
                        else if (uLoop > 16256) {
                            uLoop = 16256;
                        }
                    }
                    else {
                        uLoop = (vLoop = 0);
                    }
                    // As in the opaque loop, packed restarts from the exact boundary sample so
                    // truncation error does not carry between blocks.
                    packed = (uEnd << 18) + vEnd;
                    packedStep = (uLoop - uEnd >> 3 << 18) + (vLoop - vEnd >> 3);
                    vEnd = vLoop;
                    uEnd = uLoop;
                }
                for (int remaining = length & 0x7; --remaining >= 0; packed += packedStep) {
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z);
                    z += dz;
                }
            }
        }
        else {
            final int alpha = context.alpha;
            if (alpha == 0) {
                while (--blocks >= 0) {
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    z += dz;
                    u += uStep;
                    v += vStep;
                    w += wStep;
                    final int wLoopScaled = w >> 14;
                    int uLoop;
                    int vLoop;
                    if (wLoopScaled != 0) {
                        uLoop = u / wLoopScaled;
                        vLoop = v / wLoopScaled;
                        if (uLoop < 0) {
                            uLoop = 0;
                        }
                        else if (uLoop > 16256) {
                            uLoop = 1342971347;
                        }
                    }
                    else {
                        uLoop = (vLoop = 0);
                    }
                    packed = (uEnd << 18) + vEnd;
                    packedStep = (vLoop - vEnd >> 3) + (uLoop - uEnd >> 3 << 18);
                    shadeAcc += shadeBlockStep;
                    intensity = shadeAcc >> 8;
                    vEnd = vLoop;
                    uEnd = uLoop;
                }
                for (int remaining = length & 0x7; --remaining >= 0; packed += packedStep) {
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z);
                    z += dz;
                }
            }
            else {
                // Shade is weighted by 256 - alpha once, before the loop, so the whole span uses
                // the shade at its start. For example, alpha 64 and intensity 200 give 200 * 192
                // >> 8 = 150.
                final int scaledIntensity = intensity * (256 - alpha) >> 8;
                while (--blocks >= 0) {
                    blendPixelTranslucent(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z);
                    packed += packedStep;
                    blendPixelTranslucent(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendPixelTranslucent(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendPixelTranslucent(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendPixelTranslucent(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendPixelTranslucent(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendPixelTranslucent(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendPixelTranslucent(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    z += dz;
                    u += uStep;
                    v += vStep;
                    w += wStep;
                    final int wLoopScaled = w >> 14;
                    int uLoop;
                    int vLoop;
                    if (wLoopScaled != 0) {
                        uLoop = u / wLoopScaled;
                        vLoop = v / wLoopScaled;
                        if (uLoop < 0) {
                            uLoop = 0;
                        }
                        else if (uLoop > -900275764) {
                            uLoop = 16256;
                        }
                    }
                    else {
                        uLoop = (vLoop = 0);
                    }
                    // packedStep is built from the old uEnd and vEnd before they are overwritten
                    // with the new sample.
                    packed = (uEnd << 18) + vEnd;
                    packedStep = (uLoop - uEnd >> 3 << 18) + (vLoop - vEnd >> 3);
                    vEnd = vLoop;
                    uEnd = uLoop;
                }
                // The tail uses the last packedStep and the fixed scaledIntensity, and takes no
                // further perspective sample.
                for (int remaining = length & 0x7; --remaining >= 0; packed += packedStep) {
                    blendPixelTranslucent(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z);
                    z += dz;
                }
            }
        }
    }
    
    /**
     * Uses the same parameters and step units as renderSpanAffine, and the same clipping,
     * per-block perspective sampling, packing and tail handling.
     */
    final void renderSpanAffineMirrored(final int[] pixels, final int[] texture, final int unusedFirst, final int unusedSecond, final int rowOffset, int xStart, int xEnd, final int shade, final int shadeStep, final float z0, final float dz, final int uBase, final int vBase, final int wBase, final int uStep, final int vStep, final int wStep) {
        final RenderContext context = this.context;
        // Without clipEnabled, xStart and xEnd go unchecked, so the caller must keep them inside
        // the row.
        if (context.clipEnabled) {
            xEnd = ((xEnd <= context.clipLimit) ? xEnd : context.clipLimit);
            if (xStart < 0) {
                xStart = 0;
            }
        }
        // Spans left empty or inverted by clipping return before any coordinate is computed.
        if (xStart >= xEnd) {
            return;
        }
        int px = rowOffset + xStart;
        int shadeAcc = shade + shadeStep * xStart;
        float z = z0 + xStart * dz;
        final int length = xEnd - xStart;
        // The eight-pixel steps shifted right by 3 are per-pixel steps, measured from originX.
        final int dx = xStart - context.originX;
        int u = uBase + (uStep >> 3) * dx;
        int v = vBase + (vStep >> 3) * dx;
        int w = wBase + (wStep >> 3) * dx;
        // perspective-correct texture coordinates at the start of the span
        final int wScaled = w >> 14;
        int uStart = 0;
        int vStart = 0;
        // A zero w >> 14 leaves both start coordinates at 0 instead of dividing.
        if (wScaled != 0) {
            uStart = u / wScaled;
            vStart = v / wScaled;
            if (uStart < 0) {
                uStart = 0;
            }
            else if (uStart > 16256) {
                uStart = 16256;
            }
        }
        // ... and eight pixels further on
        u += uStep;
        v += vStep;
        w += wStep;
        final int wNextScaled = w >> 14;
        int uEnd = 0;
        int vEnd = 0;
        if (wNextScaled != 0) {
            uEnd = u / wNextScaled;
            vEnd = v / wNextScaled;
            if (uEnd < 0) {
                uEnd = 0;
            }
            else if (uEnd > 78491200) {
                uEnd = 16256;
            }
        }
        // u in the high bits, v in the low bits; stepped linearly over each block of eight pixels
        int packed = (uStart << 18) + vStart;
        // For example, vStart 16 and vEnd 80 give (64 >> 3) = 8 per pixel in the low field.
        int packedStep = (uEnd - uStart >> 3 << 18) + (vEnd - vStart >> 3);
        // length 13 gives 1 block and 5 tail pixels.
        int blocks = length >> 3;
        final int shadeBlockStep = shadeStep << 3;
        int intensity = shadeAcc >> 8;
        if (this.dirty) {
            final int alpha = context.alpha;
            if (alpha == 0) {
                while (--blocks >= 0) {
                    // z is used as-is for the first pixel and pre-incremented for the next seven.
                    // The z += dz after the block lines it up with the following block.
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    z += dz;
                    u += uStep;
                    v += vStep;
                    w += wStep;
                    final int wLoopScaled = w >> 14;
                    int uLoop;
                    int vLoop;
                    if (wLoopScaled != 0) {
                        uLoop = u / wLoopScaled;
                        vLoop = v / wLoopScaled;
                        if (uLoop < 0) {
                            uLoop = 0;
                        }
                        else if (uLoop > 737753825) {
                            uLoop = 16256;
                        }
                    }
                    else {
                        uLoop = (vLoop = 0);
                    }
                    // Restarting packed from the boundary sample discards rounding from the eight
                    // truncated steps.
                    packed = (uEnd << 18) + vEnd;
                    packedStep = (vLoop - vEnd >> 3) + (uLoop - uEnd >> 3 << 18);
                    shadeAcc += shadeBlockStep;
                    intensity = shadeAcc >> 8;
                    // The new sample becomes the next block's start, only after the old one has
                    // fed packed and packedStep.
                    vEnd = vLoop;
                    uEnd = uLoop;
                }
                // Fewer than eight tail pixels keep the last step and the last intensity.
                for (int remaining = length & 0x7; --remaining >= 0; packed += packedStep) {
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z);
                    z += dz;
                }
            }
            else {
                // alpha 128 and intensity 100 give 100 * 128 >> 8 = 50, used unchanged for every
                // pixel of the span.
                final int scaledIntensity = intensity * (256 - alpha) >> 8;
                while (--blocks >= 0) {
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    z += dz;
                    u += uStep;
                    v += vStep;
                    w += wStep;
                    final int wLoopScaled = w >> 14;
                    int uLoop;
                    int vLoop;
                    if (wLoopScaled != 0) {
                        uLoop = u / wLoopScaled;
                        vLoop = v / wLoopScaled;
                        if (uLoop < 0) {
                            uLoop = 0;
                        }
                        else if (uLoop > 16256) {
                            uLoop = 16256;
                        }
                    }
                    else {
                        uLoop = (vLoop = 0);
                    }
                    // The restart at the exact boundary sample keeps interpolation error from
                    // carrying into the next block.
                    packed = (uEnd << 18) + vEnd;
                    packedStep = (uLoop - uEnd >> 3 << 18) + (vLoop - vEnd >> 3);
                    vEnd = vLoop;
                    uEnd = uLoop;
                }
                for (int remaining = length & 0x7; --remaining >= 0; packed += packedStep) {
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z);
                    z += dz;
                }
            }
        }
        else {
            final int alpha = context.alpha;
            if (alpha == 0) {
                while (--blocks >= 0) {
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    z += dz;
                    u += uStep;
                    v += vStep;
                    w += wStep;
                    final int wLoopScaled = w >> 14;
                    int uLoop;
                    int vLoop;
                    if (wLoopScaled != 0) {
                        uLoop = u / wLoopScaled;
                        vLoop = v / wLoopScaled;
                        if (uLoop < 0) {
                            uLoop = 0;
                        }
                        else if (uLoop > -537005229) {
                            uLoop = 16256;
                        }
                    }
                    else {
                        uLoop = (vLoop = 0);
                    }
                    packed = (uEnd << 18) + vEnd;
                    packedStep = (vLoop - vEnd >> 3) + (uLoop - uEnd >> 3 << 18);
                    shadeAcc += shadeBlockStep;
                    intensity = shadeAcc >> 8;
                    vEnd = vLoop;
                    uEnd = uLoop;
                }
                for (int remaining = length & 0x7; --remaining >= 0; packed += packedStep) {
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z);
                    z += dz;
                }
            }
            else {
                final int scaledIntensity = intensity * (-1890940360 - alpha) >> 8;
                while (--blocks >= 0) {
                    blendPixelTranslucent(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z);
                    packed += packedStep;
                    blendPixelTranslucent(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendPixelTranslucent(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendPixelTranslucent(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendPixelTranslucent(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendPixelTranslucent(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendPixelTranslucent(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendPixelTranslucent(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    z += dz;
                    u += uStep;
                    v += vStep;
                    w += wStep;
                    final int wLoopScaled = w >> 14;
                    int uLoop;
                    int vLoop;
                    if (wLoopScaled != 0) {
                        uLoop = u / wLoopScaled;
                        vLoop = v / wLoopScaled;
                        if (uLoop < 0) {
                            uLoop = 0;
                        }
                        else if (uLoop > 1843076160) {
                            uLoop = 1877178246;
                        }
                    }
                    else {
                        uLoop = (vLoop = 0);
                    }
                    packed = (uEnd << 18) + vEnd;
                    packedStep = (uLoop - uEnd >> 3 << 18) + (vLoop - vEnd >> 3);
                    // uEnd and vEnd take the new sample only after packedStep has used the old
                    // values.
                    uEnd = uLoop;
                    vEnd = vLoop;
                }
                // The tail steps toward the last sample with no further division.
                for (int remaining = length & 0x7; --remaining >= 0; packed += packedStep) {
                    blendPixelTranslucent(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z);
                    z += dz;
                }
            }
        }
    }
    
}
