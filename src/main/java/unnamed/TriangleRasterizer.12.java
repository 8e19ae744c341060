package unnamed;

/**
 * Triangle rasteriser whose textured path splits each face into an upper and a lower part at the
 * middle vertex and draws it one scanline at a time through drawPerspectiveRun.
 */
public class TriangleRasterizer extends FaceRasterizer {

    /**
     * The xFp values are used as row coordinates and the yFp values as column coordinates.
     * Lighting comes from the per-vertex hsl values and texture mapping from the u_ vertex
     * triples. Nothing is drawn for a zero-area face or one whose top row is at or below
     * clipHeight.
     */
    @Override
	void drawFaceWarped(float xFpA, float xFpB, float xFpC, float yFpA, float yFpB, float yFpC, float zFpA, float zFpB, float zFpC, int hslA, int hslB, int hslC, int u_Xa, int u_Xb, int u_Xc, int u_Ya, int u_Yb, int u_Yc, int u_Za, int u_Zb, int u_Zc, int texture_id)
	{

		int[] texels = context.textures.getTexels(texture_id, 16776960);

		if (texels == null)
		{
			// no texels for this texture: draw it flat-shaded with its average colour
			int flatColor = context.textures.getFlatColor(texture_id, -291904146);
			// Each vertex keeps its own hsl input, so the fallback still shades across the face
			// through drawFaceCore.
			int colorA = clampSaturation(flatColor, hslA);
			int colorB = clampSaturation(flatColor, hslB);
			int colorC = clampSaturation(flatColor, hslC);
			drawFaceCore(xFpA, xFpB, xFpC, yFpA, yFpB, yFpC, zFpA, zFpB, zFpC, colorA, colorB, colorC);
			return;
		}

		dirty = context.textures.getFlatMode(texture_id, -520787235);
		// Casting (v + 0.5F) to int rounds to the nearest value only for non-negative v; a
		// negative value truncates toward zero, so -1.7 becomes -1.
		float x2 = (int)(yFpA + 0.5F);
		float y2 = (int)(yFpB + 0.5F);
		float z2 = (int)(yFpC + 0.5F);
		float x1 = (int)(xFpA + 0.5F);
		float y1 = (int)(xFpB + 0.5F);
		float z1 = (int)(xFpC + 0.5F);
		float bx = y2 - x2;
		float by = y1 - x1;
		float cx = z2 - x2;
		float cy = z1 - x1;
		// Twice the signed area in rounded pixels. Either winding is accepted, and zero means
		// every later division would fail, so the face is skipped.
		float lineCrossProduct = bx * cy - cx * by;
		if (lineCrossProduct == 0.0F) {
			return;
		}
		float k3 = hslB - hslA;
		float k2 = hslC - hslA;

		// Light gradients are in hsl units scaled by 512. For A=(col 0,row 0,hsl 100),
		// B=(10,0,120), C=(0,10,100): cross=100, k3=20, k2=0, so
		// lightXGradient=(20*10)*512/100=1024, which is 2 hsl per column, and lightYGradient=0.
		int lightXGradient = (int)(((k3 * cy) - (k2 * by)) * 512.0F / lineCrossProduct);
		int lightYGradient = (int)((k2 * bx - k3 * cx) * 512.0F / lineCrossProduct);

		float bxExact = yFpB - yFpA;
		float byExact = xFpB - xFpA;
		float cxExact = yFpC - yFpA;
		float cyExact = xFpC - xFpA;
		// The depth gradients use unrounded coordinates, and that area can still be zero when the
		// rounded one is not, so it is checked on its own.
		float exactCross = bxExact * cyExact - cxExact * byExact;
		if (exactCross == 0.0F) {
			return;
		}

		float dzB = zFpB - zFpA;
		float dzC = zFpC - zFpA;
		// u is the change in z per column and u1_ is the change in z per row.
		float u = (cyExact * dzB - byExact * dzC) / exactCross;
		float u1_ = (dzC * bxExact - dzB * cxExact) / exactCross;

		// Column change per row along B->C (dxdy1), A->B (dxdy2) and A->C (dxdy3). A horizontal
		// edge gets slope 0 instead of dividing by zero.
		float dxdy1 = 0.0F;
		if (z1 != y1) {
			dxdy1 = (z2 - y2) / (z1 - y1);
		}
		float dxdy2 = 0.0F;
		if (y1 != x1) {
			dxdy2 = bx / by;
		}
		float dxdy3 = 0.0F;
		if (z1 != x1) {
			dxdy3 = cx / cy;
		}

		RenderContext rc = context;

		int divisor = rc.divisor;

		int dvaX 		= 		u_Xa - u_Xb;
		int dvaY 		= 		u_Ya - u_Yb;
		int dvaZ 		= 		u_Za - u_Zb;
		int dvbX 		=		u_Xc - u_Xa;
		int dvbY 		= 		u_Yc - u_Ya;
		int dvbZ 		=		u_Zc - u_Za;

		// texture-space vectors, stepped per column (X) and per row (Y)
		int uBase		=		(dvbX * u_Ya - dvbY * u_Xa) << 14;
		// Column steps carry 3 more bits of scale than the bases and row steps. The products are
		// widened to long before shifting and dividing so they cannot overflow int ahead of the
		// division by divisor.
		int uStepX		=		(int)(((long)(dvbY * u_Za - dvbZ * u_Ya) << 17) / (long)divisor);
		int uStepY		=		(int)(((long)(dvbZ * u_Xa - dvbX * u_Za) << 14) / (long)divisor);
		int vBase		=		(dvaX * u_Ya - dvaY * u_Xa) << 14;
		int vStepX		=		(int)(((long)(dvaY * u_Za - dvaZ * u_Ya) << 17) / (long)divisor);
		int vStepY		=		(int)(((long)(dvaZ * u_Xa - dvaX * u_Za) << 14) / (long)divisor);
		int wBase		=		(dvaY * dvbX - dvaX * dvbY) << 14;
		int wStepX		=		(int)(((long)(dvbY * dvaZ - dvaY * dvbZ) << 17) / (long)divisor);
		int wStepY		=		(int)(((long)(dvaX * dvbZ - dvaZ * dvbX) << 14) / (long)divisor);
		int[] rowTable	= 		rc.rowTable;
		int clipH 		= 		rc.clipHeight;

		// The branch is picked by the top vertex, the smallest row; ties go to A, then B.
		if (x1 <= y1 && x1 <= z1) {
			// If the top row is at or past clipHeight, the whole face is below the clip area.
			if (x1 >= clipH) {
				return;
			}
			// Clamping the other rows to clipHeight makes the row loops stop at the clip bottom.
			if (y1 > clipH) {
				y1 = clipH;
			}
			if (z1 > clipH) {
				z1 = clipH;
			}

			// Light is extrapolated from the top vertex back to column 0 and then offset by one
			// column step. Every row afterwards adds lightYGradient.
			int light = (hslA << 9) - (int) x2 * lightXGradient + lightXGradient;
			float xTave = startValue(yFpA, xFpA, zFpA, u, u1_);

			if (y1 < z1)
			{
				float xEdge;
				// A top above row 0 is moved to row 0 by advancing both edges, and the light, by
				// the number of skipped rows. After this, yStart is at least 0 and below
				// clipHeight, so rowTable[(int) yStart] stays in range.
				if (x1 < 0.0F)
				{
					xEdge = x2 - dxdy3 * x1;
					x2 -= dxdy2 * x1;
					light -= (int) x1 * lightYGradient;
					x1 = 0.0F;
				} else {
					xEdge = x2;
				}
				// The middle vertex is also moved to row 0 along its lower edge, so the row count
				// of the upper part becomes zero when it lies entirely above the clip area.
				if (y1 < 0.0F)
				{
					y2 -= y1 * dxdy1;
					y1 = 0.0F;
				}

				// The texture vectors are measured from context.clipTop, so they start at the
				// first drawn row and then advance by one row step per scanline.
				int rowOffset = (int) x1 - context.clipTop;
				int uxT = uBase + uStepY * rowOffset;
				int uyT = vBase + vStepY * rowOffset;
				int uzT = wBase + rowOffset * wStepY;

				// Chooses which edge is on the left. The long edge A->C is left when its slope is
				// smaller; with a flat top (A and B on one row), the two slopes from the top are
				// compared instead. drawPerspectiveRun expects the left column first.
				if ((x1 != y1 && dxdy3 < dxdy2) || (x1 == y1 && dxdy3 > dxdy1))
				{
					float yStart = (int)(x1 + 0.5F);
					float yMid = (int)(y1 + 0.5F);
					float lowerRows = (int)(z1 + 0.5F) - yMid;
					float upperRows = yMid - yStart;
					int dest_offset = rowTable[(int) yStart];
					// "while (--n >= 0)" runs n times and skips a part with zero or negative rows.
					// Edges, light, destination offset, texture vectors and xTave must all advance
					// together once per row.
					while (--upperRows >= 0.0F)
					{
						drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dest_offset, (int) xEdge, (int) x2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
						xEdge += dxdy3;
						x2 += dxdy2;
						light += lightYGradient;
						dest_offset += Rasterizer3.width;
						uxT += uStepY;
						uyT += vStepY;
						uzT += wStepY;
						xTave += u1_;
					}
					while (--lowerRows >= 0.0F)
					{
						drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dest_offset, (int) xEdge, (int) y2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
						xEdge += dxdy3;
						y2 += dxdy1;
						light += lightYGradient;
						dest_offset += Rasterizer3.width;
						uxT += uStepY;
						uyT += vStepY;
						uzT += wStepY;
						xTave += u1_;
					}
					return;
				}

				float yStart = (int)(x1 + 0.5F);
				float yMid = (int)(y1 + 0.5F);
				float lowerRows = (int)(z1 + 0.5F) - yMid;
				float upperRows = yMid - yStart;
				int dest_offset = rowTable[(int) yStart];
				while (--upperRows >= 0.0F)
				{
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dest_offset, (int) x2, (int) xEdge, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					xEdge += dxdy3;
					x2 += dxdy2;
					light += lightYGradient;
					dest_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				while (--lowerRows >= 0.0F)
				{
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dest_offset, (int) y2, (int) xEdge, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					xEdge += dxdy3;
					y2 += dxdy1;
					light += lightYGradient;
					dest_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				return;
			}

			float xEdge;
			if (x1 < 0.0F) {
				xEdge = x2 - dxdy3 * x1;
				x2 -= dxdy2 * x1;
				light = (int) (light - lightYGradient * x1);
				x1 = 0.0F;
			} else {
				xEdge = x2;
			}
			if (z1 < 0.0F) {
				z2 -= z1 * dxdy1;
				z1 = 0.0F;
			}
			int rowOffset = (int) x1 - context.clipTop;
			int uxT = uBase + uStepY * rowOffset;
			int uyT = vBase + vStepY * rowOffset;
			int uzT = wBase + rowOffset * wStepY;

			// Same as the branch where B is the middle vertex, with C as the middle vertex, so the
			// lower part follows B->C from C down to B.
			if ((x1 != z1 && dxdy3 < dxdy2) || (x1 == z1 && dxdy1 > dxdy2))
			{
				float yStart = (int)(x1 + 0.5F);
				float yMid = (int)(z1 + 0.5F);
				float lowerRows = (int)(y1 + 0.5F) - yMid;
				float upperRows = yMid - yStart;
				int dest_offset = rowTable[(int) yStart];
				while (--upperRows >= 0.0F) {
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dest_offset, (int) xEdge, (int) x2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					xEdge += dxdy3;
					x2 += dxdy2;
					light += lightYGradient;
					dest_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				while (--lowerRows >= 0.0F) {
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dest_offset, (int) z2, (int) x2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					z2 += dxdy1;
					x2 += dxdy2;
					light += lightYGradient;
					dest_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				return;
			}

			float yStart = (int)(x1 + 0.5F);
			float yMid = (int)(z1 + 0.5F);
			float lowerRows = (int)(y1 + 0.5F) - yMid;
			float upperRows = yMid - yStart;
			int dest_offset = rowTable[(int) yStart];
			while (--upperRows >= 0.0F) {
				drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dest_offset, (int) x2, (int) xEdge, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
				xEdge += dxdy3;
				x2 += dxdy2;
				light += lightYGradient;
				dest_offset += Rasterizer3.width;
				uxT += uStepY;
				uyT += vStepY;
				uzT += wStepY;
				xTave += u1_;
			}
			while (--lowerRows >= 0.0F) {
				drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dest_offset, (int) x2, (int) z2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
				z2 += dxdy1;
				x2 += dxdy2;
				light += lightYGradient;
				dest_offset += Rasterizer3.width;
				uxT += uStepY;
				uyT += vStepY;
				uzT += wStepY;
				xTave += u1_;
			}
		} else if (y1 <= z1) {
			if (y1 >= clipH) {
				return;
			}
			if (z1 > clipH) {
				z1 = clipH;
			}
			if (x1 > clipH) {
				x1 = clipH;
			}
			int light = (hslB << 9) - (int) y2 * lightXGradient + lightXGradient;
			float xTave = startValue(yFpB, xFpB, zFpB, u, u1_);

			if (z1 < x1)
			{
				float xEdge;
				if (y1 < 0.0F)
				{
					light -= (int) y1 * lightYGradient;
					xEdge = y2 - dxdy1 * y1;
					y2 -= dxdy2 * y1;
					y1 = 0.0F;
				} else {
					xEdge = y2;
				}
				if (z1 < 0.0F)
				{
					z2 -= z1 * dxdy3;
					z1 = 0.0F;
				}
				int rowOffset = (int) y1 - context.clipTop;
				int uxT = uBase + uStepY * rowOffset;
				int uyT = vBase + vStepY * rowOffset;
				int uzT = wBase + rowOffset * wStepY;

				if ((y1 != z1 && dxdy2 < dxdy1) || (y1 == z1 && dxdy2 > dxdy3))
				{
					float yStart = (int)(y1 + 0.5F);
					float yMid = (int)(z1 + 0.5F);
					float lowerRows = (int)(x1 + 0.5F) - yMid;
					float upperRows = yMid - yStart;
					int dst_offset = rowTable[(int) yStart];
					while (--upperRows >= 0.0F) {
						drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) y2, (int) xEdge, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
						y2 += dxdy2;
						xEdge += dxdy1;
						light += lightYGradient;
						dst_offset += Rasterizer3.width;
						uxT += uStepY;
						uyT += vStepY;
						uzT += wStepY;
						xTave += u1_;
					}
					while (--lowerRows >= 0.0F) {
						drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) y2, (int) z2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
						y2 += dxdy2;
						z2 += dxdy3;
						light += lightYGradient;
						dst_offset += Rasterizer3.width;
						uxT += uStepY;
						uyT += vStepY;
						uzT += wStepY;
						xTave += u1_;
					}
					return;
				}

				float yStart = (int)(y1 + 0.5F);
				float yMid = (int)(z1 + 0.5F);
				float lowerRows = (int)(x1 + 0.5F) - yMid;
				float upperRows = yMid - yStart;
				int dst_offset = rowTable[(int) yStart];
				while (--upperRows >= 0.0F) {
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) xEdge, (int) y2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					y2 += dxdy2;
					xEdge += dxdy1;
					light += lightYGradient;
					dst_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				while (--lowerRows >= 0.0F) {
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) z2, (int) y2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					y2 += dxdy2;
					z2 += dxdy3;
					light += lightYGradient;
					dst_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				return;
			}

			float xEdge;
			if (y1 < 0.0F) {
				xEdge = y2 - dxdy2 * y1;
				y2 -= dxdy1 * y1;
				light -= (int) y1 * lightYGradient;
				y1 = 0.0F;
			} else {
				xEdge = y2;
			}
			if (x1 < 0.0F) {
				x2 -= x1 * dxdy3;
				x1 = 0.0F;
			}
			int rowOffset = (int) y1 - context.clipTop;
			int uxT = uBase + uStepY * rowOffset;
			int uyT = vBase + vStepY * rowOffset;
			int uzT = wBase + rowOffset * wStepY;
			float yStart = (int)(y1 + 0.5F);
			float yMid = (int)(x1 + 0.5F);
			float lowerRows = (int)(z1 + 0.5F) - yMid;
			float upperRows = yMid - yStart;
			int dst_offset = rowTable[(int) yStart];
			// With a flat top here (B and C on one row), dxdy2 and dxdy1 are the two slopes
			// leaving B, so comparing them alone picks the left edge.
			if (dxdy2 < dxdy1)
			{
				while (--upperRows >= 0.0F)
				{
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) xEdge, (int) y2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					xEdge += dxdy2;
					y2 += dxdy1;
					light += lightYGradient;
					dst_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				while (--lowerRows >= 0.0F)
				{
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) x2, (int) y2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					x2 += dxdy3;
					y2 += dxdy1;
					light += lightYGradient;
					dst_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				return;
			}

			while (--upperRows >= 0.0F) {
				drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) y2, (int) xEdge, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
				xEdge += dxdy2;
				y2 += dxdy1;
				light += lightYGradient;
				dst_offset += Rasterizer3.width;
				uxT += uStepY;
				uyT += vStepY;
				uzT += wStepY;
				xTave += u1_;
			}
			while (--lowerRows >= 0.0F) {
				drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) y2, (int) x2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
				x2 += dxdy3;
				y2 += dxdy1;
				light += lightYGradient;
				dst_offset += Rasterizer3.width;
				uxT += uStepY;
				uyT += vStepY;
				uzT += wStepY;
				xTave += u1_;
			}
		} else {
			if (z1 >= clipH) {
				return;
			}
			if (x1 > clipH) {
				x1 = clipH;
			}
			if (y1 > clipH) {
				y1 = clipH;
			}
			int light = (hslC << 9) - (int) z2 * lightXGradient + lightXGradient;
			float xTave = startValue(yFpC, xFpC, zFpC, u, u1_);
			if (x1 < y1) {
				float xEdge;
				if (z1 < 0.0F) {
					light -= (int) z1 * lightYGradient;
					xEdge = z2 - dxdy3 * z1;
					z2 -= dxdy1 * z1;
					z1 = 0.0F;
				} else {
					xEdge = z2;
				}
				if (x1 < 0.0F) {
					x2 -= x1 * dxdy2;
					x1 = 0.0F;
				}
				int rowOffset = (int) z1 - context.clipTop;
				int uxT = uBase + uStepY * rowOffset;
				int uyT = vBase + vStepY * rowOffset;
				int uzT = wBase + rowOffset * wStepY;
				float yStart = (int)(z1 + 0.5F);
				float yMid = (int)(x1 + 0.5F);
				float lowerRows = (int)(y1 + 0.5F) - yMid;
				float upperRows = yMid - yStart;
				int dst_offset = rowTable[(int) yStart];
				// dxdy1 (C->B) and dxdy3 (C->A) are the two edges leaving C, so their order
				// decides which column is passed as the left one.
				if (dxdy1 < dxdy3)
				{
					while (--upperRows >= 0.0F)
					{
						drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) z2, (int) xEdge, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
						z2 += dxdy1;
						xEdge += dxdy3;
						light += lightYGradient;
						dst_offset += Rasterizer3.width;
						uxT += uStepY;
						uyT += vStepY;
						uzT += wStepY;
						xTave += u1_;
					}
					while (--lowerRows >= 0.0F)
					{
						drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) z2, (int) x2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
						z2 += dxdy1;
						x2 += dxdy2;
						light += lightYGradient;
						dst_offset += Rasterizer3.width;
						uxT += uStepY;
						uyT += vStepY;
						uzT += wStepY;
						xTave += u1_;
					}
					return;
				}
				while (--upperRows >= 0.0F) {
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) xEdge, (int) z2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					z2 += dxdy1;
					xEdge += dxdy3;
					light += lightYGradient;
					dst_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				while (--lowerRows >= 0.0F) {
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) x2, (int) z2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					z2 += dxdy1;
					x2 += dxdy2;
					light += lightYGradient;
					dst_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				return;
			}

