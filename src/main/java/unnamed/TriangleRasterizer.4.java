package unnamed;

/**
 * Face rasterizer for textured triangles with a shade value per vertex. Rows go into
 * Rasterizer3.pixels, starting from offsets in the target's row table.
 */
public class TriangleRasterizer extends FaceRasterizer {

    @Override
    boolean isVisible() {
        // This rasterizer always reports itself visible.
        return true;
    }

    /**
     * Draws the triangle row by row from its topmost vertex down, split at the middle vertex into
     * an upper and a lower half. If getTexels gives null, it falls back to untextured
     * drawFaceCore.
     */
    @Override
    void drawFaceGouraud(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, int hsl0, int hsl1, int hsl2, int tx0, int ty0, int tz0, int tx1, int ty1, int tz1, int tx2, int ty2, int tz2, int texture) {
        int[] colors_buffer = this.target.textures.getTexels(texture, 16776960);
        RenderContext targetBak = this.target;
        if (colors_buffer == null) {
            // No texels available: fall back to plain shading
            int tex_id = targetBak.textures.getTextureIndex(texture, -1169188162);
            // Without texels, each vertex shade goes through clampSaturation with the texture
            // index before the untextured draw.
            int _s0 = FaceRasterizer.clampSaturation(tex_id, hsl0);
            int _s1 = FaceRasterizer.clampSaturation(tex_id, hsl1);
            int _s2 = FaceRasterizer.clampSaturation(tex_id, hsl2);
            drawFaceCore(x0, y0, z0, x1, y1, z1, x2, y2, z2, _s0, _s1, _s2);
        } else {
            // This is set before the area tests, so it changes even when the face is then skipped
            // as degenerate.
            this.dirty = targetBak.textures.getTextureFlags(texture, -520787235);
            // tmp1..tmp3 hold the rounded row of each vertex, taken from x0, y0, z0. mid0..mid2
            // hold the rounded column, taken from x1, y1, z1. Adding 0.5 then casting rounds to
            // nearest only for non-negative values, because the cast truncates toward zero, so
            // -1.3 becomes 0.
            float mid0 = (int) (x1 + 0.5F);
            float mid1 = (int) (y1 + 0.5F);
            float mid2 = (int) (z1 + 0.5F);
            float tmp1 = (int) (x0 + 0.5F);
            float tmp2 = (int) (y0 + 0.5F);
            float tmp3 = (int) (z0 + 0.5F);
            float _v0 = mid1 - mid0;
            float v0 = tmp2 - tmp1;
            float _v1 = mid2 - mid0;
            float v1 = tmp3 - tmp1;
            // This is twice the signed screen area of the rounded vertices. Zero means the rounded
            // triangle has no area, and then nothing is drawn at all, not even the untextured
            // fallback.
            float sii_factor = _v0 * v1 - _v1 * v0;
            if (sii_factor != 0.0F) {
                float _s0 = hsl1 - hsl0;
                float _s1 = hsl2 - hsl0;
                // Shade gradients per column and per row, in 9-bit fixed point (times 512) to
                // match hsl << 9 below. For example, a shade change of 4 across 8 columns gives 4
                // * 512 / 8 = 256 per column.
                float dsiidx = (_s0 * v1 - _s1 * v0) * 512.0F / sii_factor;
                float dsiidy = (_s1 * _v0 - _s0 * _v1) * 512.0F / sii_factor;
                int sii_dx = (int) dsiidx;
                int sii_dy = (int) dsiidy;
                float _x0 = y1 - x1;
                float _z0 = y0 - x0;
                float _x1 = z1 - x1;
                float _z1 = z0 - x0;
                // The same area test on the unrounded coordinates. It is the divisor for the
                // per-column and per-row gradients of x2, y2, z2, and zero here also skips the
                // face.
                float sii_factor2 = _x0 * _z1 - _x1 * _z0;
                if (sii_factor2 != 0.0F) {
                    float _y0 = y2 - x2;
                    float _y1 = z2 - x2;
                    float f_dzdx = (_z1 * _y0 - _z0 * _y1) / sii_factor2;
                    float f_dzdy = (_y1 * _x0 - _y0 * _x1) / sii_factor2;
                    float inv_zdx;
                    // Edge slopes in columns per row. inv_zdx is the edge from the second to the
                    // third vertex, inv_zdy from the first to the second, and inv_z from the first
                    // to the third. A horizontal edge gets slope 0 instead of dividing by zero.
                    if (tmp3 != tmp2) {
                        inv_zdx = (mid2 - mid1) / (tmp3 - tmp2);
                    } else {
                        inv_zdx = 0.0F;
                    }
                    float inv_zdy;
                    if (tmp2 != tmp1) {
                        inv_zdy = _v0 / v0;
                    } else {
                        inv_zdy = 0.0F;
                    }
                    float inv_z;
                    if (tmp3 != tmp1) {
                        inv_z = _v1 / v1;
                    } else {
                        inv_z = 0.0F;
                    }
                    RenderContext target = this.target;
                    int scale = target.scale;
                    // Texture space edge vectors and their perspective gradients
                    int edgeA0 = tx0 - ty0;
                    int edgeA1 = tx1 - ty1;
                    int edgeA2 = tx2 - ty2;
                    int edgeB0 = tz0 - tx0;
                    int edgeB1 = tz1 - tx1;
                    int edgeB2 = tz2 - tx2;
                    // The three tx values form one point; edgeA and edgeB are its differences to
                    // the ty and tz points, taken component by component. Each origin is a
                    // cross-product term in 14-bit fixed point. Row steps are also shifted by 14,
                    // but column steps by 17, so a column step carries eight times the scale of a
                    // row step. The steps are shifted as long so the product keeps its high bits
                    // until divided by scale. For example, a term of 3 with scale 512 gives (3 <<
                    // 17) / 512 = 768 per column and (3 << 14) / 512 = 96 per row.
                    int uOrigin = edgeB0 * tx1 - edgeB1 * tx0 << 14;
                    // scale must not be zero, or the long divisions below throw
                    // ArithmeticException.
                    long divisor = scale;
                    int dudx = (int) (((long) (edgeB1 * tx2 - edgeB2 * tx1) << 17) / divisor);
                    int dudy = (int) (((long) (edgeB2 * tx0 - edgeB0 * tx2) << 14) / divisor);
                    int vOrigin = edgeA0 * tx1 - edgeA1 * tx0 << 14;
                    int dvdx = (int) (((long) (edgeA1 * tx2 - edgeA2 * tx1) << 17) / divisor);
                    int dvdy = (int) (((long) (edgeA2 * tx0 - edgeA0 * tx2) << 14) / divisor);
                    int wOrigin = edgeA1 * edgeB0 - edgeA0 * edgeB1 << 14;
                    int dwdx = (int) (((long) (edgeB1 * edgeA2 - edgeA1 * edgeB2) << 17) / divisor);
                    int dwdy = (int) (((long) (edgeA0 * edgeB2 - edgeA2 * edgeB0) << 14) / divisor);
                    int[] scanOffsets = target.rowTable;
                    int maxY = target.bottom;
                    // The three branches differ only in which vertex is on top. The other two are
                    // ordered by row, and each half is drawn between the two edges active over its
                    // rows.
                    if (tmp1 <= tmp2 && tmp1 <= tmp3) {
                        // First vertex is the topmost
                        if (tmp1 >= maxY) {
                            return;
                        }

                        if (tmp2 > maxY) {
                            tmp2 = maxY;
                        }

                        if (tmp3 > maxY) {
                            tmp3 = maxY;
                        }

                        // Shade extrapolated back to column 0 of the top vertex's row plus one
                        // column step, in the same 9-bit fixed point.
                        int si_off = (hsl0 << 9) - (int) mid0 * sii_dx + sii_dx;
                        // The depth start is taken from the top vertex's column, row and third
                        // coordinate together with the depth gradients.
                        float zi_off = this.startValue(x1, x0, x2, f_dzdx, f_dzdy);
                        if (tmp2 < tmp3) {
                            float edgeX;
                            // When the top vertex is above row 0, both edges and the shade move
                            // forward by -tmp1 rows so drawing begins at row 0. For example, tmp1
                            // = -3 with a slope of 2 moves an edge 6 columns.
                            if (tmp1 < 0.0F) {
                                edgeX = mid0 - inv_z * tmp1;
                                mid0 -= inv_zdy * tmp1;
                                si_off -= (int) tmp1 * sii_dy;
                                tmp1 = 0.0F;
                            } else {
                                edgeX = mid0;
                            }

                            // When the middle vertex is also above row 0, the edge leaving it is
                            // moved forward the same way. Its row becomes 0, so the upper half
                            // then has no rows.
                            if (tmp2 < 0.0F) {
                                mid1 -= tmp2 * inv_zdx;
                                tmp2 = 0.0F;
                            }

                            // Texture terms start at their origin plus one row step per row below
                            // target.top. They are computed after clipping, so rows clipped above
                            // 0 are counted too.
                            int slice = (int) tmp1 - this.target.top;
                            int u = uOrigin + dudy * slice;
                            int vi = vOrigin + dvdy * slice;
                            int w = wOrigin + slice * dwdy;
                            // Picks the column order for the runs. The long edge (edgeX) goes
                            // first when its slope is smaller than that of the upper short edge.
                            // With a flat top (equal rows), inv_zdy is 0 and says nothing, so the
                            // test uses the lower short edge instead.
                            if (tmp1 != tmp2 && inv_z < inv_zdy || tmp1 == tmp2 && inv_z > inv_zdx) {
                                float yStart = (int) (tmp1 + 0.5F);
                                float yMid = (int) (tmp2 + 0.5F);
                                float lowerRows = (int) (tmp3 + 0.5F) - yMid;
                                float upperRows = yMid - yStart;
                                // The upper half covers yMid - yStart rows. "--upperRows >= 0"
                                // runs exactly that many times: rows 10 and 14 give 4 runs, and a
                                // count of zero or less gives none. yStart lies in [0, maxY) after
                                // clipping, so the row table lookup stays in range.
                                int pix = scanOffsets[(int) yStart];
                                while (--upperRows >= 0.0F) {
                                    this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) edgeX, (int) mid0, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                    edgeX += inv_z;
                                    mid0 += inv_zdy;
                                    si_off += sii_dy;
                                    pix += Rasterizer3.width;
                                    u += dudy;
                                    vi += dvdy;
                                    w += dwdy;
                                    zi_off += f_dzdy;
                                }

                                // In the lower half the short edge switches from mid0 to mid1
                                // (second to third vertex). edgeX, pix, the shade, depth and
                                // texture terms carry on from the upper half without reset.
                                while (--lowerRows >= 0.0F) {
                                    this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) edgeX, (int) mid1, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                    edgeX += inv_z;
                                    mid1 += inv_zdx;
                                    si_off += sii_dy;
                                    pix += Rasterizer3.width;
                                    u += dudy;
                                    vi += dvdy;
                                    w += dwdy;
                                    zi_off += f_dzdy;
                                }
                                return;
                            }

                            // The same two halves with the column arguments swapped, for when the
                            // long edge has the larger slope.
                            float yStart = (int) (tmp1 + 0.5F);
                            float yMid = (int) (tmp2 + 0.5F);
                            float lowerRows = (int) (tmp3 + 0.5F) - yMid;
                            float upperRows = yMid - yStart;
                            int pix = scanOffsets[(int) yStart];
                            while (--upperRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid0, (int) edgeX, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                edgeX += inv_z;
                                mid0 += inv_zdy;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }

                            while (--lowerRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid1, (int) edgeX, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                edgeX += inv_z;
                                mid1 += inv_zdx;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                zi_off += f_dzdy;
                                w += dwdy;
                            }
                            return;
                        }

                        // Here the third vertex is the middle one by row, so the short upper edge
                        // is first-to-third and the lower one runs from the third vertex to the
                        // second.
                        float edgeX;
                        if (tmp1 < 0.0F) {
                            edgeX = mid0 - inv_z * tmp1;
                            mid0 -= inv_zdy * tmp1;
                            si_off = (int) (si_off - sii_dy * tmp1);
                            tmp1 = 0.0F;
                        } else {
                            edgeX = mid0;
                        }

                        if (tmp3 < 0.0F) {
                            mid2 -= tmp3 * inv_zdx;
                            tmp3 = 0.0F;
                        }

                        int slice = (int) tmp1 - this.target.top;
                        int u = uOrigin + dudy * slice;
                        int vi = vOrigin + dvdy * slice;
                        int w = wOrigin + slice * dwdy;
                        // With a flat top (tmp1 == tmp3), the two slopes of the lower half decide
                        // the order instead.
                        if (tmp1 != tmp3 && inv_z < inv_zdy || tmp1 == tmp3 && inv_zdx > inv_zdy) {
                            float yStart = (int) (tmp1 + 0.5F);
                            float yMid = (int) (tmp3 + 0.5F);
                            float lowerRows = (int) (tmp2 + 0.5F) - yMid;
                            float upperRows = yMid - yStart;
                            int pix = scanOffsets[(int) yStart];
                            while (--upperRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) edgeX, (int) mid0, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                edgeX += inv_z;
                                mid0 += inv_zdy;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }

                            while (--lowerRows >= 0.0F) {
                                // In the lower half the runs lie between mid2 (third to second
                                // vertex) and mid0 (first to second). edgeX is no longer used.
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid2, (int) mid0, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                mid2 += inv_zdx;
                                mid0 += inv_zdy;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }
                            return;
                        }

                        float yStart = (int) (tmp1 + 0.5F);
                        float yMid = (int) (tmp3 + 0.5F);
                        float lowerRows = (int) (tmp2 + 0.5F) - yMid;
                        float upperRows = yMid - yStart;
                        int pix = scanOffsets[(int) yStart];
                        while (--upperRows >= 0.0F) {
                            this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid0, (int) edgeX, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                            edgeX += inv_z;
                            mid0 += inv_zdy;
                            si_off += sii_dy;
                            pix += Rasterizer3.width;
                            u += dudy;
                            vi += dvdy;
                            w += dwdy;
                            zi_off += f_dzdy;
                        }

                        while (--lowerRows >= 0.0F) {
                            this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid0, (int) mid2, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                            mid2 += inv_zdx;
                            mid0 += inv_zdy;
                            si_off += sii_dy;
                            pix += Rasterizer3.width;
                            u += dudy;
                            vi += dvdy;
                            w += dwdy;
                            zi_off += f_dzdy;
                        }
                    } else if (tmp2 <= tmp3) {
                        // Second vertex is the topmost
                        if (tmp2 >= maxY) {
                            return;
                        }

                        if (tmp3 > maxY) {
                            tmp3 = maxY;
                        }

                        if (tmp1 > maxY) {
                            tmp1 = maxY;
                        }

                        // The second vertex is on top. This is the same scheme with vertex roles
                        // rotated, so the shade and depth start from the second vertex.
                        int si_off = (hsl1 << 9) - (int) mid1 * sii_dx + sii_dx;
                        float zi_off = this.startValue(y1, y0, y2, f_dzdx, f_dzdy);
                        if (tmp3 < tmp1) {
                            float edgeX;
                            if (tmp2 < 0.0F) {
                                si_off -= (int) tmp2 * sii_dy;
                                edgeX = mid1 - inv_zdx * tmp2;
                                mid1 -= inv_zdy * tmp2;
                                tmp2 = 0.0F;
                            } else {
                                edgeX = mid1;
                            }

                            // The third vertex being above row 0 means the upper half is empty,
                            // and only the lower edge needs moving.
                            if (tmp3 < 0.0F) {
                                mid2 -= tmp3 * inv_z;
                                tmp3 = 0.0F;
                            }

                            int slice = (int) tmp2 - this.target.top;
                            int u = uOrigin + dudy * slice;
                            int vi = vOrigin + dvdy * slice;
                            int w = wOrigin + slice * dwdy;
                            // The flat-top case is handled as in the first branch, falling back to
                            // the slope of the lower short edge.
                            if (tmp2 != tmp3 && inv_zdy < inv_zdx || tmp2 == tmp3 && inv_zdy > inv_z) {
                                float yStart = (int) (tmp2 + 0.5F);
                                float yMid = (int) (tmp3 + 0.5F);
                                float lowerRows = (int) (tmp1 + 0.5F) - yMid;
                                float upperRows = yMid - yStart;
                                int pix = scanOffsets[(int) yStart];
                                while (--upperRows >= 0.0F) {
                                    this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid1, (int) edgeX, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                    mid1 += inv_zdy;
                                    edgeX += inv_zdx;
                                    si_off += sii_dy;
                                    pix += Rasterizer3.width;
                                    u += dudy;
                                    vi += dvdy;
                                    w += dwdy;
                                    zi_off += f_dzdy;
                                }

                                while (--lowerRows >= 0.0F) {
                                    this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid1, (int) mid2, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                    mid1 += inv_zdy;
                                    mid2 += inv_z;
                                    si_off += sii_dy;
                                    pix += Rasterizer3.width;
                                    u += dudy;
                                    vi += dvdy;
                                    w += dwdy;
                                    zi_off += f_dzdy;
                                }
                                return;
                            }

                            float yStart = (int) (tmp2 + 0.5F);
                            float yMid = (int) (tmp3 + 0.5F);
                            float lowerRows = (int) (tmp1 + 0.5F) - yMid;
                            float upperRows = yMid - yStart;
                            int pix = scanOffsets[(int) yStart];
                            while (--upperRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) edgeX, (int) mid1, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                mid1 += inv_zdy;
                                edgeX += inv_zdx;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }

                            while (--lowerRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid2, (int) mid1, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                mid1 += inv_zdy;
                                mid2 += inv_z;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }
                            return;
                        }

                        float edgeX;
                        if (tmp2 < 0.0F) {
                            edgeX = mid1 - inv_zdy * tmp2;
                            mid1 -= inv_zdx * tmp2;
                            si_off -= (int) tmp2 * sii_dy;
                            tmp2 = 0.0F;
                        } else {
                            edgeX = mid1;
                        }

                        if (tmp1 < 0.0F) {
                            mid0 -= tmp1 * inv_z;
                            tmp1 = 0.0F;
                        }

                        int slice = (int) tmp2 - this.target.top;
                        int u = uOrigin + dudy * slice;
                        int vi = vOrigin + dvdy * slice;
                        int w = wOrigin + slice * dwdy;
                        float yStart = (int) (tmp2 + 0.5F);
                        float yMid = (int) (tmp1 + 0.5F);
                        float lowerRows = (int) (tmp3 + 0.5F) - yMid;
                        float upperRows = yMid - yStart;
                        int pix = scanOffsets[(int) yStart];
                        // No flat-top test is made here; the two slopes leaving the second vertex
                        // alone decide the column order.
                        if (inv_zdy < inv_zdx) {
                            while (--upperRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) edgeX, (int) mid1, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                edgeX += inv_zdy;
                                mid1 += inv_zdx;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }

                            while (--lowerRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid0, (int) mid1, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                mid0 += inv_z;
                                mid1 += inv_zdx;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }
                            return;
                        }

