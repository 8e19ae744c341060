package unnamed;

/**
 * Fills a triangle row by row from its top vertex down, splitting it at the middle vertex into an
 * upper and a lower part. Each part is drawn by two loops, one for each left/right edge order, and
 * every row gets a colour and value gradient.
 */
public class TriangleRasterizer extends FaceRasterizer {

    @Override
    void drawFaceCore(float y0, float y1, float y2, float x0, float x1, float x2, float v0, float v1,
                      float v2, int c0, int c1, int c2) {
        // Adding 0.5 and then truncating rounds non-negative coordinates to the nearest whole
        // number. Negative ones truncate toward zero, so -1.7 becomes -1. The results are kept as
        // floats.
        float ix0 = (int) (x0 + 0.5f);
        float ix1 = (int) (x1 + 0.5f);
        float ix2 = (int) (x2 + 0.5f);
        float iy0 = (int) (y0 + 0.5f);
        float iy1 = (int) (y1 + 0.5f);
        float iy2 = (int) (y2 + 0.5f);
        float dx1 = ix1 - ix0;
        float dy1 = iy1 - iy0;
        float dx2 = ix2 - ix0;
        float dy2 = iy2 - iy0;
        // This is twice the signed area of the rounded triangle. Zero means all three rounded
        // points lie on one line, so there is no gradient to solve for.
        float det = dx1 * dy2 - dx2 * dy1;
        if (det != 0) {
            // Colour gradient over the rounded screen triangle
            float cf0 = c0;
            float cf1 = c1;
            float cf2 = c2;
            float dcf1 = cf1 - cf0;
            float dcf2 = cf2 - cf0;
            // Cramer's rule for the plane through the three colours. For example, with vertices
            // (0,0), (4,0), (0,2) and colours 0, 8, 4, det is 8 and both dcdx and dcdy come out as
            // 2. That reproduces 8 at (4,0) and 4 at (0,2).
            float dcdx = (dcf1 * dy2 - dcf2 * dy1) / det;
            float dcdy = (dcf2 * dx1 - dcf1 * dx2) / det;
            // Value gradient over the unrounded triangle
            float ex1 = x1 - x0;
            float ey1 = y1 - y0;
            float ex2 = x2 - x0;
            float ey2 = y2 - y0;
            // The value gradient is solved separately on the unrounded coordinates, so it can be
            // degenerate even when det is not.
            float det2 = ex1 * ey2 - ex2 * ey1;
            if (det2 != 0) {
                float dv1 = v1 - v0;
                float dv2 = v2 - v0;
                float dvdx = (ey2 * dv1 - ey1 * dv2) / det2;
                float dvdy = (dv2 * ex1 - dv1 * ex2) / det2;
                // These are the x steps per row along edges 1-2, 0-1 and 0-2. Float division by
                // zero would give an infinity or NaN rather than throw, so a horizontal edge gets
                // slope 0. Such an edge covers no rows.
                float slope12;
                if (iy2 != iy1) {
                    slope12 = (ix2 - ix1) / (iy2 - iy1);
                } else {
                    slope12 = 0;
                }
                float slope01;
                if (iy1 != iy0) {
                    slope01 = dx1 / dy1;
                } else {
                    slope01 = 0;
                }
                float slope02;
                if (iy2 != iy0) {
                    slope02 = dx2 / dy2;
                } else {
                    slope02 = 0;
                }
                RenderContext context = this.context;
                int[] pixels = context.pixels;
                int clipHeight = context.clipHeight;
                // Vertex 0 wins ties for the top. Vertex 1 is chosen only when strictly above
                // vertex 0, and vertex 2 only when strictly above both.
                if (iy0 <= iy1 && iy0 <= iy2) {
                    // Vertex 0 is the top
                    if (iy0 >= clipHeight) {
                        return;
                    }
                    // Lower vertices are clamped after the slopes were computed, so the edges keep
                    // their true slopes and only the row counts shrink.
                    if (iy1 > clipHeight) {
                        iy1 = clipHeight;
                    }
                    if (iy2 > clipHeight) {
                        iy2 = clipHeight;
                    }
                    // This is the colour extrapolated along the top vertex's row to column 1: cf0
                    // + dcdx * (1 - ix0). For example, cf0 100, dcdx 2 and ix0 10 give 82.
                    float colorAcc = cf0 - dcdx * ix0 + dcdx;
                    float valueStart = startValue(x0, y0, v0, dvdx, dvdy);
                    if (iy1 < iy2) {
                        float edgeX;
                        // When the top is above row 0, both edges and the colour are advanced by
                        // -iy0 rows so drawing starts at row 0. For example, ix0 10, slope02 0.5
                        // and iy0 -3 give edgeX 11.5.
                        if (iy0 < 0) {
                            edgeX = ix0 - slope02 * iy0;
                            ix0 -= slope01 * iy0;
                            colorAcc -= iy0 * dcdy;
                            iy0 = 0;
                        } else {
                            edgeX = ix0;
                        }
                        // A middle vertex above row 0 is moved along edge 1-2 down to row 0. The
                        // upper part then spans no rows.
                        if (iy1 < 0) {
                            ix1 -= iy1 * slope12;
                            iy1 = 0;
                        }
                        // The y values are whole numbers here, so this rounding leaves them
                        // unchanged. linesB counts the rows of the upper part and linesA those of
                        // the lower part. If the whole triangle lies above row 0, both counts end
                        // up zero or negative and no row is drawn.
                        float ya = (int) (iy0 + 0.5f);
                        float yb = (int) (iy1 + 0.5f);
                        float linesA = (int) (iy2 + 0.5f) - yb;
                        float linesB = yb - ya;
                        // The row's entry in the context table gives the starting offset. Each
                        // drawn row then advances it by Rasterizer3.width.
                        int offset = pixels[(int) ya];
                        // This decides whether the long edge 0-2 lies on the left. With a flat
                        // top, edges 0-2 and 1-2 meet at vertex 2, so the larger slope belongs to
                        // the left edge.
                        if (iy0 != iy1 && slope02 < slope01 || iy0 == iy1 && slope02 > slope12) {
                            // A pre-decrement test runs the body exactly linesB times, and never
                            // when the count is zero or negative.
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) ix0, colorAcc, dcdx,
                                        valueStart, dvdx);
                                edgeX += slope02;
                                ix0 += slope01;
                                // Stepping one row down adds dcdy to the column-1 colour and dvdy
                                // to the start value, which keeps both on their planes.
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            // In the lower part, edge 1-2 replaces edge 0-1. The long edge carries
                            // on from where the upper loop left it.
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) ix1, colorAcc, dcdx,
                                        valueStart, dvdx);
                                edgeX += slope02;
                                ix1 += slope12;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        } else {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix0, (int) edgeX, colorAcc, dcdx,
                                        valueStart, dvdx);
                                edgeX += slope02;
                                ix0 += slope01;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix1, (int) edgeX, colorAcc, dcdx,
                                        valueStart, dvdx);
                                edgeX += slope02;
                                ix1 += slope12;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        }
                    } else {
                        // Here vertex 2 is the middle vertex (iy2 <= iy1), so edge 1-2 forms the
                        // lower part's short side.
                        float edgeX;
                        if (iy0 < 0) {
                            edgeX = ix0 - slope02 * iy0;
                            ix0 -= slope01 * iy0;
                            colorAcc -= iy0 * dcdy;
                            iy0 = 0;
                        } else {
                            edgeX = ix0;
                        }
                        // A middle vertex above row 0 is moved along edge 1-2 down to row 0.
                        if (iy2 < 0) {
                            ix2 -= iy2 * slope12;
                            iy2 = 0;
                        }
                        float ya = (int) (iy0 + 0.5f);
                        float yb = (int) (iy2 + 0.5f);
                        float linesA = (int) (iy1 + 0.5f) - yb;
                        float linesB = yb - ya;
                        int offset = pixels[(int) ya];
                        // With a flat top at vertices 0 and 2, edges 0-1 and 1-2 meet at vertex 1.
                        // The larger slope is then on the left.
                        if (iy0 != iy2 && slope02 < slope01 || iy0 == iy2 && slope12 > slope01) {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) ix0, colorAcc, dcdx,
                                        valueStart, dvdx);
                                edgeX += slope02;
                                ix0 += slope01;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix2, (int) ix0, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix2 += slope12;
                                ix0 += slope01;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        } else {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix0, (int) edgeX, colorAcc, dcdx,
                                        valueStart, dvdx);
                                edgeX += slope02;
                                ix0 += slope01;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix0, (int) ix2, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix2 += slope12;
                                ix0 += slope01;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        }
                    }
                } else if (iy1 <= iy2) {
                    // Vertex 1 is the top
                    if (iy1 >= clipHeight) {
                        return;
                    }
                    if (iy2 > clipHeight) {
                        iy2 = clipHeight;
                    }
                    if (iy0 > clipHeight) {
                        iy0 = clipHeight;
                    }
                    // This is the colour at column 1 of vertex 1's row, worked out the same way as
                    // for vertex 0.
                    float colorAcc = cf1 - dcdx * ix1 + dcdx;
                    float valueStart = startValue(x1, y1, v1, dvdx, dvdy);
                    // Vertex 1 is the top here. Edges 0-1 and 1-2 start at it, and edge 0-2 joins
                    // below the middle vertex.
                    if (iy2 < iy0) {
                        float edgeX;
                        if (iy1 < 0) {
                            colorAcc -= iy1 * dcdy;
                            edgeX = ix1 - slope12 * iy1;
                            ix1 -= slope01 * iy1;
                            iy1 = 0;
                        } else {
                            edgeX = ix1;
                        }
                        // A middle vertex 2 above row 0 is moved along edge 0-2 down to row 0.
                        if (iy2 < 0) {
                            ix2 -= iy2 * slope02;
                            iy2 = 0;
                        }
                        float ya = (int) (iy1 + 0.5f);
                        float yb = (int) (iy2 + 0.5f);
                        float linesA = (int) (iy0 + 0.5f) - yb;
                        float linesB = yb - ya;
                        int offset = pixels[(int) ya];
                        if (iy1 != iy2 && slope01 < slope12 || iy1 == iy2 && slope01 > slope02) {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix1, (int) edgeX, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix1 += slope01;
                                edgeX += slope12;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix1, (int) ix2, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix1 += slope01;
                                ix2 += slope02;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        } else {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) ix1, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix1 += slope01;
                                edgeX += slope12;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix2, (int) ix1, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix1 += slope01;
                                ix2 += slope02;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        }
                    } else {
                        float edgeX;
                        // In this branch edgeX follows edge 0-1 and ix1 follows edge 1-2, the
                        // reverse of the branch above.
                        if (iy1 < 0) {
                            edgeX = ix1 - slope01 * iy1;
                            ix1 -= slope12 * iy1;
                            colorAcc -= iy1 * dcdy;
                            iy1 = 0;
                        } else {
                            edgeX = ix1;
                        }
                        // A middle vertex 0 above row 0 is moved along edge 0-2 down to row 0.
                        if (iy0 < 0) {
                            ix0 -= iy0 * slope02;
                            iy0 = 0;
                        }
                        float ya = (int) (iy1 + 0.5f);
                        float yb = (int) (iy0 + 0.5f);
                        float linesA = (int) (iy2 + 0.5f) - yb;
                        float linesB = yb - ya;
                        int offset = pixels[(int) ya];
                        if (slope01 < slope12) {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) ix1, colorAcc, dcdx,
                                        valueStart, dvdx);
                                edgeX += slope01;
                                ix1 += slope12;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix0, (int) ix1, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix0 += slope02;
                                ix1 += slope12;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        } else {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix1, (int) edgeX, colorAcc, dcdx,
                                        valueStart, dvdx);
                                edgeX += slope01;
                                ix1 += slope12;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix1, (int) ix0, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix0 += slope02;
                                ix1 += slope12;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        }
                    }
                } else {
                    // Vertex 2 is the top
                    if (iy2 >= clipHeight) {
                        return;
                    }
                    if (iy0 > clipHeight) {
                        iy0 = clipHeight;
                    }
                    if (iy1 > clipHeight) {
                        iy1 = clipHeight;
                    }
                    float colorAcc = cf2 - dcdx * ix2 + dcdx;
                    float valueStart = startValue(x2, y2, v2, dvdx, dvdy);
                    // Vertex 2 is strictly the highest here. Edges 1-2 and 0-2 start at it.
                    if (iy0 < iy1) {
                        float edgeX;
                        if (iy2 < 0) {
                            colorAcc -= iy2 * dcdy;
                            edgeX = ix2 - slope02 * iy2;
                            ix2 -= slope12 * iy2;
                            iy2 = 0;
                        } else {
                            edgeX = ix2;
                        }
                        // A middle vertex 0 above row 0 is moved along edge 0-1 down to row 0.
                        if (iy0 < 0) {
                            ix0 -= iy0 * slope01;
                            iy0 = 0;
                        }
                        float ya = (int) (iy2 + 0.5f);
                        float yb = (int) (iy0 + 0.5f);
                        float linesA = (int) (iy1 + 0.5f) - yb;
                        float linesB = yb - ya;
                        int offset = pixels[(int) ya];
                        if (slope12 < slope02) {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix2, (int) edgeX, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix2 += slope12;
                                edgeX += slope02;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix2, (int) ix0, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix2 += slope12;
                                ix0 += slope01;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        } else {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) ix2, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix2 += slope12;
                                edgeX += slope02;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix0, (int) ix2, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix2 += slope12;
                                ix0 += slope01;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        }
                    } else {
                        // Vertex 1 is the middle vertex here. Edge 0-1 replaces edge 1-2 for the
                        // lower part, while edge 0-2 carries on.
                        float edgeX;
                        if (iy2 < 0) {
                            colorAcc -= iy2 * dcdy;
                            edgeX = ix2 - slope02 * iy2;
                            ix2 -= slope12 * iy2;
                            iy2 = 0;
                        } else {
                            edgeX = ix2;
                        }
                        // A middle vertex 1 above row 0 is moved along edge 0-1 down to row 0.
                        if (iy1 < 0) {
                            ix1 -= iy1 * slope01;
                            iy1 = 0;
                        }
                        float ya = (int) (iy2 + 0.5f);
                        float yb = (int) (iy1 + 0.5f);
                        float linesA = (int) (iy0 + 0.5f) - yb;
                        float linesB = yb - ya;
                        int offset = pixels[(int) ya];
                        if (slope12 < slope02) {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix2, (int) edgeX, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix2 += slope12;
                                edgeX += slope02;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix1, (int) edgeX, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix1 += slope01;
                                edgeX += slope02;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        } else {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) ix2, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix2 += slope12;
                                edgeX += slope02;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) ix1, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix1 += slope01;
                                edgeX += slope02;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        }
                    }
                }
            }
        }
    }
}
