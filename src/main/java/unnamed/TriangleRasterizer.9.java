package unnamed;

public class TriangleRasterizer extends FaceRasterizer {

	// Blends a palette texel into the pixel, only where the depth test passes.
	final void blendPixel(int[] pixels, float depth[], int[] palette, int pixIdx, int pixBlend, int texBlend, int texel,
			float z) {
		// The index is (texel & 0x3f80), a multiple of 128 up to 16256, plus the top seven bits
		// (0..127). It ranges 0..16383, so the palette needs at least 16384 entries.
		texel = palette[(texel & 0x3f80) + (texel >>> 25)];
		int pix = pixels[pixIdx];
		int alpha = target.writeMask & edgeSignMask(depth[pixIdx], z);
		// The >> 8 makes both weights 256ths. For example, texel green 0x80 with texBlend 128
		// gives (0x8000 * 128 & 0xff0000) >> 8 = 0x4000, which is half the green. Bits set in
		// alpha take the blend and clear bits keep the old pixel, so a zero alpha leaves the pixel
		// untouched.
		pixels[pixIdx] = (alpha & (((texel & 0xff00) * texBlend & 0xff0000 | (0x54d4ad33 & texel) * texBlend & ~0xff00ff) >> 8)
				+ ((0xbe6988ad & (0xff00 & pix) * pixBlend | (0xff00ff & pix) * pixBlend & 0x2b32c365) >> 8)) + (~alpha & pix);
	}