                        while (--upperRows >= 0.0F) {
                            this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid1, (int) edgeX, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                            edgeX += inv_zdy;
                            mid1 += inv_zdx;
                            si_off += sii_dy;
                            pix += Rasterizer3.width;
                            u += dudy;
                            vi += dvdy;
                            w += dwdy;
                            zi_off += f_dzdy;
                        }

                        while (--lowerRows >= 0.0F) {
                            this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid1, (int) mid0, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                            mid0 += inv_z;
                            mid1 += inv_zdx;
                            si_off += sii_dy;
                            pix += Rasterizer3.width;
                            u += dudy;
                            vi += dvdy;
                            w += dwdy;
                            zi_off += f_dzdy;
                        }
                    } else {
                        // Third vertex is the topmost
                        if (tmp3 >= maxY) {
                            return;
                        }

                        if (tmp1 > maxY) {
                            tmp1 = maxY;
                        }

                        if (tmp2 > maxY) {
                            tmp2 = maxY;
                        }

                        // The third vertex is on top. This is the same scheme again, with the
                        // shade and depth starting from the third vertex.
                        int si_off = (hsl2 << 9) - (int) mid2 * sii_dx + sii_dx;
                        float zi_off = this.startValue(z1, z0, z2, f_dzdx, f_dzdy);
                        if (tmp1 < tmp2) {
                            float edgeX;
                            if (tmp3 < 0.0F) {
                                si_off -= (int) tmp3 * sii_dy;
                                edgeX = mid2 - inv_z * tmp3;
                                mid2 -= inv_zdx * tmp3;
                                tmp3 = 0.0F;
                            } else {
                                edgeX = mid2;
                            }

                            if (tmp1 < 0.0F) {
                                mid0 -= tmp1 * inv_zdy;
                                tmp1 = 0.0F;
                            }

                            int slice = (int) tmp3 - this.target.top;
                            int u = uOrigin + dudy * slice;
                            int vi = vOrigin + dvdy * slice;
                            int w = wOrigin + slice * dwdy;
                            float yStart = (int) (tmp3 + 0.5F);
                            float yMid = (int) (tmp1 + 0.5F);
                            float lowerRows = (int) (tmp2 + 0.5F) - yMid;
                            float upperRows = yMid - yStart;
                            int pix = scanOffsets[(int) yStart];
                            // Only the slopes of the two edges leaving the third vertex decide
                            // which column is passed first.
                            if (inv_zdx < inv_z) {
                                while (--upperRows >= 0.0F) {
                                    this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid2, (int) edgeX, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                    mid2 += inv_zdx;
                                    edgeX += inv_z;
                                    si_off += sii_dy;
                                    pix += Rasterizer3.width;
                                    u += dudy;
                                    vi += dvdy;
                                    w += dwdy;
                                    zi_off += f_dzdy;
                                }

                                while (--lowerRows >= 0.0F) {
                                    this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid2, (int) mid0, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                    mid2 += inv_zdx;
                                    mid0 += inv_zdy;
                                    si_off += sii_dy;
                                    pix += Rasterizer3.width;
                                    u += dudy;
                                    vi += dvdy;
                                    w += dwdy;
                                    zi_off += f_dzdy;
                                }
                                return;
                            }

                            while (--upperRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) edgeX, (int) mid2, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                mid2 += inv_zdx;
                                edgeX += inv_z;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }

                            while (--lowerRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid0, (int) mid2, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                mid2 += inv_zdx;
                                mid0 += inv_zdy;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }
                            return;
                        }

                        float edgeX;
                        if (tmp3 < 0.0F) {
                            si_off -= (int) tmp3 * sii_dy;
                            edgeX = mid2 - inv_z * tmp3;
                            mid2 -= inv_zdx * tmp3;
                            tmp3 = 0.0F;
                        } else {
                            edgeX = mid2;
                        }

                        // The second vertex is the middle one here. Its edge is moved forward when
                        // it lies above row 0, which leaves the upper half empty.
                        if (tmp2 < 0.0F) {
                            mid1 -= tmp2 * inv_zdy;
                            tmp2 = 0.0F;
                        }

                        int slice = (int) tmp3 - this.target.top;
                        int u = uOrigin + dudy * slice;
                        int vi = vOrigin + dvdy * slice;
                        int w = wOrigin + slice * dwdy;
                        float yStart = (int) (tmp3 + 0.5F);
                        float yMid = (int) (tmp2 + 0.5F);
                        float lowerRows = (int) (tmp1 + 0.5F) - yMid;
                        float upperRows = yMid - yStart;
                        int pix = scanOffsets[(int) yStart];
                        // The same column-order test as above, now with the lower half running
                        // toward the first vertex.
                        if (inv_zdx < inv_z) {
                            while (--upperRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid2, (int) edgeX, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                mid2 += inv_zdx;
                                edgeX += inv_z;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }

                            while (--lowerRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid1, (int) edgeX, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                mid1 += inv_zdy;
                                edgeX += inv_z;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }
                            return;
                        }

                        while (--upperRows >= 0.0F) {
                            this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) edgeX, (int) mid2, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                            mid2 += inv_zdx;
                            edgeX += inv_z;
                            si_off += sii_dy;
                            pix += Rasterizer3.width;
                            u += dudy;
                            vi += dvdy;
                            w += dwdy;
                            zi_off += f_dzdy;
                        }

                        while (--lowerRows >= 0.0F) {
                            this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) edgeX, (int) mid1, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                            mid1 += inv_zdy;
                            edgeX += inv_z;
                            si_off += sii_dy;
                            pix += Rasterizer3.width;
                            u += dudy;
                            vi += dvdy;
                            w += dwdy;
                            zi_off += f_dzdy;
                        }
                    }
                }
            }
        }
    }
}
