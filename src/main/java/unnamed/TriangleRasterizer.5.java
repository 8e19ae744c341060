package unnamed;

/**
 * Fills triangles with shade and depth interpolated across each row span, and always reports
 * itself loaded and blended.
 */
public class TriangleRasterizer extends FaceRasterizer {

	@Override
	boolean isLoaded() {
		return true;
	}

	@Override
	boolean isBlended() {
		return true;
	}

	// Scan-converts the triangle row by row, interpolating shade and depth across every span.
	@Override
	void drawFaceFlat(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2,
			int shade0, int shade1, int shade2) {
		// Rounds each vertex to the nearest pixel for edge and shade setup; the cast truncates
		// toward zero, so a negative coordinate such as -1.7 becomes -1, not -2.
		float xA = (int) (x0 + 0.5F);
		float xB = (int) (x1 + 0.5F);
		float xC = (int) (x2 + 0.5F);
		float yA = (int) (y0 + 0.5F);
		float yB = (int) (y1 + 0.5F);
		float yC = (int) (y2 + 0.5F);
		float dxAB = xB - xA;
		float dyAB = yB - yA;
		float dxAC = xC - xA;
		float dyAC = yC - yA;
		// Twice the signed area, from the rounded corners. Zero means the triangle collapses to a
		// line or point, and nothing is drawn.
		float area = dxAB * dyAC - dxAC * dyAB;
		if (area != 0.0F) {
			float shadeA = shade0;
			float shadeB = shade1;
			float shadeC = shade2;
			float dShadeAB = shadeB - shadeA;
			float dShadeAC = shadeC - shadeA;
			// Shade plane gradients. For example, A(0,0)=0, B(10,0)=100 and C(0,10)=50 give area
			// 100, 10 per column and 5 per row.
			float shadeStepX = (dShadeAB * dyAC - dShadeAC * dyAB) / area;
			float shadeStepY = (dShadeAC * dxAB - dShadeAB * dxAC) / area;
			// Depth gradients use the unrounded coordinates, so pixel snapping does not skew
			// depth. A zero exact area also skips drawing.
			float exactDxAB = x1 - x0;
			float exactDyAB = y1 - y0;
			float exactDxAC = x2 - x0;
			float exactDyAC = y2 - y0;
			float exactArea = exactDxAB * exactDyAC - exactDxAC * exactDyAB;
			if (exactArea != 0.0F) {
				float dzAB = z1 - z0;
				float dzAC = z2 - z0;
				float depthStepX = (exactDyAC * dzAB - exactDyAB * dzAC) / exactArea;
				float depthStepY = (dzAC * exactDxAB - dzAB * exactDxAC) / exactArea;
				float slopeBC;
				// Per-row x advance of each edge. A horizontal edge gets 0 instead of a division
				// by zero; A(0,0) to B(10,5) gives 2 per row.
				if (yC != yB) {
					slopeBC = (xC - xB) / (yC - yB);
				} else {
					slopeBC = 0.0F;
				}
				float slopeAB;
				if (yB != yA) {
					slopeAB = dxAB / dyAB;
				} else {
					slopeAB = 0.0F;
				}
				float slopeAC;
				if (yC != yA) {
					slopeAC = dxAC / dyAC;
				} else {
					slopeAC = 0.0F;
				}
				RenderContext context = this.renderContext;
				int[] rowOffsets = context.rowOffsets;
				int height = context.height;
				// Selects the top vertex; on equal y, A is taken before B, and B before C.
				if (yA <= yB && yA <= yC) {
					// A is the top vertex
					float limit = height;
					// A top vertex at or past the last row leaves nothing visible. Lower vertices
					// are clamped to the bottom, so the loops stop there.
					if (!(yA >= limit)) {
						if (yB > limit) {
							yB = limit;
						}
						if (yC > limit) {
							yC = limit;
						}
						// Shade extrapolated back to column 0 of the top row, plus one column
						// step. From here it only moves by whole rows.
						float shade = shadeA - shadeStepX * xA + shadeStepX;
						float depth = startValue(x0, y0, z0, depthStepX, depthStepY);
						// B is the middle vertex here, so the long edge is AC and the short side
						// switches from AB to BC at row yB.
						if (yB < yC) {
							float xEdge;
							// Clips a top vertex above row 0 by advancing both edges and the shade
							// by -yA rows. For example, yA = -4 with slope 2 moves x by 8.
							if (yA < 0.0F) {
								xEdge = xA - slopeAC * yA;
								xA -= slopeAB * yA;
								shade -= yA * shadeStepY;
								yA = 0.0F;
							} else {
								xEdge = xA;
							}
							// If the middle vertex is also above row 0, BC starts where it crosses
							// row 0.
							if (yB < 0.0F) {
								xB -= yB * slopeBC;
								yB = 0.0F;
							}
							// Picks the left edge. When top and middle rows differ, the smaller
							// slope is on the left; for a flat top, the two lower edges decide.
							// Span arguments are left x, then right x.
							if (yA != yB && slopeAC < slopeAB || yA == yB && slopeAC > slopeBC) {
								float startY = (int) (yA + 0.5F);
								float midY = (int) (yB + 0.5F);
								float lowerRows = (int) (yC + 0.5F) - midY;
								float upperRows = midY - startY;
								// rowOffsets gives the first pixel of a row; each later row adds
								// PixelCanvas.width.
								int offset = rowOffsets[(int) startY];
								// Decrementing before the test draws exactly upperRows rows; a
								// count of zero or less draws none.
								while (true) {
									--upperRows;
									if (!(upperRows >= 0.0F)) {
										break;
									}
									drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xEdge, (int) xA, shade,
											shadeStepX, depth, depthStepX);
									xEdge += slopeAC;
									xA += slopeAB;
									shade += shadeStepY;
									offset += PixelCanvas.width;
									depth += depthStepY;
								}
								while (true) {
									--lowerRows;
									if (!(lowerRows >= 0.0F)) {
										return;
									}
									drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xEdge, (int) xB, shade,
											shadeStepX, depth, depthStepX);
									xEdge += slopeAC;
									xB += slopeBC;
									shade += shadeStepY;
									offset += PixelCanvas.width;
									depth += depthStepY;
								}
							}
							// The branch above always returns, so this is the mirrored case with
							// the long edge on the right.
							float startY = (int) (yA + 0.5F);
							float midY = (int) (yB + 0.5F);
							float lowerRows = (int) (yC + 0.5F) - midY;
							float upperRows = midY - startY;
							int offset = rowOffsets[(int) startY];
							while (true) {
								--upperRows;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xA, (int) xEdge, shade,
										shadeStepX, depth, depthStepX);
								xEdge += slopeAC;
								xA += slopeAB;
								shade += shadeStepY;
								offset += PixelCanvas.width;
								depth += depthStepY;
							}
							while (true) {
								--lowerRows;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xB, (int) xEdge, shade,
										shadeStepX, depth, depthStepX);
								xEdge += slopeAC;
								xB += slopeBC;
								shade += shadeStepY;
								offset += PixelCanvas.width;
								depth += depthStepY;
							}
						}
						// C is the middle vertex, or level with B, so the short side switches from
						// AB to BC at row yC.
						float xEdge;
						if (yA < 0.0F) {
							xEdge = xA - slopeAC * yA;
							xA -= slopeAB * yA;
							shade -= yA * shadeStepY;
							yA = 0.0F;
						} else {
							xEdge = xA;
						}
						if (yC < 0.0F) {
							xC -= yC * slopeBC;
							yC = 0.0F;
						}
						if (yA != yC && slopeAC < slopeAB || yA == yC && slopeBC > slopeAB) {
							float startY = (int) (yA + 0.5F);
							float midY = (int) (yC + 0.5F);
							float lowerRows = (int) (yB + 0.5F) - midY;
							float upperRows = midY - startY;
							int offset = rowOffsets[(int) startY];
							while (true) {
								--upperRows;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xEdge, (int) xA, shade,
										shadeStepX, depth, depthStepX);
								xEdge += slopeAC;
								xA += slopeAB;
								shade += shadeStepY;
								offset += PixelCanvas.width;
								depth += depthStepY;
							}
							while (true) {
								--lowerRows;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xC, (int) xA, shade,
										shadeStepX, depth, depthStepX);
								xC += slopeBC;
								xA += slopeAB;
								shade += shadeStepY;
								offset += PixelCanvas.width;
								depth += depthStepY;
							}
						}
						float startY = (int) (yA + 0.5F);
						float midY = (int) (yC + 0.5F);
						float lowerRows = (int) (yB + 0.5F) - midY;
						float upperRows = midY - startY;
						int offset = rowOffsets[(int) startY];
						while (true) {
							--upperRows;
							if (!(upperRows >= 0.0F)) {
								break;
							}
							drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xA, (int) xEdge, shade,
									shadeStepX, depth, depthStepX);
							xEdge += slopeAC;
							xA += slopeAB;
							shade += shadeStepY;
							offset += PixelCanvas.width;
							depth += depthStepY;
						}
						while (true) {
							--lowerRows;
							if (!(lowerRows >= 0.0F)) {
								return;
							}
							drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xA, (int) xC, shade,
									shadeStepX, depth, depthStepX);
							xC += slopeBC;
							xA += slopeAB;
							shade += shadeStepY;
							offset += PixelCanvas.width;
							depth += depthStepY;
						}
					}
				} else if (yB <= yC) {
					// B is the top vertex
					float limit = height;
					if (!(yB >= limit)) {
						if (yC > limit) {
							yC = limit;
						}
						if (yA > limit) {
							yA = limit;
						}
						float shade = shadeB - shadeStepX * xB + shadeStepX;
						float depth = startValue(x1, y1, z1, depthStepX, depthStepY);
						// C is the middle vertex here, so the long edge is AB and the short side
						// switches from BC to AC at row yC.
						if (yC < yA) {
							float xEdge;
							if (yB < 0.0F) {
								shade -= yB * shadeStepY;
								xEdge = xB - slopeBC * yB;
								xB -= slopeAB * yB;
								yB = 0.0F;
							} else {
								xEdge = xB;
							}
							if (yC < 0.0F) {
								xC -= yC * slopeAC;
								yC = 0.0F;
							}
							if (yB != yC && slopeAB < slopeBC || yB == yC && slopeAB > slopeAC) {
								float startY = (int) (yB + 0.5F);
								float midY = (int) (yC + 0.5F);
								float lowerRows = (int) (yA + 0.5F) - midY;
								float upperRows = midY - startY;
								int offset = rowOffsets[(int) startY];
								while (true) {
									--upperRows;
									if (!(upperRows >= 0.0F)) {
										break;
									}
									drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xB, (int) xEdge, shade,
											shadeStepX, depth, depthStepX);
									xB += slopeAB;
									xEdge += slopeBC;
									shade += shadeStepY;
									offset += PixelCanvas.width;
									depth += depthStepY;
								}
								while (true) {
									--lowerRows;
									if (!(lowerRows >= 0.0F)) {
										return;
									}
									drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xB, (int) xC, shade,
											shadeStepX, depth, depthStepX);
									xB += slopeAB;
									xC += slopeAC;
									shade += shadeStepY;
									offset += PixelCanvas.width;
									depth += depthStepY;
								}
							}
							float startY = (int) (yB + 0.5F);
							float midY = (int) (yC + 0.5F);
							float lowerRows = (int) (yA + 0.5F) - midY;
							float upperRows = midY - startY;
							int offset = rowOffsets[(int) startY];
							while (true) {
								--upperRows;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xEdge, (int) xB, shade,
										shadeStepX, depth, depthStepX);
								xB += slopeAB;
								xEdge += slopeBC;
								shade += shadeStepY;
								offset += PixelCanvas.width;
								depth += depthStepY;
							}
							while (true) {
								--lowerRows;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xC, (int) xB, shade,
										shadeStepX, depth, depthStepX);
								xB += slopeAB;
								xC += slopeAC;
								shade += shadeStepY;
								offset += PixelCanvas.width;
								depth += depthStepY;
							}
						}
						// A is the middle vertex, or level with C. xEdge follows BA down to A, and
						// xB follows the long edge BC.
						float xEdge;
						if (yB < 0.0F) {
							xEdge = xB - slopeAB * yB;
							xB -= slopeBC * yB;
							shade -= yB * shadeStepY;
							yB = 0.0F;
						} else {
							xEdge = xB;
						}
						if (yA < 0.0F) {
							xA -= yA * slopeAC;
							yA = 0.0F;
						}
						float startY = (int) (yB + 0.5F);
						float midY = (int) (yA + 0.5F);
						float lowerRows = (int) (yC + 0.5F) - midY;
						float upperRows = midY - startY;
						int offset = rowOffsets[(int) startY];
						// Left and right are decided once, from the two edges leaving B.
						if (slopeAB < slopeBC) {
							while (true) {
								--upperRows;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xEdge, (int) xB, shade,
										shadeStepX, depth, depthStepX);
								xEdge += slopeAB;
								xB += slopeBC;
								shade += shadeStepY;
								offset += PixelCanvas.width;
								depth += depthStepY;
							}
							while (true) {
								--lowerRows;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xA, (int) xB, shade,
										shadeStepX, depth, depthStepX);
								xA += slopeAC;
								xB += slopeBC;
								shade += shadeStepY;
								offset += PixelCanvas.width;
								depth += depthStepY;
							}
						}
						while (true) {
							--upperRows;
							if (!(upperRows >= 0.0F)) {
								break;
							}
							drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xB, (int) xEdge, shade,
									shadeStepX, depth, depthStepX);
							xEdge += slopeAB;
							xB += slopeBC;
							shade += shadeStepY;
							offset += PixelCanvas.width;
							depth += depthStepY;
						}
						while (true) {
							--lowerRows;
							if (!(lowerRows >= 0.0F)) {
								return;
							}
							drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xB, (int) xA, shade,
									shadeStepX, depth, depthStepX);
							xA += slopeAC;
							xB += slopeBC;
							shade += shadeStepY;
							offset += PixelCanvas.width;
							depth += depthStepY;
						}
					}
				} else {
					// C is the top vertex
					float limit = height;
					if (!(yC >= limit)) {
						if (yA > limit) {
							yA = limit;
						}
						if (yB > limit) {
							yB = limit;
						}
						float shade = shadeC - shadeStepX * xC + shadeStepX;
						float depth = startValue(x2, y2, z2, depthStepX, depthStepY);
						// A is the middle vertex here, so the long edge is CB and the short side
						// switches from CA to AB at row yA.
						if (yA < yB) {
							float xEdge;
							if (yC < 0.0F) {
								shade -= yC * shadeStepY;
								xEdge = xC - slopeAC * yC;
								xC -= slopeBC * yC;
								yC = 0.0F;
							} else {
								xEdge = xC;
							}
							if (yA < 0.0F) {
								xA -= yA * slopeAB;
								yA = 0.0F;
							}
							float startY = (int) (yC + 0.5F);
							float midY = (int) (yA + 0.5F);
							float lowerRows = (int) (yB + 0.5F) - midY;
							float upperRows = midY - startY;
							int offset = rowOffsets[(int) startY];
							// Left and right are decided once, from the two edges leaving C.
							if (slopeBC < slopeAC) {
								while (true) {
									--upperRows;
									if (!(upperRows >= 0.0F)) {
										break;
									}
									drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xC, (int) xEdge, shade,
											shadeStepX, depth, depthStepX);
									xC += slopeBC;
									xEdge += slopeAC;
									shade += shadeStepY;
									offset += PixelCanvas.width;
									depth += depthStepY;
								}
								while (true) {
									--lowerRows;
									if (!(lowerRows >= 0.0F)) {
										return;
									}
									drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xC, (int) xA, shade,
											shadeStepX, depth, depthStepX);
									xC += slopeBC;
									xA += slopeAB;
									shade += shadeStepY;
									offset += PixelCanvas.width;
									depth += depthStepY;
								}
							}
							while (true) {
								--upperRows;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xEdge, (int) xC, shade,
										shadeStepX, depth, depthStepX);
								xC += slopeBC;
								xEdge += slopeAC;
								shade += shadeStepY;
								offset += PixelCanvas.width;
								depth += depthStepY;
							}
							while (true) {
								--lowerRows;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xA, (int) xC, shade,
										shadeStepX, depth, depthStepX);
								xC += slopeBC;
								xA += slopeAB;
								shade += shadeStepY;
								offset += PixelCanvas.width;
								depth += depthStepY;
							}
						}
						// B is the middle vertex, or level with A. xC follows the long edge CA,
						// and xEdge follows CB and then BA.
						float xEdge;
						if (yC < 0.0F) {
							shade -= yC * shadeStepY;
							xEdge = xC - slopeAC * yC;
							xC -= slopeBC * yC;
							yC = 0.0F;
						} else {
							xEdge = xC;
						}
						if (yB < 0.0F) {
							xB -= yB * slopeAB;
							yB = 0.0F;
						}
						float startY = (int) (yC + 0.5F);
						float midY = (int) (yB + 0.5F);
						float lowerRows = (int) (yA + 0.5F) - midY;
						float upperRows = midY - startY;
						int offset = rowOffsets[(int) startY];
						if (slopeBC < slopeAC) {
							while (true) {
								--upperRows;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xC, (int) xEdge, shade,
										shadeStepX, depth, depthStepX);
								xC += slopeBC;
								xEdge += slopeAC;
								shade += shadeStepY;
								offset += PixelCanvas.width;
								depth += depthStepY;
							}
							while (true) {
								--lowerRows;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xB, (int) xEdge, shade,
										shadeStepX, depth, depthStepX);
								xB += slopeAB;
								xEdge += slopeAC;
								shade += shadeStepY;
								offset += PixelCanvas.width;
								depth += depthStepY;
							}
						}
						while (true) {
							--upperRows;
							if (!(upperRows >= 0.0F)) {
								break;
							}
							drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xEdge, (int) xC, shade,
									shadeStepX, depth, depthStepX);
							xC += slopeBC;
							xEdge += slopeAC;
							shade += shadeStepY;
							offset += PixelCanvas.width;
							depth += depthStepY;
						}
						while (true) {
							--lowerRows;
							if (!(lowerRows >= 0.0F)) {
								return;
							}
							drawGradientSpan(PixelCanvas.pixels, offset, 0, 0, (int) xEdge, (int) xB, shade,
									shadeStepX, depth, depthStepX);
							xB += slopeAB;
							xEdge += slopeAC;
							shade += shadeStepY;
							offset += PixelCanvas.width;
							depth += depthStepY;
						}
					}
				}
			}
		}
	}
}