	/**
	 * Fills a triangle row by row. z1..z3 serve as screen rows and screenY1..screenY3 as the
	 * interpolated depth. Edges and brightness use rounded positions; depth uses the exact ones.
	 */
	@Override
	void drawFaceBright(float z1, float z2, float z3, float screenX1, float screenX2, float screenX3, float screenY1,
			float screenY2, float screenY3, int brightness1, int brightness2, int brightness3) {
		// (int)(v + 0.5F) rounds half up for non-negative v but truncates toward zero below that,
		// so -1.7 becomes -1, not -2.
		float x1 = (int) (screenX1 + 0.5F);
		float x2 = (int) (screenX2 + 0.5F);
		float x3 = (int) (screenX3 + 0.5F);
		float y1 = (int) (z1 + 0.5F);
		float y2 = (int) (z2 + 0.5F);
		float y3 = (int) (z3 + 0.5F);
		float dx12 = x2 - x1;
		float dy12 = y2 - y1;
		float dx13 = x3 - x1;
		float dy13 = y3 - y1;
		// Twice the signed area of the rounded triangle. Zero means it collapsed to a line or
		// point and nothing is drawn; either winding is drawn.
		float area = dx12 * dy13 - dx13 * dy12;
		if (area != 0.0F) {
			float bright1 = brightness1;
			float bright2 = brightness2;
			float bright3 = brightness3;
			float bright12 = bright2 - bright1;
			float bright13 = bright3 - bright1;
			// Plane gradients. For corners (0,0), (10,0) and (0,10) with brightness 0, 100 and 0,
			// area is 100, brightStepX is 10 and brightStepY is 0.
			float brightStepX = (bright12 * dy13 - bright13 * dy12) / area;
			float brightStepY = (bright13 * dx12 - bright12 * dx13) / area;
			float exactDx12 = screenX2 - screenX1;
			float exactDy12 = z2 - z1;
			float exactDx13 = screenX3 - screenX1;
			float exactDy13 = z3 - z1;
			// Checked separately because the depth steps divide by the unrounded area, which can
			// be zero even when the rounded one is not.
			float exactArea = exactDx12 * exactDy13 - exactDx13 * exactDy12;
			if (exactArea != 0.0F) {
				float depth12 = screenY2 - screenY1;
				float depth13 = screenY3 - screenY1;
				float depthStepX = (exactDy13 * depth12 - exactDy12 * depth13) / exactArea;
				float depthStepY = (depth13 * exactDx12 - depth12 * exactDx13) / exactArea;

				// Inverse slopes, giving the x change per row. A horizontal edge gets 0 instead of
				// a float division by zero, which would yield infinity or NaN.
				float slope23;
				if (y3 != y2) {
					slope23 = (x3 - x2) / (y3 - y2);
				} else {
					slope23 = 0.0F;
				}

				float slope12;
				if (y2 != y1) {
					slope12 = dx12 / dy12;
				} else {
					slope12 = 0.0F;
				}

				float slope13;
				if (y3 != y1) {
					slope13 = dx13 / dy13;
				} else {
					slope13 = 0.0F;
				}
				// rowOffsets and height come from target, while pixels and width come from
				// Rasterizer3. Later rows step by Rasterizer3.width, so both must describe the
				// same buffer.
				RenderContext renderContext = target;
				int[] rowOffsets = renderContext.rowOffsets;
				int height = renderContext.height;

				// Vertex 1 wins ties for top, then vertex 2, so exactly one branch runs.
				if (y1 <= y2 && y1 <= y3) {
					// vertex 1 is the top one
					float maxY = height;
					// If the top vertex is at or below the last row, nothing is drawn. Lower
					// vertices are clamped to height so row counts end at the bottom edge; x is
					// left alone because those rows are never reached.
					if (!(y1 >= maxY)) {
						if (y2 > maxY) {
							y2 = maxY;
						}
						if (y3 > maxY) {
							y3 = maxY;
						}
						// Equals bright1 + brightStepX * (1 - x1), the plane value at column 1 of
						// the top row.
						float brightness = bright1 - brightStepX * x1 + brightStepX;
						float depth = startValue(screenX1, z1, screenY1, depthStepX, depthStepY);
						// Vertex 2 is the middle vertex here, so edge 1-3 spans the full height
						// and edges 1-2 then 2-3 form the other side.
						if (y2 < y3) {
							float edgeX;
							// A top vertex above the screen is moved down to row 0 along both
							// edges, and brightness is advanced by the same number of rows.
							if (y1 < 0.0F) {
								edgeX = x1 - slope13 * y1;
								x1 -= slope12 * y1;
								brightness -= y1 * brightStepY;
								y1 = 0.0F;
							} else {
								edgeX = x1;
							}
							// If the middle vertex is also above the screen, edge 2-3 starts at
							// row 0 instead.
							if (y2 < 0.0F) {
								x2 -= y2 * slope23;
								y2 = 0.0F;
							}
							// A smaller inverse slope means the edge leans further left, so edge
							// 1-3 is the left side. With a flat top (y1 == y2), the two lower
							// edges are compared instead.
							if (y1 != y2 && slope13 < slope12 || y1 == y2 && slope13 > slope23) {
								// Rows are counted between rounded vertex rows. For example, y1
								// 0.0, y2 3.4 and y3 7.6 give 3 upper rows and 5 lower rows.
								float startRow = (int) (y1 + 0.5F);
								float midRow = (int) (y2 + 0.5F);
								float lowerRows = (int) (y3 + 0.5F) - midRow;
								float upperRows = midRow - startRow;
								int offset = rowOffsets[(int) startRow];
								// The count is decremented before the test, so the loop runs
								// exactly the starting count of times, and not at all for zero or
								// less.
								while (true) {
									upperRows -= 1.0F;
									if (!(upperRows >= 0.0F)) {
										break;
									}
									drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) x1, brightness,
											brightStepX, depth, depthStepX);
									edgeX += slope13;
									x1 += slope12;
									brightness += brightStepY;
									offset += Rasterizer3.width;
									depth += depthStepY;
								}
								while (true) {
									lowerRows -= 1.0F;
									if (!(lowerRows >= 0.0F)) {
										// Returning after the lower half means the code below runs
										// only when the long edge is on the right.
										return;
									}
									drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) x2, brightness,
											brightStepX, depth, depthStepX);
									edgeX += slope13;
									x2 += slope23;
									brightness += brightStepY;
									offset += Rasterizer3.width;
									depth += depthStepY;
								}
							}
							// Same rows with the long edge on the right, so spans run from the
							// short edges to edgeX.
							float startRow = (int) (y1 + 0.5F);
							float midRow = (int) (y2 + 0.5F);
							float lowerRows = (int) (y3 + 0.5F) - midRow;
							float upperRows = midRow - startRow;
							int offset = rowOffsets[(int) startRow];
							while (true) {
								upperRows -= 1.0F;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x1, (int) edgeX, brightness,
										brightStepX, depth, depthStepX);
								edgeX += slope13;
								x1 += slope12;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
							while (true) {
								lowerRows -= 1.0F;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x2, (int) edgeX, brightness,
										brightStepX, depth, depthStepX);
								edgeX += slope13;
								x2 += slope23;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
						}
						// Vertex 3 is the middle vertex (y3 <= y2). Edge 1-2 spans the full
						// height; edges 1-3 then 3-2 form the other side.
						float edgeX;
						if (y1 < 0.0F) {
							edgeX = x1 - slope13 * y1;
							x1 -= slope12 * y1;
							brightness -= y1 * brightStepY;
							y1 = 0.0F;
						} else {
							edgeX = x1;
						}
						if (y3 < 0.0F) {
							x3 -= y3 * slope23;
							y3 = 0.0F;
						}
						// Edge 1-3 is on the left when its inverse slope is smaller. On a flat top
						// (y1 == y3), edge 3-2 is compared with edge 1-2.
						if (y1 != y3 && slope13 < slope12 || y1 == y3 && slope23 > slope12) {
							float startRow = (int) (y1 + 0.5F);
							float midRow = (int) (y3 + 0.5F);
							float lowerRows = (int) (y2 + 0.5F) - midRow;
							float upperRows = midRow - startRow;
							int offset = rowOffsets[(int) startRow];
							while (true) {
								upperRows -= 1.0F;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) x1, brightness,
										brightStepX, depth, depthStepX);
								edgeX += slope13;
								x1 += slope12;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
							while (true) {
								lowerRows -= 1.0F;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x3, (int) x1, brightness,
										brightStepX, depth, depthStepX);
								x3 += slope23;
								x1 += slope12;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
						}
						float startRow = (int) (y1 + 0.5F);
						float midRow = (int) (y3 + 0.5F);
						float lowerRows = (int) (y2 + 0.5F) - midRow;
						float upperRows = midRow - startRow;
						int offset = rowOffsets[(int) startRow];
						while (true) {
							upperRows -= 1.0F;
							if (!(upperRows >= 0.0F)) {
								break;
							}
							drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x1, (int) edgeX, brightness,
									brightStepX, depth, depthStepX);
							edgeX += slope13;
							x1 += slope12;
							brightness += brightStepY;
							offset += Rasterizer3.width;
							depth += depthStepY;
						}
						while (true) {
							lowerRows -= 1.0F;
							if (!(lowerRows >= 0.0F)) {
								return;
							}
							drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x1, (int) x3, brightness,
									brightStepX, depth, depthStepX);
							x3 += slope23;
							x1 += slope12;
							brightness += brightStepY;
							offset += Rasterizer3.width;
							depth += depthStepY;
						}
					}
				} else if (y2 <= y3) {
					// vertex 2 is the top one
					float maxY = height;
					if (!(y2 >= maxY)) {
						if (y3 > maxY) {
							y3 = maxY;
						}
						if (y1 > maxY) {
							y1 = maxY;
						}
						float brightness = bright2 - brightStepX * x2 + brightStepX;
						float depth = startValue(screenX2, z2, screenY2, depthStepX, depthStepY);
						// Vertex 3 is the middle vertex, and edge 2-1 spans the full height.
						if (y3 < y1) {
							float edgeX;
							if (y2 < 0.0F) {
								brightness -= y2 * brightStepY;
								edgeX = x2 - slope23 * y2;
								x2 -= slope12 * y2;
								y2 = 0.0F;
							} else {
								edgeX = x2;
							}
							if (y3 < 0.0F) {
								x3 -= y3 * slope13;
								y3 = 0.0F;
							}
							if (y2 != y3 && slope12 < slope23 || y2 == y3 && slope12 > slope13) {
								float startRow = (int) (y2 + 0.5F);
								float midRow = (int) (y3 + 0.5F);
								float lowerRows = (int) (y1 + 0.5F) - midRow;
								float upperRows = midRow - startRow;
								int offset = rowOffsets[(int) startRow];
								while (true) {
									upperRows -= 1.0F;
									if (!(upperRows >= 0.0F)) {
										break;
									}
									drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x2, (int) edgeX, brightness,
											brightStepX, depth, depthStepX);
									x2 += slope12;
									edgeX += slope23;
									brightness += brightStepY;
									offset += Rasterizer3.width;
									depth += depthStepY;
								}
								while (true) {
									lowerRows -= 1.0F;
									if (!(lowerRows >= 0.0F)) {
										return;
									}
									drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x2, (int) x3, brightness,
											brightStepX, depth, depthStepX);
									x2 += slope12;
									x3 += slope13;
									brightness += brightStepY;
									offset += Rasterizer3.width;
									depth += depthStepY;
								}
							}
							float startRow = (int) (y2 + 0.5F);
							float midRow = (int) (y3 + 0.5F);
							float lowerRows = (int) (y1 + 0.5F) - midRow;
							float upperRows = midRow - startRow;
							int offset = rowOffsets[(int) startRow];
							while (true) {
								upperRows -= 1.0F;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) x2, brightness,
										brightStepX, depth, depthStepX);
								x2 += slope12;
								edgeX += slope23;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
							while (true) {
								lowerRows -= 1.0F;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x3, (int) x2, brightness,
										brightStepX, depth, depthStepX);
								x2 += slope12;
								x3 += slope13;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
						}
						// Vertex 1 is the middle vertex (y1 <= y3), and edge 2-3 spans the full
						// height.
						float edgeX;
						if (y2 < 0.0F) {
							edgeX = x2 - slope12 * y2;
							x2 -= slope23 * y2;
							brightness -= y2 * brightStepY;
							y2 = 0.0F;
						} else {
							edgeX = x2;
						}
						if (y1 < 0.0F) {
							x1 -= y1 * slope13;
							y1 = 0.0F;
						}
						float startRow = (int) (y2 + 0.5F);
						float midRow = (int) (y1 + 0.5F);
						float lowerRows = (int) (y3 + 0.5F) - midRow;
						float upperRows = midRow - startRow;
						int offset = rowOffsets[(int) startRow];
						if (slope12 < slope23) {
							while (true) {
								upperRows -= 1.0F;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) x2, brightness,
										brightStepX, depth, depthStepX);
								edgeX += slope12;
								x2 += slope23;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
							while (true) {
								lowerRows -= 1.0F;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x1, (int) x2, brightness,
										brightStepX, depth, depthStepX);
								x1 += slope13;
								x2 += slope23;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
						}
						while (true) {
							upperRows -= 1.0F;
							if (!(upperRows >= 0.0F)) {
								break;
							}
							drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x2, (int) edgeX, brightness,
									brightStepX, depth, depthStepX);
							edgeX += slope12;
							x2 += slope23;
							brightness += brightStepY;
							offset += Rasterizer3.width;
							depth += depthStepY;
						}
						while (true) {
							lowerRows -= 1.0F;
							if (!(lowerRows >= 0.0F)) {
								return;
							}
							drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x2, (int) x1, brightness,
									brightStepX, depth, depthStepX);
							x1 += slope13;
							x2 += slope23;
							brightness += brightStepY;
							offset += Rasterizer3.width;
							depth += depthStepY;
						}
					}
				} else {
					// vertex 3 is the top one
					float maxY = height;
					if (!(y3 >= maxY)) {
						if (y1 > maxY) {
							y1 = maxY;
						}
						if (y2 > maxY) {
							y2 = maxY;
						}
						float brightness = bright3 - brightStepX * x3 + brightStepX;
						float depth = startValue(screenX3, z3, screenY3, depthStepX, depthStepY);
						// Vertex 1 is the middle vertex, and edge 3-2 spans the full height.
						if (y1 < y2) {
							float edgeX;
							if (y3 < 0.0F) {
								brightness -= y3 * brightStepY;
								edgeX = x3 - slope13 * y3;
								x3 -= slope23 * y3;
								y3 = 0.0F;
							} else {
								edgeX = x3;
							}
							if (y1 < 0.0F) {
								x1 -= y1 * slope12;
								y1 = 0.0F;
							}
							float startRow = (int) (y3 + 0.5F);
							float midRow = (int) (y1 + 0.5F);
							float lowerRows = (int) (y2 + 0.5F) - midRow;
							float upperRows = midRow - startRow;
							int offset = rowOffsets[(int) startRow];
							// Long edge 3-2 is on the left when its inverse slope is smaller.
							if (slope23 < slope13) {
								while (true) {
									upperRows -= 1.0F;
									if (!(upperRows >= 0.0F)) {
										break;
									}
									drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x3, (int) edgeX, brightness,
											brightStepX, depth, depthStepX);
									x3 += slope23;
									edgeX += slope13;
									brightness += brightStepY;
									offset += Rasterizer3.width;
									depth += depthStepY;
								}
								while (true) {
									lowerRows -= 1.0F;
									if (!(lowerRows >= 0.0F)) {
										return;
									}
									drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x3, (int) x1, brightness,
											brightStepX, depth, depthStepX);
									x3 += slope23;
									x1 += slope12;
									brightness += brightStepY;
									offset += Rasterizer3.width;
									depth += depthStepY;
								}
							}
							while (true) {
								upperRows -= 1.0F;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) x3, brightness,
										brightStepX, depth, depthStepX);
								x3 += slope23;
								edgeX += slope13;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
							while (true) {
								lowerRows -= 1.0F;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x1, (int) x3, brightness,
										brightStepX, depth, depthStepX);
								x3 += slope23;
								x1 += slope12;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
						}
						// Vertex 2 is the middle vertex (y2 <= y1), and edge 3-1 spans the full
						// height.
						float edgeX;
						if (y3 < 0.0F) {
							brightness -= y3 * brightStepY;
							edgeX = x3 - slope13 * y3;
							x3 -= slope23 * y3;
							y3 = 0.0F;
						} else {
							edgeX = x3;
						}
						if (y2 < 0.0F) {
							x2 -= y2 * slope12;
							y2 = 0.0F;
						}
						float startRow = (int) (y3 + 0.5F);
						float midRow = (int) (y2 + 0.5F);
						float lowerRows = (int) (y1 + 0.5F) - midRow;
						float upperRows = midRow - startRow;
						int offset = rowOffsets[(int) startRow];
						if (slope23 < slope13) {
							while (true) {
								upperRows -= 1.0F;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x3, (int) edgeX, brightness,
										brightStepX, depth, depthStepX);
								x3 += slope23;
								edgeX += slope13;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
							while (true) {
								lowerRows -= 1.0F;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x2, (int) edgeX, brightness,
										brightStepX, depth, depthStepX);
								x2 += slope12;
								edgeX += slope13;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
						}
						while (true) {
							upperRows -= 1.0F;
							if (!(upperRows >= 0.0F)) {
								break;
							}
							drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) x3, brightness,
									brightStepX, depth, depthStepX);
							x3 += slope23;
							edgeX += slope13;
							brightness += brightStepY;
							offset += Rasterizer3.width;
							depth += depthStepY;
						}
						while (true) {
							lowerRows -= 1.0F;
							if (!(lowerRows >= 0.0F)) {
								return;
							}
							drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) x2, brightness,
									brightStepX, depth, depthStepX);
							x2 += slope12;
							edgeX += slope13;
							brightness += brightStepY;
							offset += Rasterizer3.width;
							depth += depthStepY;
						}
					}
				}
			}
		}
	}
}
