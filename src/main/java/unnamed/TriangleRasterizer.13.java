package unnamed;

/**
 * Draws one triangle into the shared pixel buffer a scanline at a time. Brightness, depth and
 * texture terms are stepped per row and handed to drawAffineSpan for each span.
 */
public class TriangleRasterizer extends FaceRasterizer {

    /**
     * Takes screen y, x and depth per vertex, a brightness per vertex, three texture-space vectors
     * split into u, v and w parts, and a texture id. When the sampler has no texels for the id,
     * the face goes to drawFaceCore with per-vertex colours and nothing textured is drawn.
     */
    @Override
    void drawFaceCurved(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int b0, int b1, int b2, int u0, int u1, int u2, int v0, int v1, int v2, int w0, int w1, int w2, int tex) {
        int[] texels = this.target.sampler.getTexture(tex, 16776960);
        RenderContext ctx = this.target;
        if (texels == null) {
            // Untextured fallback: shade the face with the texture's base colour
            int brightness = ctx.sampler.getBrightness(tex, 427462802);
            this.drawFaceCore(y0, y1, y2, x0, x1, x2, z0, z1, z2, FaceRasterizer.clampSaturation(brightness, b0), FaceRasterizer.clampSaturation(brightness, b1), FaceRasterizer.clampSaturation(brightness, b2));
            return;
        }
        this.dirty = ctx.sampler.getFlags(tex, -520787235);

        // Vertex positions snapped to whole pixels
        float sx0 = (int) (x0 + 0.5f);
        float sx1 = (int) (x1 + 0.5f);
        float sx2 = (int) (x2 + 0.5f);
        float sy0 = (int) (y0 + 0.5f);
        float sy1 = (int) (y1 + 0.5f);
        float sy2 = (int) (y2 + 0.5f);
        float dxy0 = sx1 - sx0;
        float dxy1 = sy1 - sy0;
        float dxy2 = sx2 - sx0;
        float dxy3 = sy2 - sy0;
        // Twice the signed area of the snapped triangle. Zero means the three snapped points lie
        // on a line, so there is nothing to fill and the gradients below would divide by zero.
        // Example: (0,0), (4,0), (0,2) give 4*2 - 0*0 = 8.
        float area = dxy0 * dxy3 - dxy2 * dxy1;
        if (area == 0.0f) {
            return;
        }
        float db1 = b1 - b0;
        float db2 = b2 - b0;
        // Brightness gradients across the plane by Cramer's rule, kept with 9 fractional bits
        // (times 512). With the triangle (0,0), (4,0), (0,2) and brightness 0, 64, 0, shadeDx =
        // (64*2 - 0)*512/8 = 8192. That is 16 per pixel, reaching 64 after four pixels, and
        // shadeDy = 0.
        int shadeDx = (int) ((db1 * dxy3 - db2 * dxy1) * 512.0f / area);
        int shadeDy = (int) ((db2 * dxy0 - db1 * dxy2) * 512.0f / area);

        float dxy4 = x1 - x0;
        float dxy5 = y1 - y0;
        float dxy6 = x2 - x0;
        float dxy7 = y2 - y0;
        // The depth plane uses the unsnapped positions so depth keeps its sub-pixel accuracy. This
        // area can be zero when the snapped one is not, and the face is then skipped as well.
        float area2 = dxy4 * dxy7 - dxy6 * dxy5;
        if (area2 == 0.0f) {
            return;
        }
        float dz1 = z1 - z0;
        float dz2 = z2 - z0;
        float dzdx = (dxy7 * dz1 - dxy5 * dz2) / area2;
        float dzdy = (dz2 * dxy4 - dz1 * dxy6) / area2;

        // Inverse edge slopes in x per row: dyx0 for edge 1-2, dyx1 for edge 0-1, dyx2 for edge
        // 0-2. A horizontal edge gets 0 instead of a division by zero.
        float dyx0;
        if (sy2 != sy1) {
            dyx0 = (sx2 - sx1) / (sy2 - sy1);
        } else {
            dyx0 = 0.0f;
        }
        float dyx1;
        if (sy1 != sy0) {
            dyx1 = dxy0 / dxy1;
        } else {
            dyx1 = 0.0f;
        }
        float dyx2;
        if (sy2 != sy0) {
            dyx2 = dxy2 / dxy3;
        } else {
            dyx2 = 0.0f;
        }

        RenderContext tgt = this.target;
        int divisor = tgt.divisor;

        int du1 = u0 - u1;
        int dv1 = v0 - v1;
        int dw1 = w0 - w1;
        int du2 = u2 - u0;
        int dv2 = v2 - v0;
        int dw2 = w2 - w0;

        // Perspective texture mapping terms: start value, per-pixel (dx) and per-row (dy) steps
        int texU = du2 * v0 - dv2 * u0 << 14;
        // The step terms are shifted in long so the << 14 keeps its high bits before the division
        // by the target's divisor. The start terms texU, texV and texW stay in int. A divisor of 0
        // makes the long division throw ArithmeticException.
        long div = divisor;
        int texUdx = (int) (((long) (dv2 * w0 - dw2 * v0) << 14) / div);
        int texUdy = (int) (((long) (dw2 * u0 - du2 * w0) << 14) / div);
        int texV = du1 * v0 - dv1 * u0 << 14;
        int texVdx = (int) (((long) (dv1 * w0 - dw1 * v0) << 14) / div);
        int texVdy = (int) (((long) (dw1 * u0 - du1 * w0) << 14) / div);
        int texW = dv1 * du2 - du1 * dv2 << 14;
        int texWdx = (int) (((long) (dv2 * dw1 - dv1 * dw2) << 14) / div);
        int texWdy = (int) (((long) (du1 * dw2 - dw1 * du2) << 14) / div);

        int[] rowOffsets = tgt.rowTable; // Scanline offset lookup table (y to buffer offset)
        int height = tgt.height;

        // Rasterize from the topmost vertex down, splitting the triangle at the middle vertex
        if (sy0 <= sy1 && sy0 <= sy2) {
            // A face whose top row is at or below the last row is off screen. Lower vertices are
            // clamped to the height so neither loop runs past the bottom row.
            float bottom = height;
            if (sy0 >= bottom) {
                return;
            }
            if (sy1 > bottom) {
                sy1 = bottom;
            }
            if (sy2 > bottom) {
                sy2 = bottom;
            }
            // Brightness is moved back from the top vertex's column to column 0, plus one step, in
            // the same 9-bit fixed point. Example: b0 = 10, sx0 = 3 and shadeDx = 512 give 5120 -
            // 1536 + 512 = 4096.
            int shade = (b0 << 9) - (int) sx0 * shadeDx + shadeDx;
            // startValue gets the unsnapped top vertex. Depth then moves by dzdy per row, and dzdx
            // is passed along for each span.
            float depth = this.startValue(x0, y0, z0, dzdx, dzdy);
            if (sy1 < sy2) {
                float xOther;
                // Clip the top. When the first vertex is above row 0, both edges and the
                // brightness are advanced by -sy0 rows so the walk starts on row 0. Example: sy0 =
                // -3 and dyx1 = 0.5 move sx0 by 1.5 and add 3 * shadeDy.
                if (sy0 < 0.0f) {
                    xOther = sx0 - dyx2 * sy0;
                    sx0 -= dyx1 * sy0;
                    shade -= (int) sy0 * shadeDy;
                    sy0 = 0.0f;
                } else {
                    xOther = sx0;
                }
                // A middle vertex above row 0 is slid down edge 1-2 to row 0 so the lower part
                // starts from the right x.
                if (sy1 < 0.0f) {
                    sx1 -= sy1 * dyx0;
                    sy1 = 0.0f;
                }
                // Texture terms are evaluated per row relative to the target's originY, so the
                // first drawn row starts rowDelta row steps away from it.
                int rowDelta = (int) sy0 - this.target.originY;
                int rowU = texU + texUdy * rowDelta;
                int rowV = texV + texVdy * rowDelta;
                int rowW = texW + rowDelta * texWdy;
                // Chooses which edge is on the left; the branches are arranged so the left x is
                // passed first to drawAffineSpan. With a flat top (sy0 == sy1) the upper part is
                // empty, and the slopes of the two lower edges decide instead.
                if (sy0 != sy1 && dyx2 < dyx1 || sy0 == sy1 && dyx2 > dyx0) {
                    float yStart = (int) (sy0 + 0.5f);
                    float yMid = (int) (sy1 + 0.5f);
                    // Row counts for the parts above and below the middle vertex. Example: top 2,
                    // middle 5 and bottom 9 give 3 upper and 4 lower rows.
                    float lowerRows = (int) (sy2 + 0.5f) - yMid;
                    float upperRows = yMid - yStart;
                    // yStart lies in [0, height) here because of the clipping above, so it picks a
                    // row from rowTable directly.
                    int offset = rowOffsets[(int) yStart];
                    // The pre-decrement runs the body exactly upperRows times, and not at all for
                    // a count of zero or less.
                    while (--upperRows >= 0.0f) {
                        this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) xOther, (int) sx0, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                        xOther += dyx2;
                        sx0 += dyx1;
                        shade += shadeDy;
                        // Offset steps by Rasterizer3.width per row, so rowTable has to be spaced
                        // by that same width. Offset and all stepped terms carry on from the upper
                        // loop into the lower one without being reset.
                        offset += Rasterizer3.width;
                        rowU += texUdy;
                        rowV += texVdy;
                        rowW += texWdy;
                        depth += dzdy;
                    }
                    // The lower part continues on the row after the last upper row. The long edge
                    // keeps running and the short edge is replaced by the edge from the middle
                    // vertex.
                    while (--lowerRows >= 0.0f) {
                        this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) xOther, (int) sx1, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                        xOther += dyx2;
                        sx1 += dyx0;
                        shade += shadeDy;
                        offset += Rasterizer3.width;
                        rowU += texUdy;
                        rowV += texVdy;
                        rowW += texWdy;
                        depth += dzdy;
                    }
                    return;
                }
                float yStart = (int) (sy0 + 0.5f);
                float yMid = (int) (sy1 + 0.5f);
                float lowerRows = (int) (sy2 + 0.5f) - yMid;
                float upperRows = yMid - yStart;
                int offset = rowOffsets[(int) yStart];
                while (--upperRows >= 0.0f) {
                    this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx0, (int) xOther, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                    xOther += dyx2;
                    sx0 += dyx1;
                    shade += shadeDy;
                    offset += Rasterizer3.width;
                    rowU += texUdy;
                    rowV += texVdy;
                    rowW += texWdy;
                    depth += dzdy;
                }
                while (--lowerRows >= 0.0f) {
                    this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx1, (int) xOther, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                    xOther += dyx2;
                    sx1 += dyx0;
                    shade += shadeDy;
                    offset += Rasterizer3.width;
                    rowU += texUdy;
                    rowV += texVdy;
                    depth += dzdy;
                    rowW += texWdy;
                }
                return;
            }
            float xOther;
            if (sy0 < 0.0f) {
                xOther = sx0 - dyx2 * sy0;
                sx0 -= dyx1 * sy0;
                shade -= (int) sy0 * shadeDy;
                sy0 = 0.0f;
            } else {
                xOther = sx0;
            }
            if (sy2 < 0.0f) {
                sx2 -= sy2 * dyx0;
                sy2 = 0.0f;
            }
            int rowDelta = (int) sy0 - this.target.originY;
            int rowU = texU + texUdy * rowDelta;
            int rowV = texV + texVdy * rowDelta;
            int rowW = texW + rowDelta * texWdy;
            if (sy0 != sy2 && dyx2 < dyx1 || sy0 == sy2 && dyx0 > dyx1) {
                float yStart = (int) (sy0 + 0.5f);
                float yMid = (int) (sy2 + 0.5f);
                float lowerRows = (int) (sy1 + 0.5f) - yMid;
                float upperRows = yMid - yStart;
                int offset = rowOffsets[(int) yStart];
                while (--upperRows >= 0.0f) {
                    this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) xOther, (int) sx0, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                    xOther += dyx2;
                    sx0 += dyx1;
                    shade += shadeDy;
                    offset += Rasterizer3.width;
                    rowU += texUdy;
                    rowV += texVdy;
                    rowW += texWdy;
                    depth += dzdy;
                }
                while (--lowerRows >= 0.0f) {
                    this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx2, (int) sx0, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                    sx2 += dyx0;
                    sx0 += dyx1;
                    shade += shadeDy;
                    offset += Rasterizer3.width;
                    rowU += texUdy;
                    rowV += texVdy;
                    rowW += texWdy;
                    depth += dzdy;
                }
                return;
            }
            float yStart = (int) (sy0 + 0.5f);
            float yMid = (int) (sy2 + 0.5f);
            float lowerRows = (int) (sy1 + 0.5f) - yMid;
            float upperRows = yMid - yStart;
            int offset = rowOffsets[(int) yStart];
            while (--upperRows >= 0.0f) {
                this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx0, (int) xOther, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                xOther += dyx2;
                sx0 += dyx1;
                shade += shadeDy;
                offset += Rasterizer3.width;
                rowU += texUdy;
                rowV += texVdy;
                rowW += texWdy;
                depth += dzdy;
            }
            while (--lowerRows >= 0.0f) {
                this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx0, (int) sx2, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                sx2 += dyx0;
                sx0 += dyx1;
                shade += shadeDy;
                offset += Rasterizer3.width;
                rowU += texUdy;
                rowV += texVdy;
                rowW += texWdy;
                depth += dzdy;
            }
            return;
        }
        // Same walk with vertex 1 on top. Edge 1-0 (dyx1) and edge 1-2 (dyx0) start together, and
        // the middle vertex is whichever of 0 and 2 is higher. Ties in the tests above send a face
        // to the earlier vertex.
        if (sy1 <= sy2) {
            float bottom = height;
            if (sy1 >= bottom) {
                return;
            }
            if (sy2 > bottom) {
                sy2 = bottom;
            }
            if (sy0 > bottom) {
                sy0 = bottom;
            }
            int shade = (b1 << 9) - (int) sx1 * shadeDx + shadeDx;
            float depth = this.startValue(x1, y1, z1, dzdx, dzdy);
            if (sy2 < sy0) {
                float xOther;
                if (sy1 < 0.0f) {
                    shade -= (int) sy1 * shadeDy;
                    xOther = sx1 - dyx0 * sy1;
                    sx1 -= dyx1 * sy1;
                    sy1 = 0.0f;
                } else {
                    xOther = sx1;
                }
                if (sy2 < 0.0f) {
                    sx2 -= sy2 * dyx2;
                    sy2 = 0.0f;
                }
                int rowDelta = (int) sy1 - this.target.originY;
                int rowU = texU + texUdy * rowDelta;
                int rowV = texV + texVdy * rowDelta;
                int rowW = texW + rowDelta * texWdy;
                if (sy1 != sy2 && dyx1 < dyx0 || sy1 == sy2 && dyx1 > dyx2) {
                    float yStart = (int) (sy1 + 0.5f);
                    float yMid = (int) (sy2 + 0.5f);
                    float lowerRows = (int) (sy0 + 0.5f) - yMid;
                    float upperRows = yMid - yStart;
                    int offset = rowOffsets[(int) yStart];
                    while (--upperRows >= 0.0f) {
                        this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx1, (int) xOther, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                        sx1 += dyx1;
                        xOther += dyx0;
                        shade += shadeDy;
                        offset += Rasterizer3.width;
                        rowU += texUdy;
                        rowV += texVdy;
                        rowW += texWdy;
                        depth += dzdy;
                    }
                    while (--lowerRows >= 0.0f) {
                        this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx1, (int) sx2, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                        sx1 += dyx1;
                        sx2 += dyx2;
                        shade += shadeDy;
                        offset += Rasterizer3.width;
                        rowU += texUdy;
                        rowV += texVdy;
                        rowW += texWdy;
                        depth += dzdy;
                    }
                    return;
                }
                float yStart = (int) (sy1 + 0.5f);
                float yMid = (int) (sy2 + 0.5f);
                float lowerRows = (int) (sy0 + 0.5f) - yMid;
                float upperRows = yMid - yStart;
                int offset = rowOffsets[(int) yStart];
                while (--upperRows >= 0.0f) {
                    this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) xOther, (int) sx1, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                    sx1 += dyx1;
                    xOther += dyx0;
                    shade += shadeDy;
                    offset += Rasterizer3.width;
                    rowU += texUdy;
                    rowV += texVdy;
                    rowW += texWdy;
                    depth += dzdy;
                }
                while (--lowerRows >= 0.0f) {
                    this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx2, (int) sx1, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                    sx1 += dyx1;
                    sx2 += dyx2;
                    shade += shadeDy;
                    offset += Rasterizer3.width;
                    rowU += texUdy;
                    rowV += texVdy;
                    rowW += texWdy;
                    depth += dzdy;
                }
                return;
            }
            float xOther;
            if (sy1 < 0.0f) {
                xOther = sx1 - dyx1 * sy1;
                sx1 -= dyx0 * sy1;
                shade -= (int) sy1 * shadeDy;
                sy1 = 0.0f;
            } else {
                xOther = sx1;
            }
            if (sy0 < 0.0f) {
                sx0 -= sy0 * dyx2;
                sy0 = 0.0f;
            }
            int rowDelta = (int) sy1 - this.target.originY;
            int rowU = texU + texUdy * rowDelta;
            int rowV = texV + texVdy * rowDelta;
            int rowW = texW + rowDelta * texWdy;
            float yStart = (int) (sy1 + 0.5f);
            float yMid = (int) (sy0 + 0.5f);
            float lowerRows = (int) (sy2 + 0.5f) - yMid;
            float upperRows = yMid - yStart;
            int offset = rowOffsets[(int) yStart];
            // Here only the two upper slopes decide the left edge; no separate flat-top test is
            // made.
            if (dyx1 < dyx0) {
                while (--upperRows >= 0.0f) {
                    this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) xOther, (int) sx1, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                    xOther += dyx1;
                    sx1 += dyx0;
                    shade += shadeDy;
                    offset += Rasterizer3.width;
                    rowU += texUdy;
                    rowV += texVdy;
                    rowW += texWdy;
                    depth += dzdy;
                }
                while (--lowerRows >= 0.0f) {
                    this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx0, (int) sx1, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                    sx0 += dyx2;
                    sx1 += dyx0;
                    shade += shadeDy;
                    offset += Rasterizer3.width;
                    rowU += texUdy;
                    rowV += texVdy;
                    rowW += texWdy;
                    depth += dzdy;
                }
                return;
            }
            while (--upperRows >= 0.0f) {
                this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx1, (int) xOther, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                xOther += dyx1;
                sx1 += dyx0;
                shade += shadeDy;
                offset += Rasterizer3.width;
                rowU += texUdy;
                rowV += texVdy;
                rowW += texWdy;
                depth += dzdy;
            }
            while (--lowerRows >= 0.0f) {
                this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx1, (int) sx0, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                sx0 += dyx2;
                sx1 += dyx0;
                shade += shadeDy;
                offset += Rasterizer3.width;
                rowU += texUdy;
                rowV += texVdy;
                rowW += texWdy;
                depth += dzdy;
            }
            return;
        }
        // Vertex 2 is on top. Edges 2-1 (dyx0) and 2-0 (dyx2) start together.
        float bottom = height;
        if (sy2 >= bottom) {
            return;
        }
        if (sy0 > bottom) {
            sy0 = bottom;
        }
        if (sy1 > bottom) {
            sy1 = bottom;
        }
        int shade = (b2 << 9) - (int) sx2 * shadeDx + shadeDx;
        float depth = this.startValue(x2, y2, z2, dzdx, dzdy);
        if (sy0 < sy1) {
            float xOther;
            if (sy2 < 0.0f) {
                shade -= (int) sy2 * shadeDy;
                xOther = sx2 - dyx2 * sy2;
                sx2 -= dyx0 * sy2;
                sy2 = 0.0f;
            } else {
                xOther = sx2;
            }
            if (sy0 < 0.0f) {
                sx0 -= sy0 * dyx1;
                sy0 = 0.0f;
            }
            int rowDelta = (int) sy2 - this.target.originY;
            int rowU = texU + texUdy * rowDelta;
            int rowV = texV + texVdy * rowDelta;
            int rowW = texW + rowDelta * texWdy;
            float yStart = (int) (sy2 + 0.5f);
            float yMid = (int) (sy0 + 0.5f);
            float lowerRows = (int) (sy1 + 0.5f) - yMid;
            float upperRows = yMid - yStart;
            int offset = rowOffsets[(int) yStart];
            if (dyx0 < dyx2) {
                while (--upperRows >= 0.0f) {
                    this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx2, (int) xOther, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                    sx2 += dyx0;
                    xOther += dyx2;
                    shade += shadeDy;
                    offset += Rasterizer3.width;
                    rowU += texUdy;
                    rowV += texVdy;
                    rowW += texWdy;
                    depth += dzdy;
                }
                while (--lowerRows >= 0.0f) {
                    this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx2, (int) sx0, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                    sx2 += dyx0;
                    sx0 += dyx1;
                    shade += shadeDy;
                    offset += Rasterizer3.width;
                    rowU += texUdy;
                    rowV += texVdy;
                    rowW += texWdy;
                    depth += dzdy;
                }
                return;
            }
            while (--upperRows >= 0.0f) {
                this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) xOther, (int) sx2, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                sx2 += dyx0;
                xOther += dyx2;
                shade += shadeDy;
                offset += Rasterizer3.width;
                rowU += texUdy;
                rowV += texVdy;
                rowW += texWdy;
                depth += dzdy;
            }
            while (--lowerRows >= 0.0f) {
                this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx0, (int) sx2, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                sx2 += dyx0;
                sx0 += dyx1;
                shade += shadeDy;
                offset += Rasterizer3.width;
                rowU += texUdy;
                rowV += texVdy;
                rowW += texWdy;
                depth += dzdy;
            }
            return;
        }
        float xOther;
        if (sy2 < 0.0f) {
            shade -= (int) sy2 * shadeDy;
            xOther = sx2 - dyx2 * sy2;
            sx2 -= dyx0 * sy2;
            sy2 = 0.0f;
        } else {
            xOther = sx2;
        }
        if (sy1 < 0.0f) {
            sx1 -= sy1 * dyx1;
            sy1 = 0.0f;
        }
        int rowDelta = (int) sy2 - this.target.originY;
        int rowU = texU + texUdy * rowDelta;
        int rowV = texV + texVdy * rowDelta;
        int rowW = texW + rowDelta * texWdy;
        float yStart = (int) (sy2 + 0.5f);
        float yMid = (int) (sy1 + 0.5f);
        float lowerRows = (int) (sy0 + 0.5f) - yMid;
        float upperRows = yMid - yStart;
        int offset = rowOffsets[(int) yStart];
        if (dyx0 < dyx2) {
            while (--upperRows >= 0.0f) {
                this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx2, (int) xOther, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                sx2 += dyx0;
                xOther += dyx2;
                shade += shadeDy;
                offset += Rasterizer3.width;
                rowU += texUdy;
                rowV += texVdy;
                rowW += texWdy;
                depth += dzdy;
            }
            while (--lowerRows >= 0.0f) {
                this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx1, (int) xOther, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                sx1 += dyx1;
                xOther += dyx2;
                shade += shadeDy;
                offset += Rasterizer3.width;
                rowU += texUdy;
                rowV += texVdy;
                rowW += texWdy;
                depth += dzdy;
            }
            return;
        }
        while (--upperRows >= 0.0f) {
            this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) xOther, (int) sx2, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
            sx2 += dyx0;
            xOther += dyx2;
            shade += shadeDy;
            offset += Rasterizer3.width;
            rowU += texUdy;
            rowV += texVdy;
            rowW += texWdy;
            depth += dzdy;
        }
        while (--lowerRows >= 0.0f) {
            this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) xOther, (int) sx1, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
            sx1 += dyx1;
            xOther += dyx2;
            shade += shadeDy;
            offset += Rasterizer3.width;
            rowU += texUdy;
            rowV += texVdy;
            rowW += texWdy;
            depth += dzdy;
        }
    }
}
