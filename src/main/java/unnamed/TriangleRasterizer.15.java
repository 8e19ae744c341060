/*
 * Draws a triangle with perspective-stepped texture values and a shade gradient into the shared
 * frame buffer. When no texel array is available it fills the triangle with the texture's average
 * colour, shaded per vertex, instead. drawFaceCore rounds the screen vertices and takes shade
 * gradients from the rounded positions and depth gradients from the exact ones. It builds
 * texture-space vectors from the points P, M and N, picks the top vertex and clips against row 0
 * and the clip height. It then walks the rows in an upper and a lower half, handing each row's
 * span ends and stepped values to drawPerspectiveRun.
 */
package unnamed;

/**
 * Supplies the textured face routine for FaceRasterizer; the target render context and the dirty
 * field it writes come from the class hierarchy.
 */
public class TriangleRasterizer extends FaceRasterizer {

    /**
     * Coordinates arrive y first (ay, by, cy) and then x (ax, bx, cx), followed by depths z1–z3,
     * shade values u1–u3 and the texture points pX..nZ. Vertex A's rounded copy is px/py, B's is
     * qx/qy and C's is rx/ry. These locals are reassigned while clipping and stepping, so past the
     * setup they track edges rather than the original vertices.
     */
    @Override
    void drawFaceCore(float ay, float by, float cy, float ax, float bx, float cx,
                      float z1, float z2, float z3, int u1, int u2, int u3,
                      int pX, int mX, int nX, int pY, int mY, int nY, int pZ, int mZ, int nZ, int textureId) {
        // A null texel array sends the face down the untextured path, where each vertex's shade
        // value is applied to the texture's average colour.
        int[] texels = this.target.textures.getTexturePixels(textureId, 16776960);
        RenderContext context = this.target;
        if (texels == null) {
            // no texture available: fall back to gouraud shading with the texture's average colour
            int averageColor = context.textures.getTextureAverageColor(textureId, 791807141);
            drawFaceGouraud(ay, by, cy, ax, bx, cx, z1, z2, z3, FaceRasterizer.applyShade(averageColor, u1),
                    FaceRasterizer.applyShade(averageColor, u2), FaceRasterizer.applyShade(averageColor, u3));
            return;
        }
        // The flags are stored in the inherited dirty field before any geometry test, so they are
        // set even when the triangle is later rejected as degenerate.
        dirty = context.textures.getTextureFlags(textureId, -520787235);
        // Adding 0.5 and truncating toward zero turns 3.4 into 3 and 3.6 into 4, while negatives
        // round upward, e.g. -2.7 gives -2. The results stay floats holding whole numbers, so
        // clipping can later move them by fractional slopes.
        float px = (int)(ax + 0.5f);
        float qx = (int)(bx + 0.5f);
        float rx = (int)(cx + 0.5f);
        float py = (int)(ay + 0.5f);
        float qy = (int)(by + 0.5f);
        float ry = (int)(cy + 0.5f);

        float dx = qx - px;
        float dy = qy - py;
        float ex = rx - px;
        float ey = ry - py;

        // Twice the signed area of the rounded triangle; zero means the rounded vertices are
        // collinear, and returning here also keeps the divisions just below from dividing by zero.
        float area = dx * ey - ex * dy;
        if (area == 0.0f)
            return;

        float val1 = u2 - u1;
        float val2 = u3 - u1;
        // dudx and dudy are the shade change per pixel in x and per row in y, in 1/512 units,
        // solved from the two edge differences. Example: A(0,0), B(10,0), C(0,10) with u1=0,
        // u2=10, u3=0 gives area 100, dudx = 10*10*512/100 = 512 (one shade unit per pixel) and
        // dudy = 0.
        int dudx = (int)((val1 * ey - val2 * dy) * 512.0f / area);
        int dudy = (int)((val2 * dx - val1 * ex) * 512.0f / area);

        // The depth gradients use the unrounded positions with their own zero-area check, so a
        // triangle that passed the rounded test is still dropped if its exact vertices are
        // collinear.
        float x0 = bx - ax;
        float y0 = by - ay;
        float x1 = cx - ax;
        float y1 = cy - ay;
        float area2 = x0 * y1 - x1 * y0;
        if (area2 == 0.0f)
            return;

        float v0 = z2 - z1;
        float v1 = z3 - z1;
        // dz01 is the change of depth per pixel in x and is handed to every run, while dz11 is the
        // change per row and advances startWInv once per row.
        float dz01 = (y1 * v0 - y0 * v1) / area2;
        float dz11 = (v1 * x0 - v0 * x1) / area2;

        // slope2 follows edge A→B, slope1 edge B→C and slope3 edge A→C, each as x change per
        // rounded row. An edge lying within one rounded row keeps slope 0 instead of dividing by
        // zero, though that 0 still takes part in the left/right tests below.
        float slope1 = 0.0f;
        float slope2 = 0.0f;
        float slope3 = 0.0f;
        if (qy != py) slope2 = dx / dy;
        if (ry != qy) slope1 = (rx - qx) / (ry - qy);
        if (ry != py) slope3 = ex / ey;

        RenderContext ctx = this.target;
        // Every texture step is divided by scale, so a zero scale would throw ArithmeticException
        // from the long division.
        int scale = ctx.scale;

        // texture-space axes relative to the origin point P
        int pmX = pX - mX;
        int pmY = pY - mY;
        int pmZ = pZ - mZ;
        int npX = nX - pX;
        int npY = nY - pY;
        int npZ = nZ - pZ;
        // Each origin and step triple is a cross product: u uses (N−P)×P, v uses (P−M)×P and w
        // uses (N−P)×(P−M). The z component, shifted left 14 bits, is the origin. The x and y
        // components, divided by scale, become the per-pixel and per-row steps. The x steps are
        // shifted 17 bits, three more than the y steps, so they carry eight times the weight.
        int uOrigin = npX * pY - npY * pX << 14;
        long divisor = scale;
        int uStepX = (int)(((long)(npY * pZ - npZ * pY) << 17) / divisor);
        int uStepY = (int)(((long)(npZ * pX - npX * pZ) << 14) / divisor);
        int vOrigin = pmX * pY - pmY * pX << 14;
        int vStepX = (int)(((long)(pmY * pZ - pmZ * pY) << 17) / divisor);
        int vStepY = (int)(((long)(pmZ * pX - pmX * pZ) << 14) / divisor);
        int wOrigin = pmY * npX - pmX * npY << 14;
        int wStepX = (int)(((long)(npY * pmZ - pmY * npZ) << 17) / divisor);
        int wStepY = (int)(((long)(pmX * npZ - pmZ * npX) << 14) / divisor);

        // pixelRows is indexed by the rounded row number to find where each half-walk starts
        // writing.
        int[] pixels = ctx.pixelRows;
        int height = ctx.clipHeight;

        // The top vertex is the one with the smallest rounded y, with ties going to A and then to
        // B, so each branch can treat the other two as middle and bottom.
        if (py <= qy && py <= ry) {
            // top vertex is A
            if (py >= height) return;
            if (qy > height) qy = height;
            if (ry > height) ry = height;

            // delta2 is the shade at column 0 of A's row in 1/512 units, extrapolated back from
            // px, plus one dudx. Example: u1=10, px=4, dudx=512 gives 5120 - 2048 + 512 = 3584,
            // which is 7 shade units.
            int delta2 = (u1 << 9) - (int)px * dudx + dudx;
            // The depth start is taken at A's exact position and depth and then advances by dz11
            // per row; the other two branches make the same call for B and C.
            float startWInv = startValue(ax, ay, z1, dz01, dz11);

            // B is middle and C bottom: edgeX follows the long edge A→C for the whole height, px
            // follows A→B for the upper half and qx follows B→C for the lower half.
            if (qy < ry) {
                float edgeX;
                // Clipping at row 0 moves both edges and the shade down by -py rows; e.g. py=-4
                // and slope3=0.5 moves edgeX 2 pixels right. If B is also above row 0, px
                // overshoots, but the upper half then has no rows, so that value is never drawn.
                if (py < 0.0f) {
                    edgeX = px - slope3 * py;
                    px -= slope2 * py;
                    delta2 -= (int)py * dudy;
                    py = 0.0f;
                } else {
                    edgeX = px;
                }
                if (qy < 0.0f) {
                    qx -= qy * slope1;
                    qy = 0.0f;
                }
                // addr counts rows from ctx.rowBase, and a, b and c start as the texture vectors
                // evaluated at that row before growing by their y steps once per row.
                int addr = (int)py - ctx.rowBase;
                int a = uOrigin + uStepY * addr;
                int b = vOrigin + vStepY * addr;
                int c = wOrigin + addr * wStepY;

                // The test decides which edge is the left end of each span. The long edge is left
                // when it leans less than A→B. For a flat top, where A and B share a row, it is
                // left when it leans more than B→C, since both edges then meet at C. The chosen
                // edge goes first in the drawPerspectiveRun calls.
                if (py != qy && slope3 < slope2 || py == qy && slope3 > slope1) {
                    float startY = (int)(py + 0.5f);
                    float midY = (int)(qy + 0.5f);
                    float len2 = (int)(ry + 0.5f) - midY;
                    // len1 counts rows from the top to the middle vertex and len2 from the middle
                    // to the bottom. The pre-decrement loops run exactly that many times (len1=3
                    // runs at 2, 1 and 0), so a zero count draws nothing.
                    float len1 = midY - startY;
                    // addr2 starts from the pixelRows entry of the first row and moves by
                    // Rasterizer3.width per row, alongside every other stepped value.
                    int addr2 = pixels[(int)startY];
                    while (--len1 >= 0.0f) {
                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) edgeX, (int) px,
                                delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                        // All stepped values must move together once per row; leaving one out
                        // would make the span, shade or texture drift from the next row on.
                        edgeX += slope3;
                        px += slope2;
                        delta2 += dudy;
                        addr2 += Rasterizer3.width;
                        a += uStepY;
                        b += vStepY;
                        c += wStepY;
                        startWInv += dz11;
                    }
                    // Lower half: qx takes over from px at B, starting from where clipping or the
                    // setup left it.
                    while (--len2 >= 0.0f) {
                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) edgeX, (int) qx,
                                delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                        edgeX += slope3;
                        qx += slope1;
                        delta2 += dudy;
                        addr2 += Rasterizer3.width;
                        a += uStepY;
                        b += vStepY;
                        c += wStepY;
                        startWInv += dz11;
                    }
                    return;
                }
                // Mirror case: the long edge lies on the right, so px and then qx come first.
                float startY = (int)(py + 0.5f);
                float midY = (int)(qy + 0.5f);
                float len2 = (int)(ry + 0.5f) - midY;
                float len1 = midY - startY;
                int addr2 = pixels[(int)startY];
                while (--len1 >= 0.0f) {
                    drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) px, (int) edgeX,
                            delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                    edgeX += slope3;
                    px += slope2;
                    delta2 += dudy;
                    addr2 += Rasterizer3.width;
                    a += uStepY;
                    b += vStepY;
                    c += wStepY;
                    startWInv += dz11;
                }
                while (--len2 >= 0.0f) {
                    drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) qx, (int) edgeX,
                            delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                    edgeX += slope3;
                    qx += slope1;
                    delta2 += dudy;
                    addr2 += Rasterizer3.width;
                    a += uStepY;
                    b += vStepY;
                    startWInv += dz11;
                    c += wStepY;
                }
                return;
            }

            // C is middle, or level with B, and B bottom: edgeX follows A→C for the upper half, px
            // follows the long edge A→B throughout and rx continues along C→B for the lower half.
            float edgeX;
            if (py < 0.0f) {
                edgeX = px - slope3 * py;
                px -= slope2 * py;
                delta2 = (int)(delta2 - dudy * py);
                py = 0.0f;
            } else {
                edgeX = px;
            }
            // When C is above row 0, rx is moved along C→B to row 0 so the lower half starts on
            // the right x.
            if (ry < 0.0f) {
                rx -= ry * slope1;
                ry = 0.0f;
            }
            int addr = (int)py - ctx.rowBase;
            int a = uOrigin + uStepY * addr;
            int b = vOrigin + vStepY * addr;
            int c = wOrigin + addr * wStepY;

            // edgeX is left when A→C leans less than A→B. With a flat top, C's edge is left when
            // it leans more than A→B, since the two meet at B.
            if (py != ry && slope3 < slope2 || py == ry && slope1 > slope2) {
                float startY = (int)(py + 0.5f);
                float midY = (int)(ry + 0.5f);
                float len2 = (int)(qy + 0.5f) - midY;
                float len1 = midY - startY;
                int addr2 = pixels[(int)startY];
                while (--len1 >= 0.0f) {
                    drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) edgeX, (int) px,
                            delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                    edgeX += slope3;
                    px += slope2;
                    delta2 += dudy;
                    addr2 += Rasterizer3.width;
                    a += uStepY;
                    b += vStepY;
                    c += wStepY;
                    startWInv += dz11;
                }
                while (--len2 >= 0.0f) {
                    drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) rx, (int) px,
                            delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                    rx += slope1;
                    px += slope2;
                    delta2 += dudy;
                    addr2 += Rasterizer3.width;
                    a += uStepY;
                    b += vStepY;
                    c += wStepY;
                    startWInv += dz11;
                }
                return;
            }
            // Long edge on the left: px comes first in both halves.
            float startY = (int)(py + 0.5f);
            float midY = (int)(ry + 0.5f);
            float len2 = (int)(qy + 0.5f) - midY;
            float len1 = midY - startY;
            int addr2 = pixels[(int)startY];
            while (--len1 >= 0.0f) {
                drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) px, (int) edgeX,
                        delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                edgeX += slope3;
                px += slope2;
                delta2 += dudy;
                addr2 += Rasterizer3.width;
                a += uStepY;
                b += vStepY;
                c += wStepY;
                startWInv += dz11;
            }
            while (--len2 >= 0.0f) {
                drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) px, (int) rx,
                        delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                rx += slope1;
                px += slope2;
                delta2 += dudy;
                addr2 += Rasterizer3.width;
                a += uStepY;
                b += vStepY;
                c += wStepY;
                startWInv += dz11;
            }
        } else if (qy <= ry) {
            // top vertex is B
            if (qy >= height) return;
            if (ry > height) ry = height;
            if (py > height) py = height;

            // Shade and depth are anchored at B by the same formulas used for A.
            int delta2 = (u2 << 9) - (int)qx * dudx + dudx;
            float startWInv = startValue(bx, by, z2, dz01, dz11);

            // C is middle and A bottom: qx follows the long edge B→A, edgeX follows B→C and rx
            // then continues along C→A.
            if (ry < py) {
                float edgeX;
                if (qy < 0.0f) {
                    delta2 -= (int)qy * dudy;
                    edgeX = qx - slope1 * qy;
                    qx -= slope2 * qy;
                    qy = 0.0f;
                } else {
                    edgeX = qx;
                }
                // rx is moved along C→A to row 0 when C is above the screen.
                if (ry < 0.0f) {
                    rx -= ry * slope3;
                    ry = 0.0f;
                }
                int addr = (int)qy - ctx.rowBase;
                int a = uOrigin + uStepY * addr;
                int b = vOrigin + vStepY * addr;
                int c = wOrigin + addr * wStepY;

                // qx is left when B→A leans less than B→C. With B and C on one row, qx is left
                // when it leans more than C→A, since both meet at A.
                if (qy != ry && slope2 < slope1 || qy == ry && slope2 > slope3) {
                    float startY = (int)(qy + 0.5f);
                    float midY = (int)(ry + 0.5f);
                    float len2 = (int)(py + 0.5f) - midY;
                    float len1 = midY - startY;
                    int addr2 = pixels[(int)startY];
                    while (--len1 >= 0.0f) {
                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) qx, (int) edgeX,
                                delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                        qx += slope2;
                        edgeX += slope1;
                        delta2 += dudy;
                        addr2 += Rasterizer3.width;
                        a += uStepY;
                        b += vStepY;
                        c += wStepY;
                        startWInv += dz11;
                    }
                    while (--len2 >= 0.0f) {
                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) qx, (int) rx,
                                delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                        qx += slope2;
                        rx += slope3;
                        delta2 += dudy;
                        addr2 += Rasterizer3.width;
                        a += uStepY;
                        b += vStepY;
                        c += wStepY;
                        startWInv += dz11;
                    }
                    return;
                }
                float startY = (int)(qy + 0.5f);
                float midY = (int)(ry + 0.5f);
                float len2 = (int)(py + 0.5f) - midY;
                float len1 = midY - startY;
                int addr2 = pixels[(int)startY];
                while (--len1 >= 0.0f) {
                    drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) edgeX, (int) qx,
                            delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                    qx += slope2;
                    edgeX += slope1;
                    delta2 += dudy;
                    addr2 += Rasterizer3.width;
                    a += uStepY;
                    b += vStepY;
                    c += wStepY;
                    startWInv += dz11;
                }
                while (--len2 >= 0.0f) {
                    drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) rx, (int) qx,
                            delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                    qx += slope2;
                    rx += slope3;
                    delta2 += dudy;
                    addr2 += Rasterizer3.width;
                    a += uStepY;
                    b += vStepY;
                    c += wStepY;
                    startWInv += dz11;
                }
                return;
            }

            // A is middle, or level with C, and C bottom: edgeX follows B→A for the upper half, qx
            // follows the long edge B→C throughout and px continues along A→C.
            float edgeX;
            if (qy < 0.0f) {
                // edgeX and qx swap roles compared with the branch above, so edgeX now steps by
                // slope2 and qx by slope1.
                edgeX = qx - slope2 * qy;
                qx -= slope1 * qy;
                delta2 -= (int)qy * dudy;
                qy = 0.0f;
            } else {
                edgeX = qx;
            }
            if (py < 0.0f) {
                px -= py * slope3;
                py = 0.0f;
            }
            int addr = (int)qy - ctx.rowBase;
            int a = uOrigin + uStepY * addr;
            int b = vOrigin + vStepY * addr;
            int c = wOrigin + addr * wStepY;
            float startY = (int)(qy + 0.5f);
            float midY = (int)(py + 0.5f);
            float len2 = (int)(ry + 0.5f) - midY;
            float len1 = midY - startY;
            int addr2 = pixels[(int)startY];

            // edgeX is the left end when B→A leans less than B→C; here the test has no separate
            // flat-top clause.
            if (slope2 < slope1) {
                while (--len1 >= 0.0f) {
                    drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) edgeX, (int) qx,
                            delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                    edgeX += slope2;
                    qx += slope1;
                    delta2 += dudy;
                    addr2 += Rasterizer3.width;
                    a += uStepY;
                    b += vStepY;
                    c += wStepY;
                    startWInv += dz11;
                }
                while (--len2 >= 0.0f) {
                    drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) px, (int) qx,
                            delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                    px += slope3;
                    qx += slope1;
                    delta2 += dudy;
                    addr2 += Rasterizer3.width;
                    a += uStepY;
                    b += vStepY;
                    c += wStepY;
                    startWInv += dz11;
                }
                return;
            }
            while (--len1 >= 0.0f) {
                drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) qx, (int) edgeX,
                        delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                edgeX += slope2;
                qx += slope1;
                delta2 += dudy;
                addr2 += Rasterizer3.width;
                a += uStepY;
                b += vStepY;
                c += wStepY;
                startWInv += dz11;
            }
            while (--len2 >= 0.0f) {
                drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) qx, (int) px,
                        delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                px += slope3;
                qx += slope1;
                delta2 += dudy;
                addr2 += Rasterizer3.width;
                a += uStepY;
                b += vStepY;
                c += wStepY;
                startWInv += dz11;
            }
        } else {
            // top vertex is C
            if (ry >= height) return;
            if (py > height) py = height;
            if (qy > height) qy = height;

            // Shade and depth are anchored at C.
            int delta2 = (u3 << 9) - (int)rx * dudx + dudx;
            float startWInv = startValue(cx, cy, z3, dz01, dz11);

            // A is middle and B bottom: rx follows the long edge C→B, edgeX follows C→A and px
            // continues along A→B.
            if (py < qy) {
                float edgeX;
                if (ry < 0.0f) {
                    delta2 -= (int)ry * dudy;
                    edgeX = rx - slope3 * ry;
                    rx -= slope1 * ry;
                    ry = 0.0f;
                } else {
                    edgeX = rx;
                }
                if (py < 0.0f) {
                    px -= py * slope2;
                    py = 0.0f;
                }
                int addr = (int)ry - ctx.rowBase;
                int a = uOrigin + uStepY * addr;
                int b = vOrigin + vStepY * addr;
                int c = wOrigin + addr * wStepY;
                // The row counts and the first row's entry are computed before the side test,
                // since both orderings share them.
                float startY = (int)(ry + 0.5f);
                float midY = (int)(py + 0.5f);
                float len2 = (int)(qy + 0.5f) - midY;
                float len1 = midY - startY;
                int addr2 = pixels[(int)startY];

                // rx is the left end when C→B leans less than C→A.
                if (slope1 < slope3) {
                    while (--len1 >= 0.0f) {
                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) rx, (int) edgeX,
                                delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                        rx += slope1;
                        edgeX += slope3;
                        delta2 += dudy;
                        addr2 += Rasterizer3.width;
                        a += uStepY;
                        b += vStepY;
                        c += wStepY;
                        startWInv += dz11;
                    }
                    while (--len2 >= 0.0f) {
                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) rx, (int) px,
                                delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                        rx += slope1;
                        px += slope2;
                        delta2 += dudy;
                        addr2 += Rasterizer3.width;
                        a += uStepY;
                        b += vStepY;
                        c += wStepY;
                        startWInv += dz11;
                    }
                    return;
                }
                while (--len1 >= 0.0f) {
                    drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) edgeX, (int) rx,
                            delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                    rx += slope1;
                    edgeX += slope3;
                    delta2 += dudy;
                    addr2 += Rasterizer3.width;
                    a += uStepY;
                    b += vStepY;
                    c += wStepY;
                    startWInv += dz11;
                }
                while (--len2 >= 0.0f) {
                    drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) px, (int) rx,
                            delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                    rx += slope1;
                    px += slope2;
                    delta2 += dudy;
                    addr2 += Rasterizer3.width;
                    a += uStepY;
                    b += vStepY;
                    c += wStepY;
                    startWInv += dz11;
                }
                return;
            }

            // B is middle, or level with A, and A bottom: rx follows C→B for the upper half, edgeX
            // follows the long edge C→A throughout and qx continues along B→A.
            float edgeX;
            if (ry < 0.0f) {
                delta2 -= (int)ry * dudy;
                edgeX = rx - slope3 * ry;
                rx -= slope1 * ry;
                ry = 0.0f;
            } else {
                edgeX = rx;
            }
            // qx is moved along B→A to row 0 when B is above the screen.
            if (qy < 0.0f) {
                qx -= qy * slope2;
                qy = 0.0f;
            }
            int addr = (int)ry - ctx.rowBase;
            int a = uOrigin + uStepY * addr;
            int b = vOrigin + vStepY * addr;
            int c = wOrigin + addr * wStepY;
            float startY = (int)(ry + 0.5f);
            float midY = (int)(qy + 0.5f);
            float len2 = (int)(py + 0.5f) - midY;
            float len1 = midY - startY;
            int addr2 = pixels[(int)startY];

            // rx is the left end when C→B leans less than C→A, and qx takes its place for the
            // lower half.
            if (slope1 < slope3) {
                while (--len1 >= 0.0f) {
                    drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) rx, (int) edgeX,
                            delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                    rx += slope1;
                    edgeX += slope3;
                    delta2 += dudy;
                    addr2 += Rasterizer3.width;
                    a += uStepY;
                    b += vStepY;
                    c += wStepY;
                    startWInv += dz11;
                }
                while (--len2 >= 0.0f) {
                    drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) qx, (int) edgeX,
                            delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                    qx += slope2;
                    edgeX += slope3;
                    delta2 += dudy;
                    addr2 += Rasterizer3.width;
                    a += uStepY;
                    b += vStepY;
                    c += wStepY;
                    startWInv += dz11;
                }
                return;
            }
            // Long edge C→A on the left: edgeX comes first in both halves.
            while (--len1 >= 0.0f) {
                drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) edgeX, (int) rx,
                        delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                rx += slope1;
                edgeX += slope3;
                delta2 += dudy;
                addr2 += Rasterizer3.width;
                a += uStepY;
                b += vStepY;
                c += wStepY;
                startWInv += dz11;
            }
            while (--len2 >= 0.0f) {
                drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, addr2, (int) edgeX, (int) qx,
                        delta2, dudx, startWInv, dz01, a, b, c, uStepX, vStepX, wStepX);
                qx += slope2;
                edgeX += slope3;
                delta2 += dudy;
                addr2 += Rasterizer3.width;
                a += uStepY;
                b += vStepY;
                c += wStepY;
                startWInv += dz11;
            }
        }
    }
}
