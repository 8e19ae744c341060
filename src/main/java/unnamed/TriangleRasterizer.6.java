package unnamed;

public class TriangleRasterizer extends FaceRasterizer
{

	// Rasterizes a triangle row by row, interpolating the shade value across it.
	@Override
	void drawFlatFaceShaded(float vertexA, float vertexB, float vertexC, float ay, float by, float cy, float rA, float rB, float rC, int shader) {
		// Adding 0.5 before the int cast rounds non-negative values to the nearest integer, so 3.6
		// becomes 4. Negative values round toward zero instead, so -1.7 becomes -1. The rounded
		// values drive row counts and slopes, and the unrounded ones drive the shade gradients.
		float yA = (int) (ay + 0.5F);
		float yB = (int) (by + 0.5F);
		float yC = (int) (cy + 0.5F);
		float ax = (int) (vertexA + 0.5F);
		float bx = (int) (vertexB + 0.5F);
		float cx = (int) (vertexC + 0.5F);
		float rD = yB - yA;
		float lD = bx - ax;
		float vA = yC - yA;
		float vB = cx - ax;
		float aY = by - ay;
		float aX = vertexB - vertexA;
		float bY = cy - ay;
		float bX = vertexC - vertexA;
		// xDivider is twice the signed area, taken from the unrounded coordinates. When it is zero
		// the points are collinear and nothing is drawn, which also keeps the two divisions below
		// finite.
		float xDivider = aY * bX - bY * aX;
		if (xDivider != 0.0F) {
			// shade gradients along both axes of the triangle
			float dSdA = rB - rA;
			float dSdB = rC - rA;
			// Solves the two edge equations by Cramer's rule: dSdC is the shade change per column
			// within a span, dSdD the change per row. With aY = 4, aX = 0, bY = 0, bX = 2, dSdA =
			// 8 and dSdB = 6, xDivider is 8, so dSdC = 16 / 8 = 2 and dSdD = 24 / 8 = 3.
			float dSdC = (bX * dSdA - aX * dSdB) / xDivider;
			float dSdD = (dSdB * aY - dSdA * bY) / xDivider;
			// These are column changes per row along B-C, A-B and A-C. Rows 0 to 5 with columns 10
			// to 20 give 2. An edge whose ends share a row gets 0 instead of a division by zero,
			// and since it spans no rows its loop never runs.
			float slopeB = cx != bx ? (yC - yB) / (cx - bx) : 0.0F;
			float slopeA = bx != ax ? rD / lD : 0.0F;
			float slopeC = cx != ax ? vA / vB : 0.0F;
			RenderContext cc = this.context;
			int[] rowOffsets = cc.rowOffsets;
			// No row from k downward is drawn. A triangle whose top row is at or past k is
			// skipped, and the lower vertices are clamped to k so the loops stop there. The slopes
			// were computed before clamping, so the edges keep their true direction.
			int k = cc.clipBottom;
			// Ties for the top row go to A first, then B, so every triangle enters exactly one of
			// the three branches.
			if (ax <= bx && ax <= cx) {
				// vertex A is the topmost
				if (ax < k) {
					if (bx > k) {
						bx = k;
					}
					if (cx > k) {
						cx = k;
					}
					// This is the starting shade for the first span, computed from vertex A's
					// unrounded coordinates and both gradients.
					float sheight = startValue(ay, vertexA, rA, dSdC, dSdD);
					// This picks the middle vertex, whose row splits the walk into two halves. On
					// a tie C is treated as the middle vertex, and the second half then has zero
					// rows.
					if (bx < cx) {
						float iaFix;
						// When the top row lies above row 0, both edges are advanced by -ax rows
						// so their columns match row 0. With ax = -3 and slopeA = 2, yA grows by
						// 6.
						if (ax < 0.0F) {
							iaFix = yA - slopeC * ax;
							yA -= ax * slopeA;
							ax = 0.0F;
						} else {
							iaFix = yA;
						}
						// The middle vertex gets the same advance, so the second half starts at
						// row 0 with the B-C edge's column for that row.
						if (bx < 0.0F) {
							yB -= bx * slopeB;
							bx = 0.0F;
						}
						// Below a single top vertex, the edge with the smaller slope is passed
						// first, so the two arms differ only in argument order. On a flat top (ax
						// == bx), slopeA is 0 and the edges converge on C, so the long edge goes
						// first when its slope is the larger.
						if ((ax != bx && slopeC < slopeA) || (ax == bx && slopeC > slopeB)) {
							float ibarwidth = (int) (ax + 0.5F);
							float midRow = (int) (bx + 0.5F);
							// al counts the rows in the top half and bl the rows in the lower
							// half. Each loop decrements before it tests, so it runs exactly that
							// many times, and not at all on zero or less. Rows 2, 5 and 9 give al
							// = 3 and bl = 4.
							float bl = (int) (cx + 0.5F) - midRow;
							float al = midRow - ibarwidth;
							// rowOffsets needs an entry for every row from 0 to k - 1, and the
							// clamps above keep the start row inside that range.
							int pixelOffset = rowOffsets[(int) ibarwidth];
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) iaFix, (int) yA, sheight, dSdC);
								// Every row advances each edge column by its slope, the shade by
								// dSdD and pixelOffset by one raster row, which keeps all four in
								// step.
								iaFix += slopeC;
								yA += slopeA;
								pixelOffset += Raster.width;
								sheight += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) iaFix, (int) yB, sheight, dSdC);
								iaFix += slopeC;
								yB += slopeB;
								pixelOffset += Raster.width;
								sheight += dSdD;
							}
						} else {
							float ibarwidth = (int) (ax + 0.5F);
							float midRow = (int) (bx + 0.5F);
							float bl = (int) (cx + 0.5F) - midRow;
							float al = midRow - ibarwidth;
							int pixelOffset = rowOffsets[(int) ibarwidth];
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) yA, (int) iaFix, sheight, dSdC);
								iaFix += slopeC;
								yA += slopeA;
								pixelOffset += Raster.width;
								sheight += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) yB, (int) iaFix, sheight, dSdC);
								iaFix += slopeC;
								yB += slopeB;
								pixelOffset += Raster.width;
								sheight += dSdD;
							}
						}
					} else {
						float iaFix2;
						if (ax < 0.0F) {
							iaFix2 = yA - slopeC * ax;
							yA -= ax * slopeA;
							ax = 0.0F;
						} else {
							iaFix2 = yA;
						}
						if (cx < 0.0F) {
							yC -= cx * slopeB;
							cx = 0.0F;
						}
						if ((ax != cx && slopeC < slopeA) || (ax == cx && slopeB > slopeA)) {
							float ibarwidth = (int) (ax + 0.5F);
							float midRow = (int) (cx + 0.5F);
							float bl = (int) (bx + 0.5F) - midRow;
							float al = midRow - ibarwidth;
							int pixelOffset = rowOffsets[(int) ibarwidth];
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) iaFix2, (int) yA, sheight, dSdC);
								iaFix2 += slopeC;
								yA += slopeA;
								pixelOffset += Raster.width;
								sheight += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) yC, (int) yA, sheight, dSdC);
								yC += slopeB;
								yA += slopeA;
								pixelOffset += Raster.width;
								sheight += dSdD;
							}
						} else {
							float ibarwidth = (int) (ax + 0.5F);
							float midRow = (int) (cx + 0.5F);
							float bl = (int) (bx + 0.5F) - midRow;
							float al = midRow - ibarwidth;
							int pixelOffset = rowOffsets[(int) ibarwidth];
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) yA, (int) iaFix2, sheight, dSdC);
								iaFix2 += slopeC;
								yA += slopeA;
								pixelOffset += Raster.width;
								sheight += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) yA, (int) yC, sheight, dSdC);
								yC += slopeB;
								yA += slopeA;
								pixelOffset += Raster.width;
								sheight += dSdD;
							}
						}
					}
				}
			} else if (bx <= cx) {
				// vertex B is the topmost
				if (bx < k) {
					if (cx > k) {
						cx = k;
					}
					if (ax > k) {
						ax = k;
					}
					float sheight2 = startValue(by, vertexB, rB, dSdC, dSdD);
					if (cx < ax) {
						float ibarwidth5;
						if (bx < 0.0F) {
							ibarwidth5 = yB - bx * slopeB;
							yB -= slopeA * bx;
							bx = 0.0F;
						} else {
							ibarwidth5 = yB;
						}
						if (cx < 0.0F) {
							yC -= cx * slopeC;
							cx = 0.0F;
						}
						if ((bx != cx && slopeA < slopeB) || (bx == cx && slopeA > slopeC)) {
							float ibarwidth = (int) (bx + 0.5F);
							float midRow = (int) (cx + 0.5F);
							float bl = (int) (ax + 0.5F) - midRow;
							float al = midRow - ibarwidth;
							int pixelOffset = rowOffsets[(int) ibarwidth];
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) yB, (int) ibarwidth5, sheight2, dSdC);
								yB += slopeA;
								ibarwidth5 += slopeB;
								pixelOffset += Raster.width;
								sheight2 += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) yB, (int) yC, sheight2, dSdC);
								yB += slopeA;
								yC += slopeC;
								pixelOffset += Raster.width;
								sheight2 += dSdD;
							}
						} else {
							float ibarwidth = (int) (bx + 0.5F);
							float midRow = (int) (cx + 0.5F);
							float bl = (int) (ax + 0.5F) - midRow;
							float al = midRow - ibarwidth;
							int pixelOffset = rowOffsets[(int) ibarwidth];
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) ibarwidth5, (int) yB, sheight2, dSdC);
								yB += slopeA;
								ibarwidth5 += slopeB;
								pixelOffset += Raster.width;
								sheight2 += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) yC, (int) yB, sheight2, dSdC);
								yB += slopeA;
								yC += slopeC;
								pixelOffset += Raster.width;
								sheight2 += dSdD;
							}
						}
					} else {
						float ibarwidth8;
						if (bx < 0.0F) {
							ibarwidth8 = yB - slopeA * bx;
							yB -= bx * slopeB;
							bx = 0.0F;
						} else {
							ibarwidth8 = yB;
						}
						if (ax < 0.0F) {
							yA -= ax * slopeC;
							ax = 0.0F;
						}
						float ibarwidth = (int) (bx + 0.5F);
						float midRow = (int) (ax + 0.5F);
						float bl = (int) (cx + 0.5F) - midRow;
						float al = midRow - ibarwidth;
						int pixelOffset = rowOffsets[(int) ibarwidth];
						// A lies strictly below B here, so no flat-top case is needed, and the
						// smaller of slopeA and slopeB decides which column goes first.
						if (slopeA < slopeB) {
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) ibarwidth8, (int) yB, sheight2, dSdC);
								ibarwidth8 += slopeA;
								yB += slopeB;
								pixelOffset += Raster.width;
								sheight2 += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) yA, (int) yB, sheight2, dSdC);
								yA += slopeC;
								yB += slopeB;
								pixelOffset += Raster.width;
								sheight2 += dSdD;
							}
						} else {
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) yB, (int) ibarwidth8, sheight2, dSdC);
								ibarwidth8 += slopeA;
								yB += slopeB;
								pixelOffset += Raster.width;
								sheight2 += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) yB, (int) yA, sheight2, dSdC);
								yA += slopeC;
								yB += slopeB;
								pixelOffset += Raster.width;
								sheight2 += dSdD;
							}
						}
					}
				}
			} else {
				// vertex C is the topmost
				if (cx < k) {
					if (ax > k) {
						ax = k;
					}
					if (bx > k) {
						bx = k;
					}
					float sheight3 = startValue(cy, vertexC, rC, dSdC, dSdD);
					if (ax < bx) {
						float ibarwidth9;
						if (cx < 0.0F) {
							ibarwidth9 = yC - cx * slopeC;
							yC -= slopeB * cx;
							cx = 0.0F;
						} else {
							ibarwidth9 = yC;
						}
						if (ax < 0.0F) {
							yA -= ax * slopeA;
							ax = 0.0F;
						}
						float ibarwidth = (int) (cx + 0.5F);
						float midRow = (int) (ax + 0.5F);
						float bl = (int) (bx + 0.5F) - midRow;
						float al = midRow - ibarwidth;
						int pixelOffset = rowOffsets[(int) ibarwidth];
						// C lies strictly above both A and B here, so comparing slopeB with slopeC
						// alone decides the column order.
						if (slopeB < slopeC) {
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) yC, (int) ibarwidth9, sheight3, dSdC);
								yC += slopeB;
								ibarwidth9 += slopeC;
								pixelOffset += Raster.width;
								sheight3 += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) yC, (int) yA, sheight3, dSdC);
								yC += slopeB;
								yA += slopeA;
								pixelOffset += Raster.width;
								sheight3 += dSdD;
							}
						} else {
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) ibarwidth9, (int) yC, sheight3, dSdC);
								yC += slopeB;
								ibarwidth9 += slopeC;
								pixelOffset += Raster.width;
								sheight3 += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) yA, (int) yC, sheight3, dSdC);
								yC += slopeB;
								yA += slopeA;
								pixelOffset += Raster.width;
								sheight3 += dSdD;
							}
						}
					} else {
						float ibarwidth12;
						if (cx < 0.0F) {
							ibarwidth12 = yC - cx * slopeC;
							yC -= slopeB * cx;
							cx = 0.0F;
						} else {
							ibarwidth12 = yC;
						}
						if (bx < 0.0F) {
							yB -= bx * slopeA;
							bx = 0.0F;
						}
						float ibarwidth = (int) (cx + 0.5F);
						float midRow = (int) (bx + 0.5F);
						float bl = (int) (ax + 0.5F) - midRow;
						float al = midRow - ibarwidth;
						int pixelOffset = rowOffsets[(int) ibarwidth];
						if (slopeB < slopeC) {
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) yC, (int) ibarwidth12, sheight3, dSdC);
								yC += slopeB;
								ibarwidth12 += slopeC;
								pixelOffset += Raster.width;
								sheight3 += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) yB, (int) ibarwidth12, sheight3, dSdC);
								yB += slopeA;
								ibarwidth12 += slopeC;
								pixelOffset += Raster.width;
								sheight3 += dSdD;
							}
						} else {
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) ibarwidth12, (int) yC, sheight3, dSdC);
								yC += slopeB;
								ibarwidth12 += slopeC;
								pixelOffset += Raster.width;
								sheight3 += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Raster.pixels, pixelOffset, shader, 0, (int) ibarwidth12, (int) yB, sheight3, dSdC);
								yB += slopeA;
								ibarwidth12 += slopeC;
								pixelOffset += Raster.width;
								sheight3 += dSdD;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Draws one pixel at xLeft, with the depth comparison passed to writePixel2 as the mask from
	 * differenceSignMask.
	 */
	final void drawRow(int[] pixels, float[] depth, int offset, int xLeft, float z) {
		writePixel2(pixels, depth, offset, xLeft, z, differenceSignMask(depth[offset], z));
	}
}
