package unnamed;

/**
 * Rasterizes one triangle face into Rasterizer3.pixels, textured when texture pixels exist and
 * colour-shaded otherwise. Rows run top to bottom and are clipped to 0..viewHeight.
 */
public class TriangleRasterizer extends FaceRasterizer {

	@Override
	void drawFaceSoft(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2
		, int lightA, int lightB, int lightC, int texPx, int texMx, int texNx, int texPy, int texMy, int texNy
		, int texPz, int texMz, int texNz, int texId)
	{
		// A null result is the only thing that selects the colour-shaded path. Every other case
		// goes through the textured scanline loops below.
		int[] texture = target.TEXTURE_ATLAS.getTexture(texId, 0x00ffff00);
		if (texture == null) {
			// Texture pixels are not available, so draw the face with per-vertex colours instead
			int textureIndex = target.TEXTURE_ATLAS.getTextureIndex(texId, -1767862988);
			lightA = clampSaturation(textureIndex, lightA);
			lightB = clampSaturation(textureIndex, lightB);
			lightC = clampSaturation(textureIndex, lightC);
			drawFaceCore(y0, y1, y2, x0, x1, x2, z0, z1, z2, lightA, lightB, lightC);
		} else {
			dirty = target.TEXTURE_ATLAS.getTextureMode(texId, -520787235);
			// Snap vertices to whole pixels for edge walking and row counts. The cast truncates
			// toward zero, so 3.4 becomes 3 and 3.6 becomes 4.
			float dx0 = (int) (x0 + 0.5F);
			float dx1 = (int) (x1 + 0.5F);
			float dx2 = (int) (x2 + 0.5F);
			float dy0 = (int) (y0 + 0.5F);
			float dy1 = (int) (y1 + 0.5F);
			float dy2 = (int) (y2 + 0.5F);
			float dx01 = dx1 - dx0;
			float dy01 = dy1 - dy0;
			float dx02 = dx2 - dx0;
			float dy02 = dy2 - dy0;
			// Twice the signed area of the snapped triangle. Zero means the snapped corners are
			// collinear or coincide, and nothing is drawn. Both signs pass, so either winding is
			// filled.
			float triArea = dx01 * dy02 - dx02 * dy01;
			if (triArea != 0.0F) {
				float lightGrad1 = lightB - lightA;
				float lightGrad2 = lightC - lightA;
				// Light gradients are in 9-bit fixed point (×512). Example: dx01=10, dy01=0,
				// dx02=0, dy02=10 gives triArea=100. With lightB-lightA=10, dlightdx =
				// 10*10*512/100 = 512, which is one light unit per column.
				int dlightdx = (int) (((lightGrad1 * dy02 - lightGrad2 * dy01) * 512.0F) / triArea);
				int dlightdy = (int) (((lightGrad2 * dx01 - lightGrad1 * dx02) * 512.0F) / triArea);
				float x01 = x1 - x0;
				float y01 = y1 - y0;
				float x02 = x2 - x0;
				float y02 = y2 - y0;
				// Depth gradients use the unsnapped coordinates so rounding does not tilt the
				// depth plane. This second zero test guards the divisions just below.
				float exactArea = x01 * y02 - x02 * y01;
				if (exactArea != 0.0F) {
					float depthGrad1 = z1 - z0;
					float depthGrad2 = z2 - z0;
					float dzdx = (y02 * depthGrad1 - y01 * depthGrad2) / exactArea;
					float dzdy = (depthGrad2 * x01 - depthGrad1 * x02) / exactArea;
					float slope12;
					// dx/dy slopes per edge. An edge with equal snapped y covers no rows, so 0
					// stands in and the division by zero is avoided.
					if (dy2 != dy1) {
						slope12 = (dx2 - dx1) / (dy2 - dy1);
					} else {
						slope12 = 0.0F;
					}

					float slope01;
					if (dy1 != dy0) {
						slope01 = dx01 / dy01;
					} else {
						slope01 = 0.0F;
					}

					float slope02;
					if (dy2 != dy0) {
						slope02 = dx02 / dy02;
					} else {
						slope02 = 0.0F;
					}

					// Texture-space vectors turned into fixed-point screen gradients
					int scale = target.scale;
					// Edges from P to M and from P to N in texture space. Their cross products
					// give the U and V numerators and the shared W denominator for
					// perspective-correct lookup.
					int edgeMx = texPx - texMx;
					int edgeMy = texPy - texMy;
					int edgeMz = texPz - texMz;
					int edgeNx = texNx - texPx;
					int edgeNy = texNy - texPy;
					int edgeNz = texNz - texPz;
					// The shift binds looser than the subtraction, so the whole difference is
					// shifted left by 14.
					int texUStart = edgeNx * texPy - edgeNy * texPx << 14;
					// The product is widened to long before the 14-bit shift so it cannot overflow
					// before the division by target.scale.
					int texUStepX = (int) (((long) (edgeNy * texPz - edgeNz * texPy) << 14) / scale);
					int texUStepY = (int) (((long) (edgeNz * texPx - edgeNx * texPz) << 14) / scale);
					int texVStart = edgeMx * texPy - edgeMy * texPx << 14;
					int texVStepX = (int) (((long) (edgeMy * texPz - edgeMz * texPy) << 14) / scale);
					int texVStepY = (int) (((long) (edgeMz * texPx - edgeMx * texPz) << 14) / scale);
					int texWStart = edgeMy * edgeNx - edgeMx * edgeNy << 14;
					int texWStepX = (int) (((long) (edgeNy * edgeMz - edgeMy * edgeNz) << 14) / scale);
					int texWStepY = (int) (((long) (edgeMx * edgeNz - edgeMz * edgeNx) << 14) / scale);
					int[] rowOffsets = target.rowOffsets;
					int viewHeight = target.viewHeight;
					// Pick the topmost vertex. On equal y, vertex 0 wins over 1 and 2, and vertex
					// 1 wins over 2. Each of the three branches repeats the same clipping and
					// two-part scanline walk from its own top vertex.
					if (dy0 <= dy1 && dy0 <= dy2) {
						// The top vertex is at or below the last row, so the whole triangle is off
						// screen.
						if (dy0 >= viewHeight) {
							return;
						}

						// Clamp the lower vertices to viewHeight so no loop writes past the last
						// row.
						if (dy1 > viewHeight) {
							dy1 = viewHeight;
						}

						if (dy2 > viewHeight) {
							dy2 = viewHeight;
						}

						// Light at vertex A, shifted to 9-bit fixed point and carried back to
						// column 0 plus one column step. Example: lightA=20, dx0=5, dlightdx=512
						// gives 10240-2560+512 = 8192.
						int lightVal = (lightA << 9) - (int) dx0 * dlightdx + dlightdx;
						float depth = startValue(x0, y0, z0, dzdx, dzdy);
						// Vertex 1 is the middle row, so edge 0→2 is the long edge. edgeX walks
						// 0→2, and dx0 then dx1 walk the short edges.
						if (dy1 < dy2) {
							float edgeX;
							// When the top vertex is above the screen, move both edges and the
							// light down by -dy0 rows to reach row 0. Only after that is dy0 set
							// to 0.
							if (dy0 < 0.0F) {
								edgeX = dx0 - slope02 * dy0;
								dx0 -= slope01 * dy0;
								lightVal -= (int) dy0 * dlightdy;
								dy0 = 0.0F;
							} else {
								edgeX = dx0;
							}

							// A middle vertex above the screen is slid along edge 1→2 to row 0 so
							// the second half starts at the right x.
							if (dy1 < 0.0F) {
								dx1 -= dy1 * slope12;
								dy1 = 0.0F;
							}

							// The texture numerators step per row from target.originY, so start
							// them rowDelta rows away from it.
							int rowDelta = (int) dy0 - target.originY;
							int texU = texUStart + texUStepY * rowDelta;
							int texV = texVStart + texVStepY * rowDelta;
							int texW = texWStart + rowDelta * texWStepY;
							// Decide which edge is on the left, because drawAffineSpan receives
							// the left x before the right x. For a flat top (dy0 == dy1) the long
							// edge is compared with edge 1→2 instead.
							if (dy0 != dy1 && slope02 < slope01 || dy0 == dy1 && slope02 > slope12) {
								// Rows are counted from the snapped y values. rowSpan1 covers top
								// to middle and rowSpan2 covers middle to bottom. A span of zero
								// or less draws nothing.
								float rowStart = (int) (dy0 + 0.5F);
								float rowMid = (int) (dy1 + 0.5F);
								float rowSpan2 = (int) (dy2 + 0.5F) - rowMid;
								float rowSpan1 = rowMid - rowStart;
								// dy0 is a whole row in 0..viewHeight-1 here, after the early
								// return and the clip to 0.
								int rowOffset = rowOffsets[(int) rowStart];

								// The pre-decrement makes the loop run exactly rowSpan1 times.
								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) edgeX, (int) dx0, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									edgeX += slope02;
									dx0 += slope01;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) edgeX, (int) dx1, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									edgeX += slope02;
									dx1 += slope12;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							} else {
								float rowStart = (int) (dy0 + 0.5F);
								float rowMid = (int) (dy1 + 0.5F);
								float rowSpan2 = (int) (dy2 + 0.5F) - rowMid;
								float rowSpan1 = rowMid - rowStart;
								int rowOffset = rowOffsets[(int) rowStart];

								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx0, (int) edgeX, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									edgeX += slope02;
									dx0 += slope01;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx1, (int) edgeX, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									edgeX += slope02;
									dx1 += slope12;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									depth += dzdy;
									texW += texWStepY;
								}
							}

						} else {
							float edgeX;
							if (dy0 < 0.0F) {
								edgeX = dx0 - slope02 * dy0;
								dx0 -= slope01 * dy0;
								lightVal -= (int) dy0 * dlightdy;
								dy0 = 0.0F;
							} else {
								edgeX = dx0;
							}

							if (dy2 < 0.0F) {
								dx2 -= dy2 * slope12;
								dy2 = 0.0F;
							}

							int rowDelta = (int) dy0 - target.originY;
							int texU = texUStart + texUStepY * rowDelta;
							int texV = texVStart + texVStepY * rowDelta;
							int texW = texWStart + rowDelta * texWStepY;
							// Here vertex 2 is the middle row and edge 0→1 is the long edge. The
							// flat-top tie compares edge 2→1 with edge 0→1.
							if (dy0 != dy2 && slope02 < slope01 || dy0 == dy2 && slope12 > slope01) {
								float rowStart = (int) (dy0 + 0.5F);
								float rowMid = (int) (dy2 + 0.5F);
								float rowSpan2 = (int) (dy1 + 0.5F) - rowMid;
								float rowSpan1 = rowMid - rowStart;
								int rowOffset = rowOffsets[(int) rowStart];

								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) edgeX, (int) dx0, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									edgeX += slope02;
									dx0 += slope01;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								// Second half: the short edge continues from vertex 2 along 2→1,
								// while dx0 keeps following the long edge.
								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx2, (int) dx0, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx2 += slope12;
									dx0 += slope01;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							} else {
								float rowStart = (int) (dy0 + 0.5F);
								float rowMid = (int) (dy2 + 0.5F);
								float rowSpan2 = (int) (dy1 + 0.5F) - rowMid;
								float rowSpan1 = rowMid - rowStart;
								int rowOffset = rowOffsets[(int) rowStart];

								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx0, (int) edgeX, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									edgeX += slope02;
									dx0 += slope01;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx0, (int) dx2, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx2 += slope12;
									dx0 += slope01;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							}

						}
					} else if (dy1 <= dy2) {
						// Vertex 1 is topmost. The clipping and stepping mirror the vertex-0
						// branch with the roles rotated.
						if (dy1 >= viewHeight) {
							return;
						}

						if (dy2 > viewHeight) {
							dy2 = viewHeight;
						}

						if (dy0 > viewHeight) {
							dy0 = viewHeight;
						}

						int lightVal = (lightB << 9) - (int) dx1 * dlightdx + dlightdx;
						float depth = startValue(x1, y1, z1, dzdx, dzdy);
						// Vertex 2 is the middle row, so edge 1→0 is the long edge.
						if (dy2 < dy0) {
							float edgeX;
							if (dy1 < 0.0F) {
								lightVal -= (int) dy1 * dlightdy;
								edgeX = dx1 - slope12 * dy1;
								dx1 -= slope01 * dy1;
								dy1 = 0.0F;
							} else {
								edgeX = dx1;
							}

							if (dy2 < 0.0F) {
								dx2 -= dy2 * slope02;
								dy2 = 0.0F;
							}

							int rowDelta = (int) dy1 - target.originY;
							int texU = texUStart + texUStepY * rowDelta;
							int texV = texVStart + texVStepY * rowDelta;
							int texW = texWStart + rowDelta * texWStepY;
							if (dy1 != dy2 && slope01 < slope12 || dy1 == dy2 && slope01 > slope02) {
								float rowStart = (int) (dy1 + 0.5F);
								float rowMid = (int) (dy2 + 0.5F);
								float rowSpan2 = (int) (dy0 + 0.5F) - rowMid;
								float rowSpan1 = rowMid - rowStart;
								int rowOffset = rowOffsets[(int) rowStart];

								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx1, (int) edgeX, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx1 += slope01;
									edgeX += slope12;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx1, (int) dx2, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx1 += slope01;
									dx2 += slope02;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							} else {
								float rowStart = (int) (dy1 + 0.5F);
								float rowMid = (int) (dy2 + 0.5F);
								float rowSpan2 = (int) (dy0 + 0.5F) - rowMid;
								float rowSpan1 = rowMid - rowStart;
								int rowOffset = rowOffsets[(int) rowStart];

								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) edgeX, (int) dx1, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx1 += slope01;
									edgeX += slope12;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx2, (int) dx1, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx1 += slope01;
									dx2 += slope02;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							}

						} else {
							// Vertex 0 is the middle row, or tied with vertex 2. edgeX walks 1→0
							// and dx1 walks the long edge 1→2.
							float edgeX;
							if (dy1 < 0.0F) {
								edgeX = dx1 - slope01 * dy1;
								dx1 -= slope12 * dy1;
								lightVal -= (int) dy1 * dlightdy;
								dy1 = 0.0F;
							} else {
								edgeX = dx1;
							}

							if (dy0 < 0.0F) {
								dx0 -= dy0 * slope02;
								dy0 = 0.0F;
							}

							int rowDelta = (int) dy1 - target.originY;
							int texU = texUStart + texUStepY * rowDelta;
							int texV = texVStart + texVStepY * rowDelta;
							int texW = texWStart + rowDelta * texWStepY;
							float rowStart = (int) (dy1 + 0.5F);
							float rowMid = (int) (dy0 + 0.5F);
							float rowSpan2 = (int) (dy2 + 0.5F) - rowMid;
							float rowSpan1 = rowMid - rowStart;
							int rowOffset = rowOffsets[(int) rowStart];
							// Only the slopes decide left and right in this case. There is no
							// separate flat-top test.
							if (slope01 < slope12) {
								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) edgeX, (int) dx1, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									edgeX += slope01;
									dx1 += slope12;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx0, (int) dx1, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx0 += slope02;
									dx1 += slope12;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							} else {
								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx1, (int) edgeX, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									edgeX += slope01;
									dx1 += slope12;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx1, (int) dx0, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx0 += slope02;
									dx1 += slope12;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							}

						}
					} else {
						// Vertex 2 is topmost. Its long edge is 2→1 when vertex 0 is the middle
						// row, and 2→0 otherwise.
						if (dy2 >= viewHeight) {
							return;
						}

						if (dy0 > viewHeight) {
							dy0 = viewHeight;
						}

						if (dy1 > viewHeight) {
							dy1 = viewHeight;
						}

						int lightVal = (lightC << 9) - (int) dx2 * dlightdx + dlightdx;
						float depth = startValue(x2, y2, z2, dzdx, dzdy);
						if (dy0 < dy1) {
							float edgeX;
							if (dy2 < 0.0F) {
								lightVal -= (int) dy2 * dlightdy;
								edgeX = dx2 - slope02 * dy2;
								dx2 -= slope12 * dy2;
								dy2 = 0.0F;
							} else {
								edgeX = dx2;
							}

							if (dy0 < 0.0F) {
								dx0 -= dy0 * slope01;
								dy0 = 0.0F;
							}

							int rowDelta = (int) dy2 - target.originY;
							int texU = texUStart + texUStepY * rowDelta;
							int texV = texVStart + texVStepY * rowDelta;
							int texW = texWStart + rowDelta * texWStepY;
							float rowStart = (int) (dy2 + 0.5F);
							float rowMid = (int) (dy0 + 0.5F);
							float rowSpan2 = (int) (dy1 + 0.5F) - rowMid;
							float rowSpan1 = rowMid - rowStart;
							int rowOffset = rowOffsets[(int) rowStart];
							if (slope12 < slope02) {
								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx2, (int) edgeX, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx2 += slope12;
									edgeX += slope02;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx2, (int) dx0, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx2 += slope12;
									dx0 += slope01;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							} else {
								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) edgeX, (int) dx2, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx2 += slope12;
									edgeX += slope02;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx0, (int) dx2, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx2 += slope12;
									dx0 += slope01;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							}

						} else {
							float edgeX;
							if (dy2 < 0.0F) {
								lightVal -= (int) dy2 * dlightdy;
								edgeX = dx2 - slope02 * dy2;
								dx2 -= slope12 * dy2;
								dy2 = 0.0F;
							} else {
								edgeX = dx2;
							}

							if (dy1 < 0.0F) {
								dx1 -= dy1 * slope01;
								dy1 = 0.0F;
							}

							int rowDelta = (int) dy2 - target.originY;
							int texU = texUStart + texUStepY * rowDelta;
							int texV = texVStart + texVStepY * rowDelta;
							int texW = texWStart + rowDelta * texWStepY;
							float rowStart = (int) (dy2 + 0.5F);
							float rowMid = (int) (dy1 + 0.5F);
							float rowSpan2 = (int) (dy0 + 0.5F) - rowMid;
							float rowSpan1 = rowMid - rowStart;
							int rowOffset = rowOffsets[(int) rowStart];
							if (slope12 < slope02) {
								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx2, (int) edgeX, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx2 += slope12;
									edgeX += slope02;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx1, (int) edgeX, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx1 += slope01;
									edgeX += slope02;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							} else {
								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) edgeX, (int) dx2, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx2 += slope12;
									edgeX += slope02;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) edgeX, (int) dx1, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx1 += slope01;
									edgeX += slope02;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							}

						}
					}
				}
			}
		}
	}

}
