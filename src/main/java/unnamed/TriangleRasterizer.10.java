package unnamed;

/**
 * Fills one triangle with a perspective-corrected texture. Rows come from the rounded x
 * coordinates, which index the scanline table, and span ends come from the rounded y coordinates
 * along each row.
 */
public class TriangleRasterizer extends FaceRasterizer {

    /**
     * Takes per vertex a position (x, y), a depth value s, a shade a, and three texture-space
     * values b, c, d. Draws nothing when the face has zero area. Falls back to the plain shaded
     * face when the texture has no texels.
     */
    @Override
    void drawFaceTexturedLarge(float x0, float x1, float x2, float y0, float y1, float y2, float s0, float s1,
                               float s2, int a0, int a1, int a2, int b0, int b1, int b2, int c0, int c1, int c2,
                               int d0, int d1, int d2, int textureId) {
        // A null result is the only case that routes to the untextured path.
        int[] texels = this.target.textureSource.getTexturePixels(textureId, 16776960);
        RenderContext base = this.target;
        // The fallback clamps each vertex shade by the slot's mode and ignores b, c, d.
        if(texels == null) {
            // no texel data: fall back to the plain shaded face
            int mode = base.textureSource.getTextureSlot(textureId, 893694365);
            int clampedA = FaceRasterizer.clampSaturation(mode, a0);
            int clampedB = FaceRasterizer.clampSaturation(mode, a1);
            int clampedC = FaceRasterizer.clampSaturation(mode, a2);
            this.drawFaceCore(x0, x1, x2, y0, y1, y2, s0, s1, s2, clampedA, clampedB, clampedC);
        } else {
            this.dirty = base.textureSource.getTextureMode(textureId, -520787235);
            // Adding 0.5 and truncating rounds to the nearest whole unit for non-negative values,
            // e.g. 3.6 -> 4.1 -> 4. Truncation goes toward zero, so -0.7 becomes 0 rather than -1.
            float ry0 = (float)((int)(y0 + 0.5F));
            float ry1 = (float)((int)(y1 + 0.5F));
            float ry2 = (float)((int)(y2 + 0.5F));
            float rx0 = (float)((int)(x0 + 0.5F));
            float rx1 = (float)((int)(x1 + 0.5F));
            float rx2 = (float)((int)(x2 + 0.5F));
            float A01 = ry1 - ry0;
            float A02 = rx1 - rx0;
            float A03 = ry2 - ry0;
            float A12 = rx2 - rx0;
            // Twice the signed area of the rounded triangle. Zero means the rounded vertices are
            // collinear; the face is skipped and the fallback is not used.
            float cross = A01 * A12 - A03 * A02;
            if(cross == 0.0F) {
                return;
            } else {
                float B01 = a1 - a0;
                float B02 = a2 - a0;
                // Shade gradients in fixed point with 9 fraction bits. pixelShade_dx is per unit
                // of ry (along a span) and pixelShade_dy is per unit of rx (per row). Example with
                // rounded vertex 0 at (rx 0, ry 0), vertex 1 at (0, 4) and vertex 2 at (4, 0):
                // cross = 16. With a1 - a0 = 8 and a2 = a0, dx = 8*4*512/16 = 1024, i.e. 2.0 per
                // column, and dy = 0.
                int pixelShade_dx = (int)((B01 * A12 - B02 * A02) * 512.0F / cross);
                int pixelShade_dy = (int)((B02 * A01 - B01 * A03) * 512.0F / cross);
                float C01 = y1 - y0;
                float C02 = x1 - x0;
                float C03 = y2 - y0;
                float C12 = x2 - x0;
                // The depth gradient uses the unrounded coordinates. It needs its own zero check
                // because a triangle can be degenerate here while its rounded form is not.
                float crossExact = C01 * C12 - C03 * C02;
                if(crossExact == 0.0F) {
                    return;
                } else {
                    float D01 = s1 - s0;
                    float D02 = s2 - s0;
                    // Depth change per unit of y and per unit of x. Unlike the shade gradients,
                    // these are kept as floats.
                    float pixelZ_dx = (C12 * D01 - C02 * D02) / crossExact;
                    float pixelZ_dy = (D02 * C01 - D01 * C03) / crossExact;
                    float slope12 = 0.0F;
                    // Each slope is the change in ry per row along one edge. An edge that spans no
                    // rows keeps slope 0, which avoids a division by zero. The flat-edge tests
                    // below handle that case instead of relying on this slope.
                    if(rx2 != rx1) {
                        slope12 = (ry2 - ry1) / (rx2 - rx1);
                    }

                    float slope01 = 0.0F;
                    if(rx1 != rx0) {
                        slope01 = A01 / A02;
                    }

                    float slope02 = 0.0F;
                    if(rx2 != rx0) {
                        slope02 = A03 / A12;
                    }

                    RenderContext base1 = this.target;
                    // base1.area is the integer divisor of the texture gradients. Long division by
                    // zero throws ArithmeticException, so it must be non-zero whenever texels
                    // exist.
                    int depth = base1.area;
                    // Differences of the texture-space values from vertex 0 toward vertex 1 (note
                    // the sign: b0 - b1) and toward vertex 2 (b2 - b0).
                    int b10 = b0 - b1;
                    int c10 = c0 - c1;
                    int d10 = d0 - d1;
                    int b12 = b2 - b0;
                    int c12 = c2 - c0;
                    int d12 = d2 - d0;
                    // fixed-point texture gradients, divided by the view depth
                    int u_dx = b12 * c0 - c12 * b0 << 14;
                    // The numerators are shifted as longs so the shift cannot overflow 32 bits
                    // before the division. The products inside the parentheses are still formed in
                    // int, so they must fit in an int.
                    long divisor = depth;
                    // The per-span steps (u_dy, v_dy, w_dy) use a shift of 17, three bits more
                    // than the per-row steps and start terms. The two scales are used side by side
                    // in every run call.
                    int u_dy = (int)(((long)(c12 * d0 - d12 * c0) << 17) / divisor);
                    int u_x = (int)(((long)(d12 * b0 - b12 * d0) << 14) / divisor);
                    int v_dx = b10 * c0 - c10 * b0 << 14;
                    int v_dy = (int)(((long)(c10 * d0 - d10 * c0) << 17) / divisor);
                    int v_x = (int)(((long)(d10 * b0 - b10 * d0) << 14) / divisor);
                    int w_dx = c10 * b12 - b10 * c12 << 14;
                    int w_dy = (int)(((long)(c12 * d10 - c10 * d12) << 17) / divisor);
                    int w_x = (int)(((long)(b10 * d12 - d10 * b12) << 14) / divisor);
                    // Row start offsets into Rasterizer3.pixels. Only the first row of a triangle
                    // is looked up; later rows add Rasterizer3.width, so consecutive table entries
                    // must be exactly that far apart.
                    int[] scanlines = base1.lookup;
                    int shadeLimit = base1.limit;
                    // Pick the topmost vertex, the one with the smallest rx. On ties vertex 0 wins
                    // over the others, and vertex 1 wins over vertex 2.
                    if(rx0 <= rx1 && rx0 <= rx2) {
                        float clipLimit = shadeLimit;
                        // If the top vertex is at or past the row limit, the whole triangle is
                        // below it and nothing is drawn. Otherwise the lower vertices are pulled
                        // up to the limit so the row counts stop there.
                        if(!(rx0 >= clipLimit)) {
                            if(rx1 > clipLimit) {
                                rx1 = clipLimit;
                            }

                            if(rx2 > clipLimit) {
                                rx2 = clipLimit;
                            }

                            // Shade at span column 1 on the top vertex's row: shade(ry) = a0*512 +
                            // (ry - ry0)*dx gives this at ry = 1. Example: a0 = 10, ry0 = 3, dx =
                            // 1024 gives 5120 - 3072 + 1024 = 3072.
                            int shade = (a0 << 9) - (int)ry0 * pixelShade_dx + pixelShade_dx;
                            float pixelZ_x = this.startValue(y0, x0, s0, pixelZ_dx, pixelZ_dy);
                            // Decide whether vertex 1 or vertex 2 is reached first going down. The
                            // nearer one ends the upper part of the triangle.
                            if(rx1 < rx2) {
                                float minX_A;
                                // If the top lies above row 0, advance both edges and the shade by
                                // -rx0 rows so drawing starts at row 0. Example: rx0 = -3 with
                                // slope02 = 2 moves the long-edge position 6 units right.
                                if(rx0 < 0.0F) {
                                    minX_A = ry0 - slope02 * rx0;
                                    ry0 -= slope01 * rx0;
                                    shade -= (int)rx0 * pixelShade_dy;
                                    rx0 = 0.0F;
                                } else {
                                    minX_A = ry0;
                                }

                                // The middle vertex may also be above row 0. Slide it along edge
                                // 1-2 to row 0 so the lower part starts from the clipped position.
                                if(rx1 < 0.0F) {
                                    ry1 -= rx1 * slope12;
                                    rx1 = 0.0F;
                                }

                                // Texture start terms for the first drawn row, measured from the
                                // context's rowOffset. Each further row adds u_x, v_x and w_x.
                                int yStart = (int)rx0 - this.target.rowOffset;
                                int uStart = u_dx + u_x * yStart;
                                int vStart = v_dx + v_x * yStart;
                                int wStart = w_dx + yStart * w_x;
                                // Choose which edge bounds the span on the low-ry side. With a
                                // proper top vertex, the edge with the smaller slope is on that
                                // side. With a flat top (rx0 == rx1), slope01 is 0 and
                                // meaningless, so edge 1-2 is compared instead.
                                if(rx0 != rx1 && slope02 < slope01 || rx0 == rx1 && slope02 > slope12) {
                                    // Row counts for the upper part (top to middle) and the lower
                                    // part (middle to bottom), both from rounded rows. A middle
                                    // vertex clamped to the limit leaves the lower part empty or
                                    // negative.
                                    float minX = (float)((int)(rx0 + 0.5F));
                                    float maxX_A = (float)((int)(rx1 + 0.5F));
                                    float maxX_B = (float)((int)(rx2 + 0.5F)) - maxX_A;
                                    float minX_A_step = maxX_A - minX;
                                    // Only valid because the top row was clamped to be
                                    // non-negative above.
                                    int xCoordinate = scanlines[(int)minX];

                                    // The count is decremented before the test, so the loop runs
                                    // exactly that many rows and zero or fewer draws nothing.
                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        // In this branch the long edge 0-2 (minX_A) is passed as
                                        // the first span end and edge 0-1 as the second. Both are
                                        // truncated to int at each row.
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)minX_A, (int)ry0, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        minX_A += slope02;
                                        ry0 += slope01;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    // The lower part keeps the long edge and replaces edge 0-1
                                    // with edge 1-2. The shade, depth and texture values carry on
                                    // from where the upper part stopped.
                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)minX_A, (int)ry1, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        minX_A += slope02;
                                        ry1 += slope12;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                } else {
                                    // Mirror of the branch above: the edges trade places in the
                                    // span arguments, while the stepping per row is the same.
                                    float minX = (float)((int)(rx0 + 0.5F));
                                    float maxX_A = (float)((int)(rx1 + 0.5F));
                                    float maxX_B = (float)((int)(rx2 + 0.5F)) - maxX_A;
                                    float minX_A_step = maxX_A - minX;
                                    int xCoordinate = scanlines[(int)minX];

                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry0, (int)minX_A, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        minX_A += slope02;
                                        ry0 += slope01;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry1, (int)minX_A, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        minX_A += slope02;
                                        ry1 += slope12;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        pixelZ_x += pixelZ_dy;
                                        wStart += w_x;
                                    }
                                }
                            } else {
                                float minX_A;
                                // Same clipping as the other case, but here the short edge ending
                                // at vertex 2 is the one that finishes first.
                                if(rx0 < 0.0F) {
                                    minX_A = ry0 - slope02 * rx0;
                                    ry0 -= slope01 * rx0;
                                    shade = (int)(shade - pixelShade_dy * rx0);
                                    rx0 = 0.0F;
                                } else {
                                    minX_A = ry0;
                                }

                                // Vertex 2 is the middle row here, so it is the one moved along
                                // edge 1-2 to row 0.
                                if(rx2 < 0.0F) {
                                    ry2 -= rx2 * slope12;
                                    rx2 = 0.0F;
                                }

                                int yStart = (int)rx0 - this.target.rowOffset;
                                int uStart = u_dx + u_x * yStart;
                                int vStart = v_dx + v_x * yStart;
                                int wStart = w_dx + yStart * w_x;
                                // Flat-top test for this order. When rx0 == rx2, slope02 is 0, so
                                // edge 1-2 is compared against edge 0-1.
                                if(rx0 != rx2 && slope02 < slope01 || rx0 == rx2 && slope12 > slope01) {
                                    float minX = (float)((int)(rx0 + 0.5F));
                                    float maxX_A = (float)((int)(rx2 + 0.5F));
                                    float maxX_B = (float)((int)(rx1 + 0.5F)) - maxX_A;
                                    float minX_A_step = maxX_A - minX;
                                    int xCoordinate = scanlines[(int)minX];

                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)minX_A, (int)ry0, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        minX_A += slope02;
                                        ry0 += slope01;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        // In the lower part, edge 2-1 (tracked by ry2) replaces
                                        // edge 0-2. Edge 0-1, tracked by ry0, is the long edge
                                        // that continues.
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry2, (int)ry0, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry2 += slope12;
                                        ry0 += slope01;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                } else {
                                    float minX = (float)((int)(rx0 + 0.5F));
                                    float maxX_A = (float)((int)(rx2 + 0.5F));
                                    float maxX_B = (float)((int)(rx1 + 0.5F)) - maxX_A;
                                    float minX_A_step = maxX_A - minX;
                                    int xCoordinate = scanlines[(int)minX];

                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry0, (int)minX_A, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        minX_A += slope02;
                                        ry0 += slope01;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry0, (int)ry2, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry2 += slope12;
                                        ry0 += slope01;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                }
                            }
                        }
                    } else if(rx1 <= rx2) {
                        float clipLimit = shadeLimit;
                        if(!(rx1 >= clipLimit)) {
                            if(rx2 > clipLimit) {
                                rx2 = clipLimit;
                            }

                            if(rx0 > clipLimit) {
                                rx0 = clipLimit;
                            }

                            // Same start-shade rule as for vertex 0, anchored at vertex 1's shade
                            // and column.
                            int shade = (a1 << 9) - (int)ry1 * pixelShade_dx + pixelShade_dx;
                            float pixelZ_x = this.startValue(y1, x1, s1, pixelZ_dx, pixelZ_dy);
                            if(rx2 < rx0) {
                                float minX_A;
                                // Clip to row 0 along edges 1-2 and 1-0. The shade is moved by the
                                // same number of rows.
                                if(rx1 < 0.0F) {
                                    shade -= (int)rx1 * pixelShade_dy;
                                    minX_A = ry1 - slope12 * rx1;
                                    ry1 -= slope01 * rx1;
                                    rx1 = 0.0F;
                                } else {
                                    minX_A = ry1;
                                }

                                // Vertex 2 is the middle row here, so it slides along edge 0-2 to
                                // row 0.
                                if(rx2 < 0.0F) {
                                    ry2 -= rx2 * slope02;
                                    rx2 = 0.0F;
                                }

                                int yStart = (int)rx1 - this.target.rowOffset;
                                int uStart = u_dx + u_x * yStart;
                                int vStart = v_dx + v_x * yStart;
                                int wStart = w_dx + yStart * w_x;
                                // Flat-top test: when rx1 == rx2, slope12 is 0, so the long edge
                                // 1-0 is compared with edge 0-2.
                                if(rx1 != rx2 && slope01 < slope12 || rx1 == rx2 && slope01 > slope02) {
                                    float minX = (float)((int)(rx1 + 0.5F));
                                    float maxX_A = (float)((int)(rx2 + 0.5F));
                                    float maxX_B = (float)((int)(rx0 + 0.5F)) - maxX_A;
                                    float minX_A_step = maxX_A - minX;
                                    int xCoordinate = scanlines[(int)minX];

                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry1, (int)minX_A, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry1 += slope01;
                                        minX_A += slope12;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry1, (int)ry2, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry1 += slope01;
                                        ry2 += slope02;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                } else {
                                    float minX = (float)((int)(rx1 + 0.5F));
                                    float maxX_A = (float)((int)(rx2 + 0.5F));
                                    float maxX_B = (float)((int)(rx0 + 0.5F)) - maxX_A;
                                    float minX_A_step = maxX_A - minX;
                                    int xCoordinate = scanlines[(int)minX];

                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)minX_A, (int)ry1, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry1 += slope01;
                                        minX_A += slope12;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry2, (int)ry1, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry1 += slope01;
                                        ry2 += slope02;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                }
                            } else {
                                // Vertex 0 is the middle row in this order. Its position is moved
                                // along edge 0-2 before the lower part starts.
                                float minX_A;
                                if(rx1 < 0.0F) {
                                    minX_A = ry1 - slope01 * rx1;
                                    ry1 -= slope12 * rx1;
                                    shade -= (int)rx1 * pixelShade_dy;
                                    rx1 = 0.0F;
                                } else {
                                    minX_A = ry1;
                                }

                                if(rx0 < 0.0F) {
                                    ry0 -= rx0 * slope02;
                                    rx0 = 0.0F;
                                }

                                int yStart = (int)rx1 - this.target.rowOffset;
                                int uStart = u_dx + u_x * yStart;
                                int vStart = v_dx + v_x * yStart;
                                int wStart = w_dx + yStart * w_x;
                                float minX = (float)((int)(rx1 + 0.5F));
                                float maxX_A = (float)((int)(rx0 + 0.5F));
                                float maxX_B = (float)((int)(rx2 + 0.5F)) - maxX_A;
                                float minX_A_step = maxX_A - minX;
                                int xCoordinate = scanlines[(int)minX];
                                // Only the slopes decide the side here; there is no separate
                                // flat-top comparison in this order.
                                if(slope01 < slope12) {
                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)minX_A, (int)ry1, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        minX_A += slope01;
                                        ry1 += slope12;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry0, (int)ry1, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry0 += slope02;
                                        ry1 += slope12;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                } else {
                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry1, (int)minX_A, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        minX_A += slope01;
                                        ry1 += slope12;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry1, (int)ry0, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry0 += slope02;
                                        ry1 += slope12;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                }
                            }
                        }
                    } else {
                        float clipLimit = shadeLimit;
                        if(!(rx2 >= clipLimit)) {
                            if(rx0 > clipLimit) {
                                rx0 = clipLimit;
                            }

                            if(rx1 > clipLimit) {
                                rx1 = clipLimit;
                            }

                            // Start shade anchored at vertex 2, by the same rule as the other
                            // orders.
                            int shade = (a2 << 9) - (int)ry2 * pixelShade_dx + pixelShade_dx;
                            float pixelZ_x = this.startValue(y2, x2, s2, pixelZ_dx, pixelZ_dy);
                            if(rx0 < rx1) {
                                float minX_A;
                                // Clip the top to row 0 along edges 2-0 and 2-1, moving the shade
                                // by the same number of rows.
                                if(rx2 < 0.0F) {
                                    shade -= (int)rx2 * pixelShade_dy;
                                    minX_A = ry2 - slope02 * rx2;
                                    ry2 -= slope12 * rx2;
                                    rx2 = 0.0F;
                                } else {
                                    minX_A = ry2;
                                }

                                // Vertex 0 is the middle row here, so it slides along edge 0-1 to
                                // row 0.
                                if(rx0 < 0.0F) {
                                    ry0 -= rx0 * slope01;
                                    rx0 = 0.0F;
                                }

                                int yStart = (int)rx2 - this.target.rowOffset;
                                int uStart = u_dx + u_x * yStart;
                                int vStart = v_dx + v_x * yStart;
                                int wStart = w_dx + yStart * w_x;
                                float minX = (float)((int)(rx2 + 0.5F));
                                float maxX_A = (float)((int)(rx0 + 0.5F));
                                float maxX_B = (float)((int)(rx1 + 0.5F)) - maxX_A;
                                float minX_A_step = maxX_A - minX;
                                int xCoordinate = scanlines[(int)minX];
                                // No flat-top test is needed in this order. Vertex 2 is strictly
                                // above the others, so neither slope leaving it is a placeholder
                                // zero.
                                if(slope12 < slope02) {
                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry2, (int)minX_A, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry2 += slope12;
                                        minX_A += slope02;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry2, (int)ry0, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry2 += slope12;
                                        ry0 += slope01;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                } else {
                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)minX_A, (int)ry2, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry2 += slope12;
                                        minX_A += slope02;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry0, (int)ry2, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry2 += slope12;
                                        ry0 += slope01;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                }
                            } else {
                                // Same clipping as the previous order, but vertex 1 is the middle
                                // row and slides along edge 0-1.
                                float minX_A;
                                if(rx2 < 0.0F) {
                                    shade -= (int)rx2 * pixelShade_dy;
                                    minX_A = ry2 - slope02 * rx2;
                                    ry2 -= slope12 * rx2;
                                    rx2 = 0.0F;
                                } else {
                                    minX_A = ry2;
                                }

                                if(rx1 < 0.0F) {
                                    ry1 -= rx1 * slope01;
                                    rx1 = 0.0F;
                                }

                                int yStart = (int)rx2 - this.target.rowOffset;
                                int uStart = u_dx + u_x * yStart;
                                int vStart = v_dx + v_x * yStart;
                                int wStart = w_dx + yStart * w_x;
                                float minX = (float)((int)(rx2 + 0.5F));
                                float maxX_A = (float)((int)(rx1 + 0.5F));
                                float maxX_B = (float)((int)(rx0 + 0.5F)) - maxX_A;
                                float minX_A_step = maxX_A - minX;
                                int xCoordinate = scanlines[(int)minX];
                                if(slope12 < slope02) {
                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry2, (int)minX_A, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry2 += slope12;
                                        minX_A += slope02;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    // The lower part replaces edge 2-1 with edge 1-0, while edge
                                    // 2-0 (minX_A) continues.
                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry1, (int)minX_A, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry1 += slope01;
                                        minX_A += slope02;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                } else {
                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)minX_A, (int)ry2, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry2 += slope12;
                                        minX_A += slope02;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)minX_A, (int)ry1, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry1 += slope01;
                                        minX_A += slope02;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
    }

}
