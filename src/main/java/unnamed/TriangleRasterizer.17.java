package unnamed;

/**
 * Textured triangle rasterizer. Vertices are snapped to whole pixels for edge walking and shading,
 * while depth uses the unsnapped positions. Spans are emitted one row at a time from top to bottom
 * through drawAffineSpan.
 */
public class TriangleRasterizer extends FaceRasterizer {

    // Rasterizes a shaded, perspective-textured triangle; falls back to the
    // texture's flat colour when no texels are available.
    @Override
    void drawFaceSmooth(
            float yA, float yB, float yC, float xA, float xB, float xC,
            float zA, float zB, float zC, int shadeA, int shadeB, int shadeC,
            int originX, int mX, int nX, int originY, int mY, int nY,
            int originZ, int mZ, int nZ, int textureId
    ) {
        // A null texel array sends the face down the flat-colour path. The textured path below
        // relies on texels being non-null.
        int[] texels = this.target.textures.getTexels(textureId, 16776960);
        RenderTarget target = this.target;
        if (texels == null) {
            int flatColor = target.textures.getFlatColor(textureId, -1704021402);
            // Each vertex shade is combined with the single flat colour, so the fallback still
            // varies across the face. It draws and returns without setting dirty.
            drawFaceCore(yA, yB, yC, xA, xB, xC, zA, zB, zC, FaceRasterizer.clampSaturation(flatColor, shadeA),
                    FaceRasterizer.clampSaturation(flatColor, shadeB), FaceRasterizer.clampSaturation(flatColor, shadeC));
            return;
        }
        // Set only on the textured path, since the flat fallback has already returned.
        dirty = target.textures.getDirtyState(textureId, -520787235);
        // Rounds to nearest by adding 0.5 and truncating. Truncation goes toward zero, so negative
        // inputs round up: -1.7 becomes -1.2 and then -1, not -2. All edge walking below starts
        // from these whole-pixel values.
        float x0 = (float)((int)(xA + 0.5F));
        float x1 = (float)((int)(xB + 0.5F));
        float x2 = (float)((int)(xC + 0.5F));
        float y0 = (float)((int)(yA + 0.5F));
        float y1 = (float)((int)(yB + 0.5F));
        float y2 = (float)((int)(yC + 0.5F));
        float dx01 = x1 - x0;
        float dy01 = y1 - y0;
        float dx02 = x2 - x0;
        float dy02 = y2 - y0;
        // Twice the signed area of the snapped triangle. Zero means the snapped vertices are
        // collinear and nothing is drawn. The sign follows the winding and cancels in the gradient
        // divisions below.
        float area = dx01 * dy02 - dx02 * dy01;
        if (area != 0.0F) {
            float dShade01 = (float)(shadeB - shadeA);
            float dShade02 = (float)(shadeC - shadeA);
            // Shade gradients are in 9-bit fixed point (×512). Example: shades 0, 512, 0 at (0,0),
            // (10,0), (0,10) give area 100 and shadeStepX = 512·10·512/100 = 26214, about 51.2 per
            // pixel, which is 512 spread over 10 pixels. shadeStepY is 0 in that example. The cast
            // truncates toward zero.
            int shadeStepX = (int)((dShade01 * dy02 - dShade02 * dy01) * 512.0F / area);
            int shadeStepY = (int)((dShade02 * dx01 - dShade01 * dx02) * 512.0F / area);
            float exactDx01 = xB - xA;
            float exactDy01 = yB - yA;
            float exactDx02 = xC - xA;
            float exactDy02 = yC - yA;
            // Depth uses the unsnapped coordinates, so its gradient follows the input positions
            // exactly. A triangle that is degenerate before snapping draws nothing, even when the
            // snapped area is non-zero.
            float exactArea = exactDx01 * exactDy02 - exactDx02 * exactDy01;
            if (exactArea != 0.0F) {
                float dz01 = zB - zA;
                float dz02 = zC - zA;
                float depthStepX = (exactDy02 * dz01 - exactDy01 * dz02) / exactArea;
                float depthStepY = (dz02 * exactDx01 - dz01 * exactDx02) / exactArea;
                float slope12;
                // A horizontal edge spans no rows, so its slope is never stepped; the 0 only
                // avoids dividing by zero.
                if (y2 != y1) {
                    slope12 = (x2 - x1) / (y2 - y1);
                } else {
                    slope12 = 0.0F;
                }

                float slope01;
                if (y1 != y0) {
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

                RenderTarget view = this.target;
                int divisor = view.divisor;
                // mD runs from M to the origin, but nD runs from the origin to N. Reversing either
                // subtraction flips the sign of every coefficient built from it.
                int mDx = originX - mX;
                int mDy = originY - mY;
                int mDz = originZ - mZ;
                int nDx = nX - originX;
                int nDy = nY - originY;
                int nDz = nZ - originZ;
                // texture-space gradients from the origin/M/N vectors
                int uOrigin = nDx * originY - nDy * originX << 14;
                long divisorL = divisor;
                // The u coefficients are the components of nD × origin, the v coefficients those
                // of mD × origin and the w coefficients those of nD × mD. Their x and y parts
                // become per-column and per-row steps, and their z part becomes the origin term.
                // Only the steps are divided by divisor, which must be non-zero or the long
                // division throws ArithmeticException. The products are still formed in int; only
                // their difference is widened to long before the 14-bit shift and the division.
                int uStepX = (int)(((long)(nDy * originZ - nDz * originY) << 14) / divisorL);
                int uStepY = (int)(((long)(nDz * originX - nDx * originZ) << 14) / divisorL);
                // Shift binds looser than subtraction, so the whole difference is shifted, as in
                // the other origin terms.
                int vOrigin = mDx * originY - mDy * originX << 14;
                int vStepX = (int)(((long)(mDy * originZ - mDz * originY) << 14) / divisorL);
                int vStepY = (int)(((long)(mDz * originX - mDx * originZ) << 14) / divisorL);
                int wOrigin = mDy * nDx - mDx * nDy << 14;
                int wStepX = (int)(((long)(nDy * mDz - mDy * nDz) << 14) / divisorL);
                int wStepY = (int)(((long)(mDx * nDz - mDz * nDx) << 14) / divisorL);
                // rowOffsets is indexed by the top row after clipping, which is a whole number in
                // [0, clipMax - 1]. The table must therefore cover at least clipMax rows. The
                // offset is then advanced by Rasterizer3.width per row, so consecutive rows are
                // taken to be that far apart.
                int[] rowOffsets = view.rowOffsets;
                int clipMax = view.clipMax;
                // Three cases by topmost vertex: A when it is at or above both others, else B when
                // it is at or above C, else C. Ties go to the earlier vertex, and that decides
                // which of the later branches can ever see a flat top edge.
                if (y0 <= y1 && y0 <= y2) {
                    float clipLimit = clipMax;
                    // A top vertex at or below clipMax puts the whole triangle below the drawable
                    // rows, so nothing is drawn. Lower vertices are clamped to clipMax so row
                    // counts never run past it.
                    if (!(y0 >= clipLimit)) {
                        if (y1 > clipLimit) {
                            y1 = clipLimit;
                        }

                        if (y2 > clipLimit) {
                            y2 = clipLimit;
                        }

                        // Shade is kept in ×512 fixed point relative to screen column 0 rather
                        // than x0, plus one column step. The same row value therefore works
                        // whichever edge starts the span. It uses the snapped x0, taken before top
                        // clipping moves x0.
                        int shade = (shadeA << 9) - (int)x0 * shadeStepX + shadeStepX;
                        float depth = this.startValue(xA, yA, zA, depthStepX, depthStepY);
                        // otherX walks edge A→C and x0 walks edge A→B, both starting at A.
                        // Whichever of B and C is higher is the middle vertex, and edge B→C takes
                        // over from it for the lower part.
                        if (y1 < y2) {
                            float otherX;
                            // Top clipping advances both edges by -y0 rows so they start on row 0.
                            // Example: y0 = -3 and slope02 = 2 move otherX 6 pixels right, and
                            // shade gains 3 row steps.
                            if (y0 < 0.0F) {
                                otherX = x0 - slope02 * y0;
                                x0 -= slope01 * y0;
                                shade -= (int)y0 * shadeStepY;
                                y0 = 0.0F;
                            } else {
                                otherX = x0;
                            }

                            // When the middle vertex is also above row 0, its x is moved along
                            // edge B→C to row 0 so the lower part starts there. The upper part
                            // then has no rows.
                            if (y1 < 0.0F) {
                                x1 -= y1 * slope12;
                                y1 = 0.0F;
                            }

                            // u, v and w are stepped per row from row baseY, so they must start at
                            // the first drawn row, which is known only after top clipping.
                            int rowDelta = (int)y0 - this.target.baseY;
                            int u = uOrigin + uStepY * rowDelta;
                            int v = vOrigin + vStepY * rowDelta;
                            int w = wOrigin + rowDelta * wStepY;
                            // Chooses the order in which the long edge A→C, carried in otherX, is
                            // the first x passed to drawAffineSpan. With a flat top (y0 == y1) the
                            // upper part has no rows and slope01 is never used, so the long edge
                            // is compared with B→C instead.
                            if (y0 != y1 && slope02 < slope01 || y0 == y1 && slope02 > slope12) {
                                float startRow = (float)((int)(y0 + 0.5F));
                                float midRow = (float)((int)(y1 + 0.5F));
                                // Rows are already whole numbers here (snapped, then clamped to 0
                                // or clipMax), so these roundings leave them unchanged. upperRows
                                // counts rows from the top vertex to the middle one, and lowerRows
                                // from the middle to the bottom.
                                float lowerRows = (float)((int)(y2 + 0.5F)) - midRow;
                                float upperRows = midRow - startRow;
                                int rowOffset = rowOffsets[(int)startRow];
                                while (true) {
                                    // Decrement-then-test runs the body exactly upperRows times; a
                                    // zero or negative count draws nothing. Edges stay float
                                    // between rows and are truncated only when passed as span
                                    // ends.
                                    upperRows -= 1.0F;
                                    if (!(upperRows >= 0.0F)) {
                                        break;
                                    }
                                    drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)otherX, (int)x0, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                    otherX += slope02;
                                    x0 += slope01;
                                    // Every interpolated value advances by exactly one row step
                                    // per drawn row. Leaving one out puts it out of step with
                                    // rowOffset for the rest of the triangle.
                                    shade += shadeStepY;
                                    rowOffset += Rasterizer3.width;
                                    u += uStepY;
                                    v += vStepY;
                                    w += wStepY;
                                    depth += depthStepY;
                                }
                                // Continues from the row, edges and gradients where the upper loop
                                // stopped; only the finished short edge is replaced. The method
                                // returns from here, so the blocks that follow are never reached
                                // from this one.
                                while (true) {
                                    lowerRows -= 1.0F;
                                    if (!(lowerRows >= 0.0F)) {
                                        return;
                                    }
                                    drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)otherX, (int)x1, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                    otherX += slope02;
                                    x1 += slope12;
                                    shade += shadeStepY;
                                    rowOffset += Rasterizer3.width;
                                    u += uStepY;
                                    v += vStepY;
                                    w += wStepY;
                                    depth += depthStepY;
                                }
                            }
                            // Mirror of the block above, with the long edge as the second span
                            // end.
                            float startRow = (float)((int)(y0 + 0.5F));
                            float midRow = (float)((int)(y1 + 0.5F));
                            float lowerRows = (float)((int)(y2 + 0.5F)) - midRow;
                            float upperRows = midRow - startRow;
                            int rowOffset = rowOffsets[(int)startRow];
                            while (true) {
                                upperRows -= 1.0F;
                                if (!(upperRows >= 0.0F)) {
                                    break;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x0, (int)otherX, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                otherX += slope02;
                                x0 += slope01;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                            while (true) {
                                lowerRows -= 1.0F;
                                if (!(lowerRows >= 0.0F)) {
                                    return;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x1, (int)otherX, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                otherX += slope02;
                                x1 += slope12;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                depth += depthStepY;
                                w += wStepY;
                            }
                        }
                        float otherX;
                        if (y0 < 0.0F) {
                            otherX = x0 - slope02 * y0;
                            x0 -= slope01 * y0;
                            shade -= (int)y0 * shadeStepY;
                            y0 = 0.0F;
                        } else {
                            otherX = x0;
                        }

                        if (y2 < 0.0F) {
                            x2 -= y2 * slope12;
                            y2 = 0.0F;
                        }

                        int rowDelta = (int)y0 - this.target.baseY;
                        int u = uOrigin + uStepY * rowDelta;
                        int v = vOrigin + vStepY * rowDelta;
                        int w = wOrigin + rowDelta * wStepY;
                        // The same choice with C as the middle vertex. With a flat top (y0 == y2),
                        // edge B→C replaces edge A→C in the comparison against A→B.
                        if (y0 != y2 && slope02 < slope01 || y0 == y2 && slope12 > slope01) {
                            float startRow = (float)((int)(y0 + 0.5F));
                            float midRow = (float)((int)(y2 + 0.5F));
                            float lowerRows = (float)((int)(y1 + 0.5F)) - midRow;
                            float upperRows = midRow - startRow;
                            int rowOffset = rowOffsets[(int)startRow];
                            while (true) {
                                upperRows -= 1.0F;
                                if (!(upperRows >= 0.0F)) {
                                    break;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)otherX, (int)x0, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                otherX += slope02;
                                x0 += slope01;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                            while (true) {
                                lowerRows -= 1.0F;
                                if (!(lowerRows >= 0.0F)) {
                                    return;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x2, (int)x0, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                x2 += slope12;
                                x0 += slope01;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                        }
                        float startRow = (float)((int)(y0 + 0.5F));
                        float midRow = (float)((int)(y2 + 0.5F));
                        float lowerRows = (float)((int)(y1 + 0.5F)) - midRow;
                        float upperRows = midRow - startRow;
                        int rowOffset = rowOffsets[(int)startRow];
                        while (true) {
                            upperRows -= 1.0F;
                            if (!(upperRows >= 0.0F)) {
                                break;
                            }
                            drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x0, (int)otherX, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                            otherX += slope02;
                            x0 += slope01;
                            shade += shadeStepY;
                            rowOffset += Rasterizer3.width;
                            u += uStepY;
                            v += vStepY;
                            w += wStepY;
                            depth += depthStepY;
                        }
                        while (true) {
                            lowerRows -= 1.0F;
                            if (!(lowerRows >= 0.0F)) {
                                return;
                            }
                            drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x0, (int)x2, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                            x2 += slope12;
                            x0 += slope01;
                            shade += shadeStepY;
                            rowOffset += Rasterizer3.width;
                            u += uStepY;
                            v += vStepY;
                            w += wStepY;
                            depth += depthStepY;
                        }
                    }
                } else if (y1 <= y2) {
                    float clipLimit = clipMax;
                    if (!(y1 >= clipLimit)) {
                        if (y2 > clipLimit) {
                            y2 = clipLimit;
                        }

                        if (y0 > clipLimit) {
                            y0 = clipLimit;
                        }

                        int shade = (shadeB << 9) - (int)x1 * shadeStepX + shadeStepX;
                        float depth = this.startValue(xB, yB, zB, depthStepX, depthStepY);
                        // When C is above A, C is the middle vertex; otherwise A is. The only
                        // possible flat top is B level with C, which is why only this sub-case
                        // tests for it.
                        if (y2 < y0) {
                            float otherX;
                            if (y1 < 0.0F) {
                                shade -= (int)y1 * shadeStepY;
                                // Clipping from B advances edge B→C (slope12) and edge B→A
                                // (slope01) by -y1 rows, and adds the matching shade rows.
                                otherX = x1 - slope12 * y1;
                                x1 -= slope01 * y1;
                                y1 = 0.0F;
                            } else {
                                otherX = x1;
                            }

                            if (y2 < 0.0F) {
                                x2 -= y2 * slope02;
                                y2 = 0.0F;
                            }

                            int rowDelta = (int)y1 - this.target.baseY;
                            int u = uOrigin + uStepY * rowDelta;
                            int v = vOrigin + vStepY * rowDelta;
                            int w = wOrigin + rowDelta * wStepY;
                            if (y1 != y2 && slope01 < slope12 || y1 == y2 && slope01 > slope02) {
                                float startRow = (float)((int)(y1 + 0.5F));
                                float midRow = (float)((int)(y2 + 0.5F));
                                float lowerRows = (float)((int)(y0 + 0.5F)) - midRow;
                                float upperRows = midRow - startRow;
                                int rowOffset = rowOffsets[(int)startRow];
                                while (true) {
                                    upperRows -= 1.0F;
                                    if (!(upperRows >= 0.0F)) {
                                        break;
                                    }
                                    drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x1, (int)otherX, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                    x1 += slope01;
                                    otherX += slope12;
                                    shade += shadeStepY;
                                    rowOffset += Rasterizer3.width;
                                    u += uStepY;
                                    v += vStepY;
                                    w += wStepY;
                                    depth += depthStepY;
                                }
                                while (true) {
                                    lowerRows -= 1.0F;
                                    if (!(lowerRows >= 0.0F)) {
                                        return;
                                    }
                                    drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x1, (int)x2, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                    x1 += slope01;
                                    x2 += slope02;
                                    shade += shadeStepY;
                                    rowOffset += Rasterizer3.width;
                                    u += uStepY;
                                    v += vStepY;
                                    w += wStepY;
                                    depth += depthStepY;
                                }
                            }
                            float startRow = (float)((int)(y1 + 0.5F));
                            float midRow = (float)((int)(y2 + 0.5F));
                            float lowerRows = (float)((int)(y0 + 0.5F)) - midRow;
                            float upperRows = midRow - startRow;
                            int rowOffset = rowOffsets[(int)startRow];
                            while (true) {
                                upperRows -= 1.0F;
                                if (!(upperRows >= 0.0F)) {
                                    break;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)otherX, (int)x1, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                x1 += slope01;
                                otherX += slope12;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                            while (true) {
                                lowerRows -= 1.0F;
                                if (!(lowerRows >= 0.0F)) {
                                    return;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x2, (int)x1, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                x1 += slope01;
                                x2 += slope02;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                        }
                        float otherX;
                        if (y1 < 0.0F) {
                            otherX = x1 - slope01 * y1;
                            x1 -= slope12 * y1;
                            shade -= (int)y1 * shadeStepY;
                            y1 = 0.0F;
                        } else {
                            otherX = x1;
                        }

                        if (y0 < 0.0F) {
                            x0 -= y0 * slope02;
                            y0 = 0.0F;
                        }

                        int rowDelta = (int)y1 - this.target.baseY;
                        int u = uOrigin + uStepY * rowDelta;
                        int v = vOrigin + vStepY * rowDelta;
                        int w = wOrigin + rowDelta * wStepY;
                        // A is the middle vertex here and strictly below B, so the top edge is
                        // never flat and the slope comparison alone sets the span order.
                        float startRow = (float)((int)(y1 + 0.5F));
                        float midRow = (float)((int)(y0 + 0.5F));
                        float lowerRows = (float)((int)(y2 + 0.5F)) - midRow;
                        float upperRows = midRow - startRow;
                        int rowOffset = rowOffsets[(int)startRow];
                        if (slope01 < slope12) {
                            while (true) {
                                upperRows -= 1.0F;
                                if (!(upperRows >= 0.0F)) {
                                    break;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)otherX, (int)x1, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                otherX += slope01;
                                x1 += slope12;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                            while (true) {
                                lowerRows -= 1.0F;
                                if (!(lowerRows >= 0.0F)) {
                                    return;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x0, (int)x1, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                x0 += slope02;
                                x1 += slope12;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                        }
                        while (true) {
                            upperRows -= 1.0F;
                            if (!(upperRows >= 0.0F)) {
                                break;
                            }
                            drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x1, (int)otherX, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                            otherX += slope01;
                            x1 += slope12;
                            shade += shadeStepY;
                            rowOffset += Rasterizer3.width;
                            u += uStepY;
                            v += vStepY;
                            w += wStepY;
                            depth += depthStepY;
                        }
                        while (true) {
                            lowerRows -= 1.0F;
                            if (!(lowerRows >= 0.0F)) {
                                return;
                            }
                            drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x1, (int)x0, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                            x0 += slope02;
                            x1 += slope12;
                            shade += shadeStepY;
                            rowOffset += Rasterizer3.width;
                            u += uStepY;
                            v += vStepY;
                            w += wStepY;
                            depth += depthStepY;
                        }
                    }
                } else {
                    // C is topmost here and strictly above both A and B; ties with A went to the
                    // first branch and ties with B to the second.
                    float clipLimit = clipMax;
                    if (!(y2 >= clipLimit)) {
                        if (y0 > clipLimit) {
                            y0 = clipLimit;
                        }

                        if (y1 > clipLimit) {
                            y1 = clipLimit;
                        }

                        int shade = (shadeC << 9) - (int)x2 * shadeStepX + shadeStepX;
                        float depth = this.startValue(xC, yC, zC, depthStepX, depthStepY);
                        // C is the unique top vertex in both sub-cases, so span order is decided
                        // by slopes alone, with no flat-top test.
                        if (y0 < y1) {
                            float otherX;
                            // Clipping from C advances otherX along C→A (slope02) and x2 along C→B
                            // (slope12) by -y2 rows.
                            if (y2 < 0.0F) {
                                shade -= (int)y2 * shadeStepY;
                                otherX = x2 - slope02 * y2;
                                x2 -= slope12 * y2;
                                y2 = 0.0F;
                            } else {
                                otherX = x2;
                            }

                            if (y0 < 0.0F) {
                                x0 -= y0 * slope01;
                                y0 = 0.0F;
                            }

                            int rowDelta = (int)y2 - this.target.baseY;
                            int u = uOrigin + uStepY * rowDelta;
                            int v = vOrigin + vStepY * rowDelta;
                            int w = wOrigin + rowDelta * wStepY;
                            float startRow = (float)((int)(y2 + 0.5F));
                            float midRow = (float)((int)(y0 + 0.5F));
                            float lowerRows = (float)((int)(y1 + 0.5F)) - midRow;
                            float upperRows = midRow - startRow;
                            int rowOffset = rowOffsets[(int)startRow];
                            if (slope12 < slope02) {
                                while (true) {
                                    upperRows -= 1.0F;
                                    if (!(upperRows >= 0.0F)) {
                                        break;
                                    }
                                    drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x2, (int)otherX, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                    x2 += slope12;
                                    otherX += slope02;
                                    shade += shadeStepY;
                                    rowOffset += Rasterizer3.width;
                                    u += uStepY;
                                    v += vStepY;
                                    w += wStepY;
                                    depth += depthStepY;
                                }
                                while (true) {
                                    lowerRows -= 1.0F;
                                    if (!(lowerRows >= 0.0F)) {
                                        return;
                                    }
                                    drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x2, (int)x0, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                    x2 += slope12;
                                    x0 += slope01;
                                    shade += shadeStepY;
                                    rowOffset += Rasterizer3.width;
                                    u += uStepY;
                                    v += vStepY;
                                    w += wStepY;
                                    depth += depthStepY;
                                }
                            }
                            while (true) {
                                upperRows -= 1.0F;
                                if (!(upperRows >= 0.0F)) {
                                    break;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)otherX, (int)x2, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                x2 += slope12;
                                otherX += slope02;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                            while (true) {
                                lowerRows -= 1.0F;
                                if (!(lowerRows >= 0.0F)) {
                                    return;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x0, (int)x2, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                x2 += slope12;
                                x0 += slope01;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                        }
                        float otherX;
                        if (y2 < 0.0F) {
                            shade -= (int)y2 * shadeStepY;
                            otherX = x2 - slope02 * y2;
                            x2 -= slope12 * y2;
                            y2 = 0.0F;
                        } else {
                            otherX = x2;
                        }

                        if (y1 < 0.0F) {
                            x1 -= y1 * slope01;
                            y1 = 0.0F;
                        }

                        int rowDelta = (int)y2 - this.target.baseY;
                        int u = uOrigin + uStepY * rowDelta;
                        int v = vOrigin + vStepY * rowDelta;
                        int w = wOrigin + rowDelta * wStepY;
                        float startRow = (float)((int)(y2 + 0.5F));
                        float midRow = (float)((int)(y1 + 0.5F));
                        float lowerRows = (float)((int)(y0 + 0.5F)) - midRow;
                        float upperRows = midRow - startRow;
                        int rowOffset = rowOffsets[(int)startRow];
                        if (slope12 < slope02) {
                            while (true) {
                                upperRows -= 1.0F;
                                if (!(upperRows >= 0.0F)) {
                                    break;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x2, (int)otherX, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                x2 += slope12;
                                otherX += slope02;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                            while (true) {
                                lowerRows -= 1.0F;
                                if (!(lowerRows >= 0.0F)) {
                                    return;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x1, (int)otherX, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                x1 += slope01;
                                otherX += slope02;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                        }
                        while (true) {
                            upperRows -= 1.0F;
                            if (!(upperRows >= 0.0F)) {
                                break;
                            }
                            drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)otherX, (int)x2, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                            x2 += slope12;
                            otherX += slope02;
                            shade += shadeStepY;
                            rowOffset += Rasterizer3.width;
                            u += uStepY;
                            v += vStepY;
                            w += wStepY;
                            depth += depthStepY;
                        }
                        while (true) {
                            lowerRows -= 1.0F;
                            if (!(lowerRows >= 0.0F)) {
                                return;
                            }
                            drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)otherX, (int)x1, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                            x1 += slope01;
                            otherX += slope02;
                            shade += shadeStepY;
                            rowOffset += Rasterizer3.width;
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
