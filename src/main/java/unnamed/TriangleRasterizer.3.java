package unnamed;

/**
 * Fills a textured triangle scanline by scanline. It starts at the topmost vertex and splits at
 * the middle vertex, so each half is bounded by the long edge and one short edge.
 */
public class TriangleRasterizer extends FaceRasterizer {
	@Override
	void drawFaceTextured(float sy0, float sy1, float sy2, float sx0, float sx1, float sx2, float oy0, float oy1, float oy2, int ox0, int ox1, int ox2, int oz0, int oz1, int oz2, int ou0, int ou1, int ou2, int ov0, int ov1, int ov2, int faceIndex) {
		int[] texels = this.context.textures.getTexels(faceIndex, 16776960);
		RenderContext ctx = this.context;
		// With no texels, the face is drawn untextured through drawFaceCore, with each vertex
		// colour passed through clampSaturation for this texture id.
		if(texels == null) {
			int textureId = ctx.textures.getTextureId(faceIndex, -59419323);
			this.drawFaceCore(sy0, sy1, sy2, sx0, sx1, sx2, oy0, oy1, oy2, FaceRasterizer.clampSaturation(textureId, ox0), FaceRasterizer.clampSaturation(textureId, ox1), FaceRasterizer.clampSaturation(textureId, ox2));
			return;
		}
		this.dirty = ctx.textures.getTextureTint(faceIndex, -520787235);

		// vertex positions snapped to whole pixels
		float x0 = (int)(sx0 + 0.5F);
		float x1 = (int)(sx1 + 0.5F);
		float x2 = (int)(sx2 + 0.5F);
		float y0 = (int)(sy0 + 0.5F);
		float y1 = (int)(sy1 + 0.5F);
		float y2 = (int)(sy2 + 0.5F);

		float dx01 = x1 - x0;
		float dy01 = y1 - y0;
		float dx02 = x2 - x0;
		float dy02 = y2 - y0;
		// A zero determinant means the snapped vertices are collinear. The face then covers no
		// area and nothing is drawn.
		float det = dx01 * dy02 - dx02 * dy01;
		if (det != 0.0F) {
			// colour gradients in 9-bit fixed point
			float dColor01 = ox1 - ox0;
			float dColor02 = ox2 - ox0;
			// Colour steps per pixel, scaled by 512. Example: vertices (0,0), (4,0), (0,4) give
			// det = 16. With ox1 - ox0 = 8 and ox2 = ox0, colorStepX = 8*4*512/16 = 1024, which is
			// 2 colour units per pixel.
			int colorStepX = (int)((dColor01 * dy02 - dColor02 * dy01) * 512.0F / det);
			int colorStepY = (int)((dColor02 * dx01 - dColor01 * dx02) * 512.0F / det);
			float exactDx01 = sx1 - sx0;
			float exactDy01 = sy1 - sy0;
			float exactDx02 = sx2 - sx0;
			float exactDy02 = sy2 - sy0;
			float exactDet = exactDx01 * exactDy02 - exactDx02 * exactDy01;
			// Depth gradients use the unsnapped screen coordinates, which can differ from the
			// snapped ones. This determinant is therefore tested on its own.
			if (exactDet != 0.0F) {
				float dDepth01 = oy1 - oy0;
				float dDepth02 = oy2 - oy0;
				float depthStepX = (exactDy02 * dDepth01 - exactDy01 * dDepth02) / exactDet;
				float depthStepY = (dDepth02 * exactDx01 - dDepth01 * exactDx02) / exactDet;
				// edge slopes: x change per scanline
				float slope12;
				// A horizontal edge gets slope 0 instead of dividing by zero. Its rows are never
				// walked, because its row count is zero.
				if (y2 != y1) {
					slope12 = (x2 - x1) / (y2 - y1);
				} else {
					slope12 = 0.0F;
				}
				float slope01;
				if (y1 != y0) {
					// Example: dx01 = 6 and dy01 = 3 give a slope of 2 pixels per row.
					slope01 = dx01 / dy01;
				} else {
					slope01 = 0.0F;
				}
				float slope02;
				if (y2 != y0) {
					slope02 = dx02 / dy02;
				} else {
					slope02 = 0.0F;
				}
				// area is the divisor for every texture step below. If it is 0, the long divisions
				// throw ArithmeticException.
				RenderContext frameContext = this.context;
				int area = frameContext.area;
				int zEdgeA = oz0 - oz1;
				int uEdgeA = ou0 - ou1;
				int vEdgeA = ov0 - ov1;
				int zEdgeB = oz2 - oz0;
				int uEdgeB = ou2 - ou0;
				int vEdgeB = ov2 - ov0;
				// perspective texture mapping terms in 14-bit fixed point
				int uOrigin = zEdgeB * ou0 - uEdgeB * oz0 << 14;
				long divisor = area;
				// The products are widened to long before shifting, so the 14-bit scale does not
				// overflow until the final cast back to int.
				int uStepX = (int)(((long)(uEdgeB * ov0 - vEdgeB * ou0) << 14) / divisor);
				int uStepY = (int)(((long)(vEdgeB * oz0 - zEdgeB * ov0) << 14) / divisor);
				int vOrigin = zEdgeA * ou0 - uEdgeA * oz0 << 14;
				int vStepX = (int)(((long)(uEdgeA * ov0 - vEdgeA * ou0) << 14) / divisor);
				int vStepY = (int)(((long)(vEdgeA * oz0 - zEdgeA * ov0) << 14) / divisor);
				int wOrigin = uEdgeA * zEdgeB - zEdgeA * uEdgeB << 14;
				int wStepX = (int)(((long)(uEdgeB * vEdgeA - uEdgeA * vEdgeB) << 14) / divisor);
				int wStepY = (int)(((long)(zEdgeA * vEdgeB - vEdgeA * zEdgeB) << 14) / divisor);
				int[] rowOffsets = frameContext.rowStarts;
				int clipBottom = frameContext.clipBottom;
				// Ties go to the lower vertex index. This keeps the three top-vertex cases
				// exhaustive.
				if(y0 <= y1 && y0 <= y2) {
					// vertex 0 is the top
					float bottom = clipBottom;
					// A top vertex at or below the clip bottom means no visible rows.
					if (!(y0 >= bottom)) {
						// Clamping the lower vertices to the clip bottom limits the row counts, so
						// no span is drawn past the last clipped row.
						if (y1 > bottom) {
							y1 = bottom;
						}
						if (y2 > bottom) {
							y2 = bottom;
						}
						// The colour is rebased to column 0 by subtracting x0 steps, so it can be
						// carried down the rows by colorStepY alone.
						int color = (ox0 << 9) - (int)x0 * colorStepX + colorStepX;
						float depth = depthAt(sx0, sy0, oy0, depthStepX, depthStepY);
						// When y1 < y2, vertex 1 is the middle vertex, and edge 0-2 is the long
						// edge spanning the full height.
						if (y1 < y2) {
							float edgeX;
							// A top vertex above row 0 is advanced along both edges to row 0.
							// Example: y0 = -3 with slope02 = 2 gives edgeX = x0 + 6. From here,
							// x0 holds the running x of the short edge.
							if (y0 < 0.0F) {
								edgeX = x0 - slope02 * y0;
								x0 -= slope01 * y0;
								color -= (int)y0 * colorStepY;
								y0 = 0.0F;
							} else {
								edgeX = x0;
							}
							// A middle vertex above row 0 is moved along edge 1-2. This ensures
							// the lower half starts at row 0.
							if (y1 < 0.0F) {
								x1 -= y1 * slope12;
								y1 = 0.0F;
							}
							// Texture terms are advanced by whole rows measured from clipTop.
							int rowsFromTop = (int)y0 - this.context.clipTop;
							int u = uOrigin + uStepY * rowsFromTop;
							int v = vOrigin + vStepY * rowsFromTop;
							int w = wOrigin + rowsFromTop * wStepY;
							// A smaller slope means the edge runs further left as y grows, so the
							// long edge is the left bound. With a flat top, the two edges meet at
							// x2, and the larger slope belongs to the left vertex.
							if (y0 != y1 && slope02 < slope01 || y0 == y1 && slope02 > slope12) {
								// Row counts come from rounded y values. A pre-decrement loop on n
								// runs exactly n times, and none when n is 0 or negative.
								float startRow = (int)(y0 + 0.5F);
								float midRow = (int)(y1 + 0.5F);
								float lowerRows = (int)(y2 + 0.5F) - midRow;
								float upperRows = midRow - startRow;
								// startRow is never negative here, because y values above row 0
								// were clamped to 0.
								int offset = rowOffsets[(int)startRow];
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)edgeX, (int)x0, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									edgeX += slope02;
									x0 += slope01;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								// The lower half keeps the same offset and long edge. Only the
								// short edge changes, from 0-1 to 1-2.
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)edgeX, (int)x1, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									edgeX += slope02;
									x1 += slope12;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							} else {
								float startRow = (int)(y0 + 0.5F);
								float midRow = (int)(y1 + 0.5F);
								float lowerRows = (int)(y2 + 0.5F) - midRow;
								float upperRows = midRow - startRow;
								int offset = rowOffsets[(int)startRow];
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x0, (int)edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									edgeX += slope02;
									x0 += slope01;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x1, (int)edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									edgeX += slope02;
									x1 += slope12;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									depth += depthStepY;
									w += wStepY;
								}
							}
						} else {
							float edgeX;
							if (y0 < 0.0F) {
								edgeX = x0 - slope02 * y0;
								x0 -= slope01 * y0;
								color -= (int)y0 * colorStepY;
								y0 = 0.0F;
							} else {
								edgeX = x0;
							}
							if (y2 < 0.0F) {
								x2 -= y2 * slope12;
								y2 = 0.0F;
							}
							int rowsFromTop = (int)y0 - this.context.clipTop;
							int u = uOrigin + uStepY * rowsFromTop;
							int v = vOrigin + vStepY * rowsFromTop;
							int w = wOrigin + rowsFromTop * wStepY;
							// For a flat top here, vertices 0 and 2 share a row, and the slopes of
							// the edges meeting at vertex 1 decide which side is left.
							if (y0 != y2 && slope02 < slope01 || y0 == y2 && slope12 > slope01) {
								float startRow = (int)(y0 + 0.5F);
								float midRow = (int)(y2 + 0.5F);
								float lowerRows = (int)(y1 + 0.5F) - midRow;
								float upperRows = midRow - startRow;
								int offset = rowOffsets[(int)startRow];
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)edgeX, (int)x0, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									edgeX += slope02;
									x0 += slope01;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x2, (int)x0, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x2 += slope12;
									x0 += slope01;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							} else {
								float startRow = (int)(y0 + 0.5F);
								float midRow = (int)(y2 + 0.5F);
								float lowerRows = (int)(y1 + 0.5F) - midRow;
								float upperRows = midRow - startRow;
								int offset = rowOffsets[(int)startRow];
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x0, (int)edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									edgeX += slope02;
									x0 += slope01;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x0, (int)x2, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x2 += slope12;
									x0 += slope01;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							}
						}
					}
				} else if(y1 <= y2) {
					// vertex 1 is the top
					float bottom = clipBottom;
					if (!(y1 >= bottom)) {
						if (y2 > bottom) {
							y2 = bottom;
						}
						if (y0 > bottom) {
							y0 = bottom;
						}
						int color = (ox1 << 9) - (int)x1 * colorStepX + colorStepX;
						float depth = depthAt(sx1, sy1, oy1, depthStepX, depthStepY);
						// Vertex 2 is the middle vertex, so edge 1-0 spans the full height and
						// edge 1-2 is split at y2.
						if (y2 < y0) {
							float edgeX;
							if (y1 < 0.0F) {
								color -= (int)y1 * colorStepY;
								edgeX = x1 - slope12 * y1;
								x1 -= slope01 * y1;
								y1 = 0.0F;
							} else {
								edgeX = x1;
							}
							// Edge 0-2 carries the lower half, so a middle vertex above row 0
							// slides along slope02.
							if (y2 < 0.0F) {
								x2 -= y2 * slope02;
								y2 = 0.0F;
							}
							int rowsFromTop = (int)y1 - this.context.clipTop;
							int u = uOrigin + uStepY * rowsFromTop;
							int v = vOrigin + vStepY * rowsFromTop;
							int w = wOrigin + rowsFromTop * wStepY;
							if (y1 != y2 && slope01 < slope12 || y1 == y2 && slope01 > slope02) {
								float startRow = (int)(y1 + 0.5F);
								float midRow = (int)(y2 + 0.5F);
								float lowerRows = (int)(y0 + 0.5F) - midRow;
								float upperRows = midRow - startRow;
								int offset = rowOffsets[(int)startRow];
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x1, (int)edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x1 += slope01;
									edgeX += slope12;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x1, (int)x2, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x1 += slope01;
									x2 += slope02;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							} else {
								float startRow = (int)(y1 + 0.5F);
								float midRow = (int)(y2 + 0.5F);
								float lowerRows = (int)(y0 + 0.5F) - midRow;
								float upperRows = midRow - startRow;
								int offset = rowOffsets[(int)startRow];
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)edgeX, (int)x1, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x1 += slope01;
									edgeX += slope12;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x2, (int)x1, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x1 += slope01;
									x2 += slope02;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							}
						} else {
							float edgeX;
							if (y1 < 0.0F) {
								edgeX = x1 - slope01 * y1;
								x1 -= slope12 * y1;
								color -= (int)y1 * colorStepY;
								y1 = 0.0F;
							} else {
								edgeX = x1;
							}
							if (y0 < 0.0F) {
								x0 -= y0 * slope02;
								y0 = 0.0F;
							}
							int rowsFromTop = (int)y1 - this.context.clipTop;
							int u = uOrigin + uStepY * rowsFromTop;
							int v = vOrigin + vStepY * rowsFromTop;
							int w = wOrigin + rowsFromTop * wStepY;
							float startRow = (int)(y1 + 0.5F);
							float midRow = (int)(y0 + 0.5F);
							float lowerRows = (int)(y2 + 0.5F) - midRow;
							float upperRows = midRow - startRow;
							int offset = rowOffsets[(int)startRow];
							// No flat-top test is made here. If y1 equals y0, the upper half has
							// no rows, so only the lower half is drawn.
							if (slope01 < slope12) {
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)edgeX, (int)x1, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									edgeX += slope01;
									x1 += slope12;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x0, (int)x1, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x0 += slope02;
									x1 += slope12;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							} else {
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x1, (int)edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									edgeX += slope01;
									x1 += slope12;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x1, (int)x0, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x0 += slope02;
									x1 += slope12;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							}
						}
					}
				} else {
					// vertex 2 is the top
					float bottom = clipBottom;
					if (!(y2 >= bottom)) {
						if (y0 > bottom) {
							y0 = bottom;
						}
						if (y1 > bottom) {
							y1 = bottom;
						}
						int color = (ox2 << 9) - (int)x2 * colorStepX + colorStepX;
						float depth = depthAt(sx2, sy2, oy2, depthStepX, depthStepY);
						// Vertex 0 is the middle vertex. x2 follows edge 2-1 through both halves,
						// and edgeX follows edge 2-0 in the upper half.
						if (y0 < y1) {
							float edgeX;
							if (y2 < 0.0F) {
								color -= (int)y2 * colorStepY;
								edgeX = x2 - slope02 * y2;
								x2 -= slope12 * y2;
								y2 = 0.0F;
							} else {
								edgeX = x2;
							}
							if (y0 < 0.0F) {
								x0 -= y0 * slope01;
								y0 = 0.0F;
							}
							int rowsFromTop = (int)y2 - this.context.clipTop;
							int u = uOrigin + uStepY * rowsFromTop;
							int v = vOrigin + vStepY * rowsFromTop;
							int w = wOrigin + rowsFromTop * wStepY;
							float startRow = (int)(y2 + 0.5F);
							float midRow = (int)(y0 + 0.5F);
							float lowerRows = (int)(y1 + 0.5F) - midRow;
							float upperRows = midRow - startRow;
							int offset = rowOffsets[(int)startRow];
							if (slope12 < slope02) {
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x2, (int)edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x2 += slope12;
									edgeX += slope02;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x2, (int)x0, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x2 += slope12;
									x0 += slope01;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							} else {
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)edgeX, (int)x2, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x2 += slope12;
									edgeX += slope02;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x0, (int)x2, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x2 += slope12;
									x0 += slope01;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							}
						} else {
							float edgeX;
							if (y2 < 0.0F) {
								color -= (int)y2 * colorStepY;
								edgeX = x2 - slope02 * y2;
								x2 -= slope12 * y2;
								y2 = 0.0F;
							} else {
								edgeX = x2;
							}
							if (y1 < 0.0F) {
								x1 -= y1 * slope01;
								y1 = 0.0F;
							}
							int rowsFromTop = (int)y2 - this.context.clipTop;
							int u = uOrigin + uStepY * rowsFromTop;
							int v = vOrigin + vStepY * rowsFromTop;
							int w = wOrigin + rowsFromTop * wStepY;
							float startRow = (int)(y2 + 0.5F);
							float midRow = (int)(y1 + 0.5F);
							float lowerRows = (int)(y0 + 0.5F) - midRow;
							float upperRows = midRow - startRow;
							int offset = rowOffsets[(int)startRow];
							if (slope12 < slope02) {
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x2, (int)edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x2 += slope12;
									edgeX += slope02;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x1, (int)edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x1 += slope01;
									edgeX += slope02;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							} else {
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)edgeX, (int)x2, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x2 += slope12;
									edgeX += slope02;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)edgeX, (int)x1, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x1 += slope01;
									edgeX += slope02;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	boolean hasTextureSupport() {
		return true;
	}

}
