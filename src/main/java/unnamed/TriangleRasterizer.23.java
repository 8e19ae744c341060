package unnamed;

/**
 * Draws texture-mapped horizontal spans into a pixel buffer, dividing u and v by w once per
 * 8-pixel block.
 */
public class TriangleRasterizer extends FaceRasterizer {

	/**
	 * Returns offset + slope * (1 - x), shifted by whole rows when y is negative and by the gap
	 * between y and its rounded value. For example, offset 10, x 2, slope 3, y 0.25 and scale 4
	 * give a base of 7 and a result of 7 - 4 * 0.25 = 6.
	 */
	float adjustStart(float x, float y, float offset, float slope, float scale) {
		float base = offset - x * slope + slope;
		return (y < 0 ? base - (int) y * scale : base) - scale * (y - (int) (0.5f + y));
	}

	final void drawSpan(int[] pixels, int[] palette, int y, int pitch, int offset, int x, int xEnd, int light,
			int lightStep, float depth, float depthStep, int u, int v, int w, int uStep, int vStep, int wStep) {

		// With clipping off, the caller must keep x and xEnd inside the row. With clipping on, x
		// is raised to 0 and xEnd is lowered to clipRight.
		if (context.clipEnabled) {
			if (xEnd > context.clipRight) {
				xEnd = context.clipRight;
			}
			if (x < 0) {
				x = 0;
			}
		}

		// An empty or reversed span (x >= xEnd) draws nothing.
		if (x < xEnd) {
			offset += x;
			light += lightStep * x;
			depth += x * depthStep;
			int spanLength = xEnd - x;
			int spanOffset = x - context.originX;

			// uStep, vStep and wStep each cover 8 pixels, so >> 3 gives the per-pixel amount. The
			// offset is measured from context.originX, not from the start of the span.
			u += (uStep >> 3) * spanOffset;
			v += (vStep >> 3) * spanOffset;
			w += (wStep >> 3) * spanOffset;

			int wMask = w >> 14;
			int uStart = 0;
			int vStart = 0;

			// A zero divisor skips the division and leaves both coordinates at 0. Only u is
			// clamped to 0..16256; v is used exactly as divided.
			if (wMask != 0) {
				uStart = u / wMask;
				vStart = v / wMask;

				if (uStart < 0) {
					uStart = 0;
				} else if (uStart > 16256) {
					uStart = 16256;
				}
			}

			// This steps to the end of the first 8-pixel block, so uEnd and vEnd are the values
			// divided by w at that point.
			u += uStep;
			v += vStep;
			w += wStep;

			wMask = w >> 14;
			int uEnd = 0;
			int vEnd = 0;

			if (wMask != 0) {
				uEnd = u / wMask;
				vEnd = v / wMask;

				if (uEnd < 0) {
					uEnd = 0;
				} else if (uEnd > 16256) {
					uEnd = 16256;
				}
			}

			// Texture coordinates are divided by w once every 8 pixels and interpolated linearly between.
			int texU = uStart << 18;
			int texV = vStart;
			// Shifting right by 3 turns the change over 8 pixels into a per-pixel step. The
			// arithmetic shift rounds down, so a change of -5 gives -1. For example, uStart 100
			// and uEnd 180 give 10 per pixel. The << 18 places u in the high bits, so texU + texV
			// carries both coordinates in one int.
			int texUStep = (uEnd - uStart) >> 3 << 18;
			int texVStep = (vEnd - vStart) >> 3;
			// This counts whole blocks of 8 pixels. The leftover spanLength & 7 pixels are drawn
			// after the loop with the last block's steps. For example, a 21-pixel span is 2 blocks
			// plus 5 pixels.
			int spanIter = spanLength >> 3;
			// Light changes once per block: texIndex stays fixed across each 8 pixels. Only the
			// shade == 0 paths advance it.
			int lightStep8 = lightStep << 3;
			int texIndex = light >> 8;

			// dirty selects blendLookup or blendTexel, otherwise blendPixel or blendPixelAlpha.
			// Within each pair, the choice depends on whether context.shade is zero.
			if (dirty) {
				int texLight = context.shade;

				if (texLight == 0) {
					while (spanIter-- > 0) {
						blendLookup(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendLookup(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendLookup(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendLookup(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendLookup(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendLookup(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendLookup(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						// The eighth pixel leaves texU and texV alone, because both are reloaded
						// from the block's end point just below.
						blendLookup(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						depth += depthStep;

						u += uStep;
						v += vStep;
						w += wStep;
						wMask = w >> 14;
						// The previous block's end becomes the next block's start, so neighbouring
						// blocks meet on the same texel.
						int uPrev = uEnd;
						int vPrev = vEnd;

						if (wMask != 0) {
							uEnd = u / wMask;
							vEnd = v / wMask;

							if (uEnd < 0) {
								uEnd = 0;
							} else if (uEnd > 16256) {
								uEnd = 16256;
							}
						} else {
							// When w >> 14 is zero, the block end resets to texel 0 instead of
							// dividing.
							uEnd = 0;
							vEnd = 0;
						}

						texU = uPrev << 18;
						texV = vPrev;
						texUStep = (uEnd - uPrev) >> 3 << 18;
						texVStep = (vEnd - vPrev) >> 3;
						light += lightStep8;
						texIndex = light >> 8;
					}

					// Remainder pixels keep the last block's steps; depth advances in the loop
					// header.
					for (spanIter = spanLength & 7; spanIter-- > 0; depth += depthStep) {
						blendLookup(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
					}

				} else {
					// A nonzero shade scales the starting light once for the whole span. For
					// example, texIndex 200 and shade 64 give 200 * 192 >> 8 = 150.
					int blendLight = texIndex * (256 - texLight) >> 8;

					while (spanIter-- > 0) {
						blendTexel(pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendTexel(pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendTexel(pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendTexel(pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendTexel(pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
								blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendTexel(pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendTexel(pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendTexel(pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						depth += depthStep;

						u += uStep;
						v += vStep;
						w += wStep;
						wMask = w >> 14;
						int uPrev = uEnd;
						int vPrev = vEnd;

						if (wMask != 0) {
							uEnd = u / wMask;
							vEnd = v / wMask;

							if (uEnd < 0) {
								uEnd = 0;
							} else if (uEnd > 16256) {
								uEnd = 16256;
							}
						} else {
							uEnd = 0;
							vEnd = 0;
						}

						texU = uPrev << 18;
						texV = vPrev;
						texUStep = (uEnd - uPrev) >> 3 << 18;
						texVStep = (vEnd - vPrev) >> 3;
					}

					for (spanIter = spanLength & 7; spanIter-- > 0; depth += depthStep) {
						blendTexel(pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
								blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
					}
				}

			} else {
				int texLight = context.shade;

				if (texLight == 0) {
					while (spanIter-- > 0) {
						blendPixel(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendPixel(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendPixel(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendPixel(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendPixel(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendPixel(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendPixel(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendPixel(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						depth += depthStep;

						u += uStep;
						v += vStep;
						w += wStep;
						wMask = w >> 14;
						int uPrev = uEnd;
						int vPrev = vEnd;

						if (wMask != 0) {
							uEnd = u / wMask;
							vEnd = v / wMask;

							if (uEnd < 0) {
								uEnd = 0;
							} else if (uEnd > 16256) {
								uEnd = 16256;
							}
						} else {
							uEnd = 0;
							vEnd = 0;
						}

						texU = uPrev << 18;
						texV = vPrev;
						texUStep = (uEnd - uPrev) >> 3 << 18;
						texVStep = (vEnd - vPrev) >> 3;
						light += lightStep8;
						texIndex = light >> 8;
					}

					for (spanIter = spanLength & 7; spanIter-- > 0; depth += depthStep) {
						blendPixel(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
					}

				} else {
					int blendLight = texIndex * (256 - texLight) >> 8;

					while (spanIter-- > 0) {
						blendPixelAlpha(this, pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendPixelAlpha(this, pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendPixelAlpha(this, pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendPixelAlpha(this, pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendPixelAlpha(this, pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
								blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendPixelAlpha(this, pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendPixelAlpha(this, pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendPixelAlpha(this, pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						depth += depthStep;

						u += uStep;
						v += vStep;
						w += wStep;
						wMask = w >> 14;
						int uPrev = uEnd;
						int vPrev = vEnd;

						if (wMask != 0) {
							uEnd = u / wMask;
							vEnd = v / wMask;

							if (uEnd < 0) {
								uEnd = 0;
							} else if (uEnd > 16256) {
								uEnd = 16256;
							}
						} else {
							uEnd = 0;
							vEnd = 0;
						}

						texU = uPrev << 18;
						texV = vPrev;
						texUStep = (uEnd - uPrev) >> 3 << 18;
						texVStep = (vEnd - vPrev) >> 3;
					}

					for (spanIter = spanLength & 7; spanIter-- > 0; depth += depthStep) {
						blendPixelAlpha(this, pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
								blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
					}
				}
			}
		}
	}

}
