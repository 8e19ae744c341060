package unnamed;

public class TriangleRasterizer extends FaceRasterizer {
    // Scan-converts a triangle with a linearly interpolated depth. The first three parameters are
    // the vertex rows, the next three the vertex columns and the next three the vertex depths.
    @Override
    void drawFlatFaceAlt(float firstX, float secondX, float x, float firstY, float secondY, float y, float z, float nz, float nx, int c) {
        // Edge walks use positions rounded to whole rows and columns, while the depth plane below
        // uses the unrounded values.
        float firstY1 = (int) (firstY + 0.5f);
        float secondY1 = (int) (secondY + 0.5f);
        float y1 = (int) (y + 0.5f);
        float firstX1 = (int) (firstX + 0.5f);
        float secondX1 = (int) (secondX + 0.5f);
        float x1 = (int) (x + 0.5f);
        float dy1 = secondY1 - firstY1;
        float dx1 = secondX1 - firstX1;
        float dy2 = y1 - firstY1;
        float dx2 = x1 - firstX1;
        float edgeY1 = secondY - firstY;
        float edgeX1 = secondX - firstX;
        float edgeY2 = y - firstY;
        float edgeX2 = x - firstX;
        // This is twice the signed area of the unrounded triangle. Zero means the vertices are
        // collinear, so nothing is drawn and the divisions below never divide by zero.
        float denominator = edgeY1 * edgeX2 - edgeY2 * edgeX1;
        if (denominator == 0.0f) {
            return;
        }
        float yDistance1 = nz - z;
        float yDistance2 = nx - z;
        // depth step per column and per row
        float yDistance3 = (edgeX2 * yDistance1 - edgeX1 * yDistance2) / denominator;
        float yDistance4 = (yDistance2 * edgeY1 - yDistance1 * edgeY2) / denominator;
        // column step per row along each edge
        float iy1 = x1 != secondX1 ? (y1 - secondY1) / (x1 - secondX1) : 0.0f;
        float iy2 = secondX1 != firstX1 ? dy1 / dx1 : 0.0f;
        float iy3 = x1 != firstX1 ? dy2 / dx2 : 0.0f;
        RenderContext ctx = target;
        int[] rowOffsets = ctx.rowOffsets;
        int height = ctx.clipHeight;
        // Each of the three branches starts from the vertex with the smallest row: this one from
        // the first, the next from the second, the last from the third.
        if (firstX1 <= secondX1 && firstX1 <= x1) {
            // If the top row is at or past the clip height, the whole triangle is outside. The
            // other rows are clamped so the loops stop at the clip edge.
            if (firstX1 >= height) {
                return;
            }
            if (secondX1 > height) {
                secondX1 = height;
            }
            if (x1 > height) {
                x1 = height;
            }
            // Depth starts from the top vertex and advances only by yDistance4 per row. It is
            // passed with yDistance3 to each span.
            float depth = startValue(firstY, firstX, z, yDistance3, yDistance4);
            // Here the second vertex is the middle one. The long edge from first to third (edge,
            // iy3) runs all the way down. The short side switches from first-to-second to
            // second-to-third at midRow.
            if (secondX1 < x1) {
                float edge;
                // Rows above 0 are skipped by sliding both edges down to row 0. For example, a top
                // at row -3 with iy3 of 0.5 moves edge 1.5 columns right.
                if (firstX1 < 0.0f) {
                    edge = firstY1 - iy3 * firstX1;
                    firstY1 -= firstX1 * iy2;
                    firstX1 = 0.0f;
                } else {
                    edge = firstY1;
                }
                // The middle vertex may also lie above row 0. It is moved along its lower edge so
                // the lower loop starts at row 0.
                if (secondX1 < 0.0f) {
                    secondY1 -= secondX1 * iy1;
                    secondX1 = 0.0f;
                }
                float startRow = (int) (firstX1 + 0.5f);
                float midRow = (int) (secondX1 + 0.5f);
                float lowerRows = (int) (x1 + 0.5f) - midRow;
                float upperRows = midRow - startRow;
                // startRow lies between 0 and height - 1 here, because the top row was clipped at
                // 0 and rejected at height or more.
                int offset = rowOffsets[(int) startRow];
                // Picks the left bound of each span. Below a shared top vertex, the edge with the
                // smaller column step lies to the left. With a flat top (first and second on one
                // row) iy2 carries no slope, so iy3 is compared with iy1 instead: of two
                // converging edges, the one with the larger step is on the left.
                if (firstX1 != secondX1 && iy3 < iy2 || firstX1 == secondX1 && iy3 > iy1) {
                    // The pre-decrement runs the loop exactly upperRows times, so a zero or
                    // negative count draws nothing.
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) edge, (int) firstY1, depth, yDistance3);
                        edge += iy3;
                        firstY1 += iy2;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) edge, (int) secondY1, depth, yDistance3);
                        edge += iy3;
                        secondY1 += iy1;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                } else {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) firstY1, (int) edge, depth, yDistance3);
                        edge += iy3;
                        firstY1 += iy2;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) secondY1, (int) edge, depth, yDistance3);
                        edge += iy3;
                        secondY1 += iy1;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                }
            } else {
                // Here the third vertex is the middle one. edge follows the short side from first
                // to third, firstY1 the long side from first to second, and y1 takes over from
                // edge at midRow.
                float edge;
                if (firstX1 < 0.0f) {
                    edge = firstY1 - iy3 * firstX1;
                    firstY1 -= firstX1 * iy2;
                    firstX1 = 0.0f;
                } else {
                    edge = firstY1;
                }
                if (x1 < 0.0f) {
                    y1 -= x1 * iy1;
                    x1 = 0.0f;
                }
                float startRow = (int) (firstX1 + 0.5f);
                float midRow = (int) (x1 + 0.5f);
                float lowerRows = (int) (secondX1 + 0.5f) - midRow;
                float upperRows = midRow - startRow;
                int offset = rowOffsets[(int) startRow];
                // Same left/right choice as in the other half, but the flat-top case compares iy1
                // with iy2.
                if (firstX1 != x1 && iy3 < iy2 || firstX1 == x1 && iy1 > iy2) {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) edge, (int) firstY1, depth, yDistance3);
                        edge += iy3;
                        firstY1 += iy2;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) y1, (int) firstY1, depth, yDistance3);
                        y1 += iy1;
                        firstY1 += iy2;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                } else {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) firstY1, (int) edge, depth, yDistance3);
                        edge += iy3;
                        firstY1 += iy2;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) firstY1, (int) y1, depth, yDistance3);
                        y1 += iy1;
                        firstY1 += iy2;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                }
            }
        } else if (secondX1 <= x1) {
            // Mirrors the first branch, with the second vertex on top.
            if (secondX1 >= height) {
                return;
            }
            if (x1 > height) {
                x1 = height;
            }
            if (firstX1 > height) {
                firstX1 = height;
            }
            float depth = startValue(secondY, secondX, nz, yDistance3, yDistance4);
            if (x1 < firstX1) {
                float edge;
                if (secondX1 < 0.0f) {
                    edge = secondY1 - secondX1 * iy1;
                    secondY1 -= iy2 * secondX1;
                    secondX1 = 0.0f;
                } else {
                    edge = secondY1;
                }
                if (x1 < 0.0f) {
                    y1 -= x1 * iy3;
                    x1 = 0.0f;
                }
                float startRow = (int) (secondX1 + 0.5f);
                float midRow = (int) (x1 + 0.5f);
                float lowerRows = (int) (firstX1 + 0.5f) - midRow;
                float upperRows = midRow - startRow;
                int offset = rowOffsets[(int) startRow];
                if (secondX1 != x1 && iy2 < iy1 || secondX1 == x1 && iy2 > iy3) {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) secondY1, (int) edge, depth, yDistance3);
                        secondY1 += iy2;
                        edge += iy1;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) secondY1, (int) y1, depth, yDistance3);
                        secondY1 += iy2;
                        y1 += iy3;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                } else {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) edge, (int) secondY1, depth, yDistance3);
                        secondY1 += iy2;
                        edge += iy1;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) y1, (int) secondY1, depth, yDistance3);
                        secondY1 += iy2;
                        y1 += iy3;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                }
            } else {
                float edge;
                if (secondX1 < 0.0f) {
                    edge = secondY1 - iy2 * secondX1;
                    secondY1 -= secondX1 * iy1;
                    secondX1 = 0.0f;
                } else {
                    edge = secondY1;
                }
                if (firstX1 < 0.0f) {
                    firstY1 -= firstX1 * iy3;
                    firstX1 = 0.0f;
                }
                float startRow = (int) (secondX1 + 0.5f);
                float midRow = (int) (firstX1 + 0.5f);
                float lowerRows = (int) (x1 + 0.5f) - midRow;
                float upperRows = midRow - startRow;
                int offset = rowOffsets[(int) startRow];
                if (iy2 < iy1) {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) edge, (int) secondY1, depth, yDistance3);
                        edge += iy2;
                        secondY1 += iy1;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) firstY1, (int) secondY1, depth, yDistance3);
                        firstY1 += iy3;
                        secondY1 += iy1;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                } else {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) secondY1, (int) edge, depth, yDistance3);
                        edge += iy2;
                        secondY1 += iy1;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) secondY1, (int) firstY1, depth, yDistance3);
                        firstY1 += iy3;
                        secondY1 += iy1;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                }
            }
        } else {
            // Mirrors the first branch, with the third vertex on top.
            if (x1 >= height) {
                return;
            }
            if (firstX1 > height) {
                firstX1 = height;
            }
            if (secondX1 > height) {
                secondX1 = height;
            }
            float depth = startValue(y, x, nx, yDistance3, yDistance4);
            if (firstX1 < secondX1) {
                float edge;
                if (x1 < 0.0f) {
                    edge = y1 - x1 * iy3;
                    y1 -= iy1 * x1;
                    x1 = 0.0f;
                } else {
                    edge = y1;
                }
                if (firstX1 < 0.0f) {
                    firstY1 -= firstX1 * iy2;
                    firstX1 = 0.0f;
                }
                float startRow = (int) (x1 + 0.5f);
                float midRow = (int) (firstX1 + 0.5f);
                float lowerRows = (int) (secondX1 + 0.5f) - midRow;
                float upperRows = midRow - startRow;
                int offset = rowOffsets[(int) startRow];
                if (iy1 < iy3) {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) y1, (int) edge, depth, yDistance3);
                        y1 += iy1;
                        edge += iy3;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) y1, (int) firstY1, depth, yDistance3);
                        y1 += iy1;
                        firstY1 += iy2;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                } else {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) edge, (int) y1, depth, yDistance3);
                        y1 += iy1;
                        edge += iy3;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) firstY1, (int) y1, depth, yDistance3);
                        y1 += iy1;
                        firstY1 += iy2;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                }
            } else {
                float edge;
                if (x1 < 0.0f) {
                    edge = y1 - x1 * iy3;
                    y1 -= iy1 * x1;
                    x1 = 0.0f;
                } else {
                    edge = y1;
                }
                if (secondX1 < 0.0f) {
                    secondY1 -= secondX1 * iy2;
                    secondX1 = 0.0f;
                }
                float startRow = (int) (x1 + 0.5f);
                float midRow = (int) (secondX1 + 0.5f);
                float lowerRows = (int) (firstX1 + 0.5f) - midRow;
                float upperRows = midRow - startRow;
                int offset = rowOffsets[(int) startRow];
                if (iy1 < iy3) {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) y1, (int) edge, depth, yDistance3);
                        y1 += iy1;
                        edge += iy3;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) secondY1, (int) edge, depth, yDistance3);
                        secondY1 += iy2;
                        edge += iy3;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                } else {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) edge, (int) y1, depth, yDistance3);
                        y1 += iy1;
                        edge += iy3;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) edge, (int) secondY1, depth, yDistance3);
                        secondY1 += iy2;
                        edge += iy3;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                }
            }
        }
    }

    // Looks up a texel, skips transparent ones and scales the rest by the given brightness.
    final void blendPixel(int[] buffer, float[] difbuf, int[] uws, int fptex, int l2g, int argb11, float depth) {
        // Bits 7 to 13 stay in place and the top 7 bits are added, so the index runs from 0 to
        // 16383.
        int textureColor = uws[(argb11 & 16256) + (argb11 >>> 25)];
        if (textureColor == 0) {
            return;
        }
        int sign = differenceSignMask(difbuf[fptex], depth);
        // Red and blue are scaled in one multiply and green in another, each by l2g/256, and the
        // texel's top byte is dropped. Example: 0x804020 at l2g 128 gives 0x402010.
        writePixel2(buffer, difbuf, fptex, ((textureColor & 16711935) * l2g & -16711936) + ((textureColor & 65280) * l2g & 16711680) >> 8, depth, sign);
    }

    final void drawPixel(int[] buffer, float[] difbuf, int fptex, int argb10, float depth) {
        int sign = differenceSignMask(difbuf[fptex], depth);
        writePixel2(buffer, difbuf, fptex, palette[argb10], depth, sign);
    }

    // Mixes a texel with the pixel already in the buffer, each scaled by its own weight.
    final void blendTexel(int[] buffer, float[] difbuf, int[] uws, int fptex, int l1g2, int l2g2, int argb11, float depth) {
        int textureColor = uws[(argb11 & 16256) + (argb11 >>> 25)];
        int backgroundColor = buffer[fptex];
        int sign = target.colorMask & differenceSignMask(difbuf[fptex], depth);
        // Same per-channel scaling as blendPixel, but two products are added. Keeping l1g2 + l2g2
        // at 256 or less stops any channel carrying into the next. For example, 192 and 64 give
        // three quarters background and one quarter texel. Unlike blendPixel, a zero texel is
        // still mixed, and the depth buffer is only read.
        int blend = (((textureColor & 65280) * l2g2 & 16711680) | ((textureColor & 16711935) * l2g2 & -16711936)) >> 8;
        blend += (((backgroundColor & 65280) * l1g2 & 16711680) | ((backgroundColor & 16711935) * l1g2 & -16711936)) >> 8;
        // Bits set in sign take the blend and the rest keep the old pixel, so a zero mask leaves
        // the buffer untouched.
        buffer[fptex] = (sign & blend) + (backgroundColor & ~sign);
    }

    final void writePixel(int[] buffer, float[] difbuf, int fptex, int blend, float depth, int sign) {
        RenderContext ctx = target;
        int colorMask = ctx.colorMask & sign;
        int floatMask = ctx.floatMask & sign;
        // Colour is chosen bit by bit: bits set in both colorMask and sign take the new value, and
        // the rest keep the old one.
        buffer[fptex] = (blend & colorMask) | ((~colorMask) & buffer[fptex]);
        // Depth goes through its raw bits so the same bitwise selection applies. A floatMask of 0
        // leaves the stored depth unchanged.
        int c = Float.floatToRawIntBits(depth) & floatMask;
        difbuf[fptex] = Float.intBitsToFloat((~floatMask & Float.floatToRawIntBits(difbuf[fptex])) | c);
    }

}
