package unnamed;

/**
 * Rows come from the x coordinates and columns from the y coordinates. Rounded x picks the
 * lineOffsets entry and rounded y is the column handed to drawAffineSpan, so the sx* values hold
 * rows and the sy* values hold columns.
 */
public class TriangleRasterizer extends FaceRasterizer
{

	/**
	 * Fills a textured triangle. It splits the triangle at the middle vertex and walks rows down
	 * from the top one. Each row steps both edge columns, the a-value, the depth value and the
	 * a/b/c vectors. A triangle with zero area in rounded or unrounded coordinates draws nothing.
	 */
	@Override
	void drawFaceStriped(float x0, float x1, float x2, float y0, float y1, float y2,
						 float z0, float z1, float z2, int a0, int a1, int a2, int b0, int b1, int b2,
						 int c0, int c1, int c2, int d0, int d1, int d2, int texture)
	{
		int[] tex = this.target.textures.getPixels(texture, 16776960);
		RenderContext render = this.target;
		if (tex == null)
		{
			// No texture pixels available: draw through the untextured path instead
			int textureBase = render.textures.getBase(texture, -243569497);
			// Draws with the texture's base value, putting each a-value through clampSaturation.
			this.drawFaceCore(x0, x1, x2, y0, y1, y2, z0, z1, z2, FaceRasterizer.clampSaturation(textureBase, a0),
					FaceRasterizer.clampSaturation(textureBase, a1), FaceRasterizer.clampSaturation(textureBase, a2));
			return;
		}
		// Set only on the textured path, since the untextured fallback returns before this.
		dirty = render.textures.getMode(texture, -520787235);
		// Rounds to nearest by adding 0.5 and truncating. Truncation goes toward zero, so 2.6
		// becomes 3 but -0.9 becomes 0.
		float sy0 = (int)(y0 + 0.5F);
		float sy1 = (int)(y1 + 0.5F);
		float sy2 = (int)(y2 + 0.5F);
		float sx0 = (int)(x0 + 0.5F);
		float sx1 = (int)(x1 + 0.5F);
		float sx2 = (int)(x2 + 0.5F);
		float dy1 = sy1 - sy0;
		float dx1 = sx1 - sx0;
		float dy2 = sy2 - sy0;
		float dx2 = sx2 - sx0;
		// Twice the signed area in rounded coordinates. Zero means the vertices are collinear and
		// nothing is drawn.
		float det = dy1 * dx2 - dy2 * dx1;
		if (det != 0.0F)
		{
			float du1 = a1 - a0;
			float du2 = a2 - a0;
			// Column gradient of the a-values in 9-bit fixed point. Example: a = 0, 10, 0 at (row,
			// column) (0,0), (0,10), (10,0) gives det = 100 and dudx = 10*10*512/100 = 512, which
			// is 1.0 per column. dudy is 0.
			int dudx = (int)((du1 * dx2 - du2 * dx1) * 512.0F / det);
			int dudy = (int)((du2 * dy1 - du1 * dy2) * 512.0F / det);
			float py1 = y1 - y0;
			float px1 = x1 - x0;
			float py2 = y2 - y0;
			float px2 = x2 - x0;
			// The depth gradients use the unrounded coordinates, so they get their own area check.
			float det2 = py1 * px2 - py2 * px1;
			if (det2 != 0.0F)
			{
				float pz1 = z1 - z0;
				float pz2 = z2 - z0;
				// Depth change per column. The next line gives the change per row.
				float invSlopeDzdx = (px2 * pz1 - px1 * pz2) / det2;
				float invSlopeDzdy = (pz2 * py1 - pz1 * py2) / det2;
				float invSlope12;
				// An edge whose ends share a row spans no rows, so its slope is set to 0 instead
				// of dividing by zero.
				if (sx2 != sx1)
				{
					invSlope12 = (sy2 - sy1) / (sx2 - sx1);
				}
				else
				{
					invSlope12 = 0.0F;
				}
				float invSlope01;
				if (sx1 != sx0)
				{
					invSlope01 = dy1 / dx1;
				}
				else
				{
					invSlope01 = 0.0F;
				}
				float invSlope02;
				if (sx2 != sx0)
				{
					invSlope02 = dy2 / dx2;
				}
				else
				{
					invSlope02 = 0.0F;
				}
				RenderContext context = this.target;
				int divisor = context.divisor;
				int s0 = b0 - b1;
				int s1 = c0 - c1;
				int s2 = d0 - d1;
				int t1 = b2 - b0;
				int t2 = c2 - c0;
				int t3 = d2 - d0;
				// The shift binds looser than the subtraction, so the whole difference is scaled
				// by 2^14. ex, invSlopeDudx and invSlopeDudy are the z, x and y components of t ×
				// (b0, c0, d0). Only the z part is left undivided.
				int ex = t1 * c0 - t2 * b0 << 14;
				long divisorLong = divisor;
				// Shifted as a long before dividing by divisor. A zero divisor makes the long
				// division throw ArithmeticException.
				int invSlopeDudx = (int)(((long)(t2 * d0 - t3 * c0) << 14) / divisorLong);
				int invSlopeDudy = (int)(((long)(t3 * b0 - t1 * d0) << 14) / divisorLong);
				// ey, invSlopeDvdx and invSlopeDvdy are the z, x and y components of s × (b0, c0,
				// d0), with s = (s0, s1, s2).
				int ey = s0 * c0 - s1 * b0 << 14;
				int invSlopeDvdx = (int)(((long)(s1 * d0 - s2 * c0) << 14) / divisorLong);
				int invSlopeDvdy = (int)(((long)(s2 * b0 - s0 * d0) << 14) / divisorLong);
				// ez, dzdx and dzdy are the z, x and y components of t × s.
				int ez = s1 * t1 - s0 * t2 << 14;
				int dzdx = (int)(((long)(t2 * s2 - s1 * t3) << 14) / divisorLong);
				int dzdy = (int)(((long)(s0 * t3 - s2 * t1) << 14) / divisorLong);
				int[] lineOffsets = context.lineOffsets;
				int bottom = context.clipBottom;
				// The topmost vertex starts the walk; the triangle is split at the middle vertex
				if (sx0 <= sx1 && sx0 <= sx2)
				{
					float limit = bottom;
					// Nothing is drawn when the top row is at or below clipBottom. The lower
					// vertices are clamped to clipBottom so the row loops stop there.
					if (!(sx0 >= limit))
					{
						if (sx1 > limit)
						{
							sx1 = limit;
						}
						if (sx2 > limit)
						{
							sx2 = limit;
						}
						// Start value of a in 9-bit fixed point. It is moved back to column 0 of
						// the top row and then forward one column step.
						int ti = (a0 << 9) - (int)sy0 * dudx + dudx;
						// scan steps by invSlopeDzdy per row. drawAffineSpan receives invSlopeDzdx
						// for the step per column.
						float scan = startValue(y0, x0, z0, invSlopeDzdx, invSlopeDzdy);
						if (sx1 < sx2)
						{
							float secondEdge;
							// Rows above 0 are skipped by moving both edges and ti forward by -sx0
							// rows. Example: sx0 = -3 and invSlope01 = 2 move sy0 six columns
							// right.
							if (sx0 < 0.0F)
							{
								secondEdge = sy0 - invSlope02 * sx0;
								sy0 -= invSlope01 * sx0;
								ti -= (int)sx0 * dudy;
								sx0 = 0.0F;
							}
							else
							{
								secondEdge = sy0;
							}
							// A middle vertex above row 0 is moved along edge 1-2 to row 0, so the
							// second half starts at the right column.
							if (sx1 < 0.0F)
							{
								sy1 -= sx1 * invSlope12;
								sx1 = 0.0F;
							}
							// Advances the a, b and c vectors from clipTop to the first drawn row.
							int bone = (int)sx0 - this.target.clipTop;
							int a = ex + invSlopeDudy * bone;
							int b = ey + invSlopeDvdy * bone;
							int c = ez + bone * dzdy;
							// Picks the left edge. When the edges leave vertex 0 together, the
							// smaller slope is left. When the top edge is flat, the slopes of the
							// lower edges decide. The left column is passed first to
							// drawAffineSpan.
							if (sx0 != sx1 && invSlope02 < invSlope01 || sx0 == sx1 && invSlope02 > invSlope12)
							{
								float startRight = (int)(sx0 + 0.5F);
								float endRight = (int)(sx1 + 0.5F);
								// dist counts rows from the top vertex to the middle one, and
								// dist2 from the middle to the bottom. --dist >= 0 runs a loop
								// dist times, and not at all when the count is zero or negative.
								float dist2 = (int)(sx2 + 0.5F) - endRight;
								float dist = endRight - startRight;
								// The start row here is at least 0 and below clipBottom, so
								// lineOffsets must cover rows 0 to clipBottom - 1.
								int offset = lineOffsets[(int)startRight];
								while (--dist >= 0)
								{
									drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)secondEdge, (int)sy0, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
									secondEdge += invSlope02;
									sy0 += invSlope01;
									ti += dudy;
									// Only the first row offset is read from lineOffsets. Later
									// rows are taken to lie Rasterizer3.width entries apart.
									offset += Rasterizer3.width;
									a += invSlopeDudy;
									b += invSlopeDvdy;
									c += dzdy;
									scan += invSlopeDzdy;
								}
								while (--dist2 >= 0)
								{
									drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)secondEdge, (int)sy1, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
									secondEdge += invSlope02;
									sy1 += invSlope12;
									ti += dudy;
									offset += Rasterizer3.width;
									a += invSlopeDudy;
									b += invSlopeDvdy;
									c += dzdy;
									scan += invSlopeDzdy;
								}
								return;
							}
							float startRight = (int)(sx0 + 0.5F);
							float endRight = (int)(sx1 + 0.5F);
							float dist2 = (int)(sx2 + 0.5F) - endRight;
							float dist = endRight - startRight;
							int offset = lineOffsets[(int)startRight];
							while (--dist >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy0, (int)secondEdge, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								secondEdge += invSlope02;
								sy0 += invSlope01;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							while (--dist2 >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy1, (int)secondEdge, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								secondEdge += invSlope02;
								sy1 += invSlope12;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								scan += invSlopeDzdy;
								c += dzdy;
							}
							return;
						}
						float secondEdge;
						if (sx0 < 0.0F)
						{
							secondEdge = sy0 - invSlope02 * sx0;
							sy0 -= invSlope01 * sx0;
							ti -= (int)sx0 * dudy;
							sx0 = 0.0F;
						}
						else
						{
							secondEdge = sy0;
						}
						if (sx2 < 0.0F)
						{
							sy2 -= sx2 * invSlope12;
							sx2 = 0.0F;
						}
						int bone = (int)sx0 - this.target.clipTop;
						int a = ex + invSlopeDudy * bone;
						int b = ey + invSlopeDvdy * bone;
						int c = ez + bone * dzdy;
						// Vertex 1 is the bottom one here. The long edge is 0-1, and the second
						// half follows edge 2-1 from vertex 2.
						if (sx0 != sx2 && invSlope02 < invSlope01 || sx0 == sx2 && invSlope12 > invSlope01)
						{
							float startRight = (int)(sx0 + 0.5F);
							float endRight = (int)(sx2 + 0.5F);
							float dist2 = (int)(sx1 + 0.5F) - endRight;
							float dist = endRight - startRight;
							int offset = lineOffsets[(int)startRight];
							while (--dist >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)secondEdge, (int)sy0, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								secondEdge += invSlope02;
								sy0 += invSlope01;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							while (--dist2 >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy2, (int)sy0, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								sy2 += invSlope12;
								sy0 += invSlope01;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							return;
						}
						float startRight = (int)(sx0 + 0.5F);
						float endRight = (int)(sx2 + 0.5F);
						float dist2 = (int)(sx1 + 0.5F) - endRight;
						float dist = endRight - startRight;
						int offset = lineOffsets[(int)startRight];
						while (--dist >= 0)
						{
							drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy0, (int)secondEdge, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
							secondEdge += invSlope02;
							sy0 += invSlope01;
							ti += dudy;
							offset += Rasterizer3.width;
							a += invSlopeDudy;
							b += invSlopeDvdy;
							c += dzdy;
							scan += invSlopeDzdy;
						}
						while (--dist2 >= 0)
						{
							drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy0, (int)sy2, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
							sy2 += invSlope12;
							sy0 += invSlope01;
							ti += dudy;
							offset += Rasterizer3.width;
							a += invSlopeDudy;
							b += invSlopeDvdy;
							c += dzdy;
							scan += invSlopeDzdy;
						}
					}
				}
				else if (sx1 <= sx2)
				{
					float limit = bottom;
					if (!(sx1 >= limit))
					{
						if (sx2 > limit)
						{
							sx2 = limit;
						}
						if (sx0 > limit)
						{
							sx0 = limit;
						}
						// The same walk with vertex 1 on top, with the edge pairs and slopes
						// rotated to match.
						int ti = (a1 << 9) - (int)sy1 * dudx + dudx;
						float scan = startValue(y1, x1, z1, invSlopeDzdx, invSlopeDzdy);
						if (sx2 < sx0)
						{
							float secondEdge;
							if (sx1 < 0.0F)
							{
								ti -= (int)sx1 * dudy;
								secondEdge = sy1 - invSlope12 * sx1;
								sy1 -= invSlope01 * sx1;
								sx1 = 0.0F;
							}
							else
							{
								secondEdge = sy1;
							}
							if (sx2 < 0.0F)
							{
								sy2 -= sx2 * invSlope02;
								sx2 = 0.0F;
							}
							int bone = (int)sx1 - this.target.clipTop;
							int a = ex + invSlopeDudy * bone;
							int b = ey + invSlopeDvdy * bone;
							int c = ez + bone * dzdy;
							if (sx1 != sx2 && invSlope01 < invSlope12 || sx1 == sx2 && invSlope01 > invSlope02)
							{
								float startRight = (int)(sx1 + 0.5F);
								float endRight = (int)(sx2 + 0.5F);
								float dist2 = (int)(sx0 + 0.5F) - endRight;
								float dist = endRight - startRight;
								int offset = lineOffsets[(int)startRight];
								while (--dist >= 0)
								{
									drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy1, (int)secondEdge, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
									sy1 += invSlope01;
									secondEdge += invSlope12;
									ti += dudy;
									offset += Rasterizer3.width;
									a += invSlopeDudy;
									b += invSlopeDvdy;
									c += dzdy;
									scan += invSlopeDzdy;
								}
								while (--dist2 >= 0)
								{
									drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy1, (int)sy2, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
									sy1 += invSlope01;
									sy2 += invSlope02;
									ti += dudy;
									offset += Rasterizer3.width;
									a += invSlopeDudy;
									b += invSlopeDvdy;
									c += dzdy;
									scan += invSlopeDzdy;
								}
								return;
							}
							float startRight = (int)(sx1 + 0.5F);
							float endRight = (int)(sx2 + 0.5F);
							float dist2 = (int)(sx0 + 0.5F) - endRight;
							float dist = endRight - startRight;
							int offset = lineOffsets[(int)startRight];
							while (--dist >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)secondEdge, (int)sy1, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								sy1 += invSlope01;
								secondEdge += invSlope12;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							while (--dist2 >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy2, (int)sy1, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								sy1 += invSlope01;
								sy2 += invSlope02;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							return;
						}
						float secondEdge;
						if (sx1 < 0.0F)
						{
							secondEdge = sy1 - invSlope01 * sx1;
							sy1 -= invSlope12 * sx1;
							ti -= (int)sx1 * dudy;
							sx1 = 0.0F;
						}
						else
						{
							secondEdge = sy1;
						}
						if (sx0 < 0.0F)
						{
							sy0 -= sx0 * invSlope02;
							sx0 = 0.0F;
						}
						int bone = (int)sx1 - this.target.clipTop;
						int a = ex + invSlopeDudy * bone;
						int b = ey + invSlopeDvdy * bone;
						int c = ez + bone * dzdy;
						float startRight = (int)(sx1 + 0.5F);
						float endRight = (int)(sx0 + 0.5F);
						float dist2 = (int)(sx2 + 0.5F) - endRight;
						float dist = endRight - startRight;
						int offset = lineOffsets[(int)startRight];
						// Of the two edges leaving vertex 1, the one with the smaller slope is the
						// left edge.
						if (invSlope01 < invSlope12)
						{
							while (--dist >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)secondEdge, (int)sy1, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								secondEdge += invSlope01;
								sy1 += invSlope12;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							while (--dist2 >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy0, (int)sy1, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								sy0 += invSlope02;
								sy1 += invSlope12;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							return;
						}
						while (--dist >= 0)
						{
							drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy1, (int)secondEdge, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
							secondEdge += invSlope01;
							sy1 += invSlope12;
							ti += dudy;
							offset += Rasterizer3.width;
							a += invSlopeDudy;
							b += invSlopeDvdy;
							c += dzdy;
							scan += invSlopeDzdy;
						}
						while (--dist2 >= 0)
						{
							drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy1, (int)sy0, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
							sy0 += invSlope02;
							sy1 += invSlope12;
							ti += dudy;
							offset += Rasterizer3.width;
							a += invSlopeDudy;
							b += invSlopeDvdy;
							c += dzdy;
							scan += invSlopeDzdy;
						}
					}
				}
				else
				{
					float limit = bottom;
					if (!(sx2 >= limit))
					{
						if (sx0 > limit)
						{
							sx0 = limit;
						}
						if (sx1 > limit)
						{
							sx1 = limit;
						}
						// The same walk with vertex 2 on top.
						int ti = (a2 << 9) - (int)sy2 * dudx + dudx;
						float scan = startValue(y2, x2, z2, invSlopeDzdx, invSlopeDzdy);
						if (sx0 < sx1)
						{
							float secondEdge;
							if (sx2 < 0.0F)
							{
								ti -= (int)sx2 * dudy;
								secondEdge = sy2 - invSlope02 * sx2;
								sy2 -= invSlope12 * sx2;
								sx2 = 0.0F;
							}
							else
							{
								secondEdge = sy2;
							}
							if (sx0 < 0.0F)
							{
								sy0 -= sx0 * invSlope01;
								sx0 = 0.0F;
							}
							int bone = (int)sx2 - this.target.clipTop;
							int a = ex + invSlopeDudy * bone;
							int b = ey + invSlopeDvdy * bone;
							int c = ez + bone * dzdy;
							float startRight = (int)(sx2 + 0.5F);
							float endRight = (int)(sx0 + 0.5F);
							float dist2 = (int)(sx1 + 0.5F) - endRight;
							float dist = endRight - startRight;
							int offset = lineOffsets[(int)startRight];
							if (invSlope12 < invSlope02)
							{
								while (--dist >= 0)
								{
									drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy2, (int)secondEdge, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
									sy2 += invSlope12;
									secondEdge += invSlope02;
									ti += dudy;
									offset += Rasterizer3.width;
									a += invSlopeDudy;
									b += invSlopeDvdy;
									c += dzdy;
									scan += invSlopeDzdy;
								}
								while (--dist2 >= 0)
								{
									drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy2, (int)sy0, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
									sy2 += invSlope12;
									sy0 += invSlope01;
									ti += dudy;
									offset += Rasterizer3.width;
									a += invSlopeDudy;
									b += invSlopeDvdy;
									c += dzdy;
									scan += invSlopeDzdy;
								}
								return;
							}
							while (--dist >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)secondEdge, (int)sy2, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								sy2 += invSlope12;
								secondEdge += invSlope02;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							while (--dist2 >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy0, (int)sy2, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								sy2 += invSlope12;
								sy0 += invSlope01;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							return;
						}
						float secondEdge;
						if (sx2 < 0.0F)
						{
							ti -= (int)sx2 * dudy;
							secondEdge = sy2 - invSlope02 * sx2;
							sy2 -= invSlope12 * sx2;
							sx2 = 0.0F;
						}
						else
						{
							secondEdge = sy2;
						}
						if (sx1 < 0.0F)
						{
							sy1 -= sx1 * invSlope01;
							sx1 = 0.0F;
						}
						int bone = (int)sx2 - this.target.clipTop;
						int a = ex + invSlopeDudy * bone;
						int b = ey + invSlopeDvdy * bone;
						int c = ez + bone * dzdy;
						float startRight = (int)(sx2 + 0.5F);
						float endRight = (int)(sx1 + 0.5F);
						float dist2 = (int)(sx0 + 0.5F) - endRight;
						float dist = endRight - startRight;
						int offset = lineOffsets[(int)startRight];
						if (invSlope12 < invSlope02)
						{
							while (--dist >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy2, (int)secondEdge, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								sy2 += invSlope12;
								secondEdge += invSlope02;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							while (--dist2 >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy1, (int)secondEdge, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								sy1 += invSlope01;
								secondEdge += invSlope02;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							return;
						}
						while (--dist >= 0)
						{
							drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)secondEdge, (int)sy2, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
							sy2 += invSlope12;
							secondEdge += invSlope02;
							ti += dudy;
							offset += Rasterizer3.width;
							a += invSlopeDudy;
							b += invSlopeDvdy;
							c += dzdy;
							scan += invSlopeDzdy;
						}
						while (--dist2 >= 0)
						{
							drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)secondEdge, (int)sy1, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
							sy1 += invSlope01;
							secondEdge += invSlope02;
							ti += dudy;
							offset += Rasterizer3.width;
							a += invSlopeDudy;
							b += invSlopeDvdy;
							c += dzdy;
							scan += invSlopeDzdy;
						}
					}
				}
			}
		}
	}
}