			float xEdge;
			if (z1 < 0.0F) {
				light -= (int) z1 * lightYGradient;
				xEdge = z2 - dxdy3 * z1;
				z2 -= dxdy1 * z1;
				z1 = 0.0F;
			} else {
				xEdge = z2;
			}
			if (y1 < 0.0F) {
				y2 -= y1 * dxdy2;
				y1 = 0.0F;
			}
			int rowOffset = (int) z1 - context.clipTop;
			int uxT = uBase + uStepY * rowOffset;
			int uyT = vBase + vStepY * rowOffset;
			int uzT = wBase + rowOffset * wStepY;
			float yStart = (int)(z1 + 0.5F);
			float yMid = (int)(y1 + 0.5F);
			float lowerRows = (int)(x1 + 0.5F) - yMid;
			float upperRows = yMid - yStart;
			int dst_offset = rowTable[(int) yStart];
			if (dxdy1 < dxdy3) {
				while (--upperRows >= 0.0F) {
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) z2, (int) xEdge, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					z2 += dxdy1;
					xEdge += dxdy3;
					light += lightYGradient;
					dst_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				while (--lowerRows >= 0.0F) {
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) y2, (int) xEdge, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					y2 += dxdy2;
					xEdge += dxdy3;
					light += lightYGradient;
					dst_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				return;
			}
			while (--upperRows >= 0.0F) {
				drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) xEdge, (int) z2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
				z2 += dxdy1;
				xEdge += dxdy3;
				light += lightYGradient;
				dst_offset += Rasterizer3.width;
				uxT += uStepY;
				uyT += vStepY;
				uzT += wStepY;
				xTave += u1_;
			}
			while (--lowerRows >= 0.0F) {
				drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) xEdge, (int) y2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
				y2 += dxdy2;
				xEdge += dxdy3;
				light += lightYGradient;
				dst_offset += Rasterizer3.width;
				uxT += uStepY;
				uyT += vStepY;
				uzT += wStepY;
				xTave += u1_;
			}
		}
	}

}
