package unnamed;

/**
 * Fills a triangle row by row, interpolating colour and depth linearly across the screen; the
 * pixel writes themselves happen in drawGradientSpan.
 */
public class TriangleRasterizer extends FaceRasterizer
{
    /**
     * Takes screen positions, a depth per vertex and an int colour per vertex. Nothing is drawn
     * when the triangle has zero area, either after rounding or before it. Only vertical clipping
     * happens here: rows above 0 are skipped by advancing the edges, and rows at or past
     * context.height are cut off. The x range of each span is passed on unclipped.
     */
    @Override
    void drawFaceDepth(float y0, float y1, float y2, float x0, float
            x1, float x2, float z0, float z1, float z2,
                       int colorA, int colorB, int colorC)
    {
        // Snaps vertices to whole pixels by adding 0.5 and truncating. A cast truncates toward
        // zero, so this rounds to nearest only for non-negative values; -0.8 becomes 0. The
        // results stay floats but hold whole numbers from here on.
        float xA = (int) (x0 + 0.5f);
        float xB = (int) (x1 + 0.5f);
        float xC = (int) (x2 + 0.5f);
        float yA = (int) (y0 + 0.5f);
        float yB = (int) (y1 + 0.5f);
        float yC = (int) (y2 + 0.5f);

        float dxAB = xB - xA;
        float dyAB = yB - yA;
        float dxAC = xC - xA;
        float dyAC = yC - yA;

        // Twice the signed area of the rounded triangle. Its sign follows the winding, and it is
        // the shared divisor of both colour gradients.
        float screenAreaSigned = dxAB * dyAC - dxAC * dyAB;

        // Vertices that are collinear after rounding give no gradients and no rows, so the face is
        // skipped.
        if (screenAreaSigned == 0f)
            return;

        // Colours are interpolated as whole int values, not per channel.
        float colorS0 = colorA;
        float colorS1 = colorB;
        float colorS2 = colorC;
        float colorDxAB = colorS1 - colorS0;
        float colorDxAC = colorS2 - colorS0;
        // Colour change per pixel step in x and per row in y, taken from the plane through the
        // three rounded vertices. Example: vertices (0,0), (4,0), (0,2) with colours 0, 8, 4 give
        // area 8, colorDx = (8*2 - 4*0)/8 = 2 and colorDy = (4*4 - 8*0)/8 = 2.
        float colorDx = (colorDxAB * dyAC - colorDxAC * dyAB) / screenAreaSigned;
        float colorDy = (colorDxAC * dxAB - colorDxAB * dxAC) / screenAreaSigned;

        // Depth gradients use the unrounded positions, so the area is taken again. It can be zero
        // where the rounded one is not, or the reverse.
        float localAreaSigned = (x1 - x0) * (y2 - y0) - (x2 - x0) * (y1 - y0);

        if (localAreaSigned == 0f)
            return;

        // Depth gradients in screen space.
        float depthDx = ((y2 - y0) * (z1 - z0) - (y1 - y0) * (z2 - z0)) / localAreaSigned;
        float depthDy = ((z2 - z0) * (x1 - x0) - (z1 - z0) * (x2 - x0)) / localAreaSigned;

        // x step per row along edge A-B; invDx2 and invDx3 below do the same for B-C and A-C. A
        // horizontal edge keeps 0 instead of dividing by zero, since such an edge covers no rows.
        float invDx1 = 0f;

        if (yB != yA)
            invDx1 = dxAB / dyAB;

        float invDx2 = 0f;

        if (yC != yB)
            invDx2 = (xC - xB) / (yC - yB);

        float invDx3 = 0f;

        if (yC != yA)
            invDx3 = dxAC / dyAC;

        // rowOffsets maps a row to the pixel index of its column 0. Every start row below lies in
        // [0, maxY), so it needs at least maxY entries.
        final int[] r = context.rowOffsets;
        final int maxY = context.height;

        // Start from the topmost vertex and scan the upper and lower halves of the triangle.
        if (yA <= yB && yA <= yC)
        {
            // A is topmost here, and ties go to A. If the top vertex is at or below the last row,
            // every row is off screen.
            if (yA >= maxY)
                return;

            // Clamping the lower vertices only shortens the row counts; the edge steps were
            // computed earlier and stay as they are.
            if (yB > maxY)
                yB = maxY;

            if (yC > maxY)
                yC = maxY;

            // Moves the colour from the vertex column to column 0 of the same row, plus one x
            // step. Example: colour 100 at xA 10 with colorDx 2 gives 100 - 20 + 2 = 82.
            colorS0 = colorS0 - colorDx * xA + colorDx;
            // The depth origin comes from the unrounded vertex, unlike the colour origin.
            float roZ0 = startValue(x0, y0, z0, depthDx, depthDy);

            // B is the middle vertex. The upper half runs between edges A-B and A-C, the lower
            // half between B-C and A-C.
            if (yB < yC)
            {
                // xC now follows the long edge A-C starting from A, and C's own x is not used
                // again.
                xC = xA;

                // When the top is above the screen, both edges and the colour skip -yA rows so
                // that scanning starts at row 0. Example: yA -3 with invDx1 0.5 moves xA right by
                // 1.5 and adds 3 * colorDy.
                if (yA < 0f)
                {
                    xC -= invDx3 * yA;
                    xA -= invDx1 * yA;
                    colorS0 -= yA * colorDy;
                    yA = 0f;
                }

                // If the middle vertex is also above the screen, B-C is advanced to row 0 as well,
                // and the upper half then has no rows.
                if (yB < 0f)
                {
                    xB -= invDx2 * yB;
                    yB = 0f;
                }

                // Decides which edge is on the left. A larger x step along A-C than along A-B puts
                // A-C on the right. With a flat top the upper half is empty, and the lower edges
                // decide instead.
                if (yA == yB || invDx3 >= invDx1)
                {
                    // With a flat top, A-C lies left of B-C when its step is larger, because both
                    // edges meet at C below. Example: A (0,0), B (10,0), C (5,10) give invDx3 0.5
                    // and invDx2 -0.5, so spans run from xC to xB.
                    if (yA == yB && invDx3 > invDx2)
                    {
                        // Rows are half open: startY is drawn, middleY starts the lower half, and
                        // endY is not drawn. Rounding changes nothing here because the y values
                        // are already whole.
                        int startY = (int) (yA + 0.5f);
                        int middleY = (int) (yB + 0.5f);
                        int endY = (int) (yC + 0.5f);
                        // The loops decrement before testing, so each runs exactly this many
                        // times; a zero count draws nothing. Example: startY 2 and middleY 5 draw
                        // rows 2, 3 and 4.
                        float heightB = middleY - startY;
                        float heightC = endY - middleY;
                        // rgb is the pixel index of column 0 on the current row and moves one
                        // stride per row.
                        int rgb = r[startY];

                        do
                        {
                            heightB -= 1f;

                            if (heightB < 0f)
                                break;

                            // The first x argument is the left edge and the second the right; both
                            // are truncated. The colour is passed rebased to column 0 as above,
                            // along with its per-pixel step.
                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xA, colorS0, colorDx, roZ0, depthDx);
                            xA += invDx1;
                            xC += invDx3;
                            rgb += Rasterizer3.width;
                            colorS0 += colorDy;
                            roZ0 += depthDy;
                        } while (true);

                        // The lower half continues from the edge positions, colour and depth left
                        // by the upper half; only the ending edge switches to B-C.
                        do
                        {
                            heightC -= 1f;

                            // The method ends here once the lower half's rows are used up.
                            if (heightC < 0f)
                                return;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xB, colorS0, colorDx, roZ0, depthDx);
                            xB += invDx2;
                            xC += invDx3;
                            rgb += Rasterizer3.width;
                            colorS0 += colorDy;
                            roZ0 += depthDy;
                        } while (true);
                    }
                    else
                    {
                        int startY = (int) (yA + 0.5f);
                        int middleY = (int) (yB + 0.5f);
                        int endY = (int) (yC + 0.5f);
                        float heightB = middleY - startY;
                        float heightC = endY - middleY;
                        int rgb = r[startY];

                        do
                        {
                            heightB -= 1f;

                            if (heightB < 0f)
                                break;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xA, (int) xC, colorS0, colorDx, roZ0, depthDx);
                            xA += invDx1;
                            xC += invDx3;
                            rgb += Rasterizer3.width;
                            colorS0 += colorDy;
                            roZ0 += depthDy;
                        } while (true);

                        do
                        {
                            heightC -= 1f;

                            if (heightC < 0f)
                                return;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xC, colorS0, colorDx, roZ0, depthDx);
                            xB += invDx2;
                            xC += invDx3;
                            rgb += Rasterizer3.width;
                            colorS0 += colorDy;
                            roZ0 += depthDy;
                        } while (true);
                    }
                }
                else
                {
                    int startY = (int) (yA + 0.5f);
                    int middleY = (int) (yB + 0.5f);
                    int endY = (int) (yC + 0.5f);
                    float heightB = middleY - startY;
                    float heightC = endY - middleY;
                    int rgb = r[startY];

                    do
                    {
                        heightB -= 1f;

                        if (heightB < 0f)
                            break;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xA, colorS0, colorDx, roZ0, depthDx);
                        xA += invDx1;
                        xC += invDx3;
                        rgb += Rasterizer3.width;
                        colorS0 += colorDy;
                        roZ0 += depthDy;
                    } while (true);

                    do
                    {
                        heightC -= 1f;

                        if (heightC < 0f)
                            return;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xB, colorS0, colorDx, roZ0, depthDx);
                        xB += invDx2;
                        xC += invDx3;
                        rgb += Rasterizer3.width;
                        colorS0 += colorDy;
                        roZ0 += depthDy;
                    } while (true);
                }
            }
            else
            {
                // C is the middle vertex, or ties with B. xB follows edge A-C from A, and xA
                // follows the long edge A-B through both halves.
                xB = xA;

                if (yA < 0f)
                {
                    xB -= invDx3 * yA;
                    xA -= invDx1 * yA;
                    colorS0 -= yA * colorDy;
                    yA = 0f;
                }

                // When C is above the screen, it is advanced along edge B-C to row 0.
                if (yC < 0f)
                {
                    xC -= invDx2 * yC;
                    yC = 0f;
                }

                // The same left/right choice as above, with C as the middle vertex and A-B as the
                // long edge.
                if (yA == yC || invDx3 >= invDx1)
                {
                    if (yA == yC && invDx2 > invDx1)
                    {
                        int startY = (int) (yA + 0.5f);
                        int middleY = (int) (yC + 0.5f);
                        int endY = (int) (yB + 0.5f);
                        float heightB = middleY - startY;
                        float heightC = endY - middleY;
                        int rgb = r[startY];

                        do
                        {
                            heightB -= 1f;

                            if (heightB < 0f)
                                break;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xA, colorS0, colorDx, roZ0, depthDx);
                            xA += invDx1;
                            xB += invDx3;
                            rgb += Rasterizer3.width;
                            colorS0 += colorDy;
                            roZ0 += depthDy;
                        } while (true);

                        do
                        {
                            heightC -= 1f;

                            if (heightC < 0f)
                                return;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xA, colorS0, colorDx, roZ0, depthDx);
                            xC += invDx2;
                            xA += invDx1;
                            rgb += Rasterizer3.width;
                            colorS0 += colorDy;
                            roZ0 += depthDy;
                        } while (true);
                    }
                    else
                    {
                        int startY = (int) (yA + 0.5f);
                        int middleY = (int) (yC + 0.5f);
                        int endY = (int) (yB + 0.5f);
                        float heightB = middleY - startY;
                        float heightC = endY - middleY;
                        int rgb = r[startY];

                        do
                        {
                            heightB -= 1f;

                            if (heightB < 0f)
                                break;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xA, (int) xB, colorS0, colorDx, roZ0, depthDx);
                            xA += invDx1;
                            xB += invDx3;
                            rgb += Rasterizer3.width;
                            colorS0 += colorDy;
                            roZ0 += depthDy;
                        } while (true);

                        do
                        {
                            heightC -= 1f;

                            if (heightC < 0f)
                                return;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xA, (int) xC, colorS0, colorDx, roZ0, depthDx);
                            xC += invDx2;
                            xA += invDx1;
                            rgb += Rasterizer3.width;
                            colorS0 += colorDy;
                            roZ0 += depthDy;
                        } while (true);
                    }
                }
                else
                {
                    int startY = (int) (yA + 0.5f);
                    int middleY = (int) (yC + 0.5f);
                    int endY = (int) (yB + 0.5f);
                    float heightB = middleY - startY;
                    float heightC = endY - middleY;
                    int rgb = r[startY];

                    do
                    {
                        heightB -= 1f;

                        if (heightB < 0f)
                            break;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xA, colorS0, colorDx, roZ0, depthDx);
                        xA += invDx1;
                        xB += invDx3;
                        rgb += Rasterizer3.width;
                        colorS0 += colorDy;
                        roZ0 += depthDy;
                    } while (true);

                    do
                    {
                        heightC -= 1f;

                        if (heightC < 0f)
                            return;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xA, colorS0, colorDx, roZ0, depthDx);
                        xC += invDx2;
                        xA += invDx1;
                        rgb += Rasterizer3.width;
                        colorS0 += colorDy;
                        roZ0 += depthDy;
                    } while (true);
                }
            }
        }
        else if (yB <= yC)
        {
            // B is topmost and strictly above A; ties with C go to B.
            if (yB >= maxY)
                return;

            if (yC > maxY)
                yC = maxY;

            if (yA > maxY)
                yA = maxY;

            // The colour is rebased to column 0 of B's row in the same way as for A.
            colorS1 = colorS1 - colorDx * xB + colorDx;
            float roZ1 = startValue(x1, y1, z1, depthDx, depthDy);

            // C is the middle vertex. xA follows B-C from B, and xB follows the long edge B-A.
            if (yC < yA)
            {
                xA = xB;

                if (yB < 0f)
                {
                    colorS1 -= yB * colorDy;
                    xA -= invDx2 * yB;
                    xB -= invDx1 * yB;
                    yB = 0f;
                }

                // When C is above the screen, it is advanced along edge A-C to row 0.
                if (yC < 0f)
                {
                    xC -= invDx3 * yC;
                    yC = 0f;
                }

                // A larger step along B-A than along B-C puts B-A on the right. With a flat top,
                // the lower edges decide instead.
                if (yB == yC || invDx1 >= invDx2)
                {
                    if (yB == yC && invDx1 > invDx3)
                    {
                        int startY = (int) (yB + 0.5f);
                        int middleY = (int) (yC + 0.5f);
                        int endY = (int) (yA + 0.5f);
                        float heightB = middleY - startY;
                        float heightC = endY - middleY;
                        int rgb = r[startY];

                        do
                        {
                            heightB -= 1f;

                            if (heightB < 0f)
                                break;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xA, colorS1, colorDx, roZ1, depthDx);
                            xB += invDx1;
                            xA += invDx2;
                            rgb += Rasterizer3.width;
                            colorS1 += colorDy;
                            roZ1 += depthDy;
                        } while (true);

                        do
                        {
                            heightC -= 1f;

                            if (heightC < 0f)
                                return;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xC, colorS1, colorDx, roZ1, depthDx);
                            xB += invDx1;
                            xC += invDx3;
                            rgb += Rasterizer3.width;
                            colorS1 += colorDy;
                            roZ1 += depthDy;
                        } while (true);
                    }
                    else
                    {
                        int startY = (int) (yB + 0.5f);
                        int middleY = (int) (yC + 0.5f);
                        int endY = (int) (yA + 0.5f);
                        float heightB = middleY - startY;
                        float heightC = endY - middleY;
                        int rgb = r[startY];

                        do
                        {
                            heightB -= 1f;

                            if (heightB < 0f)
                                break;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xA, (int) xB, colorS1, colorDx, roZ1, depthDx);
                            xB += invDx1;
                            xA += invDx2;
                            rgb += Rasterizer3.width;
                            colorS1 += colorDy;
                            roZ1 += depthDy;
                        } while (true);

                        do
                        {
                            heightC -= 1f;

                            if (heightC < 0f)
                                return;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xB, colorS1, colorDx, roZ1, depthDx);
                            xB += invDx1;
                            xC += invDx3;
                            rgb += Rasterizer3.width;
                            colorS1 += colorDy;
                            roZ1 += depthDy;
                        } while (true);
                    }
                }
                else
                {
                    int startY = (int) (yB + 0.5f);
                    int middleY = (int) (yC + 0.5f);
                    int endY = (int) (yA + 0.5f);
                    float heightB = middleY - startY;
                    float heightC = endY - middleY;
                    int rgb = r[startY];

                    do
                    {
                        heightB -= 1f;

                        if (heightB < 0f)
                            break;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xA, colorS1, colorDx, roZ1, depthDx);
                        xB += invDx1;
                        xA += invDx2;
                        rgb += Rasterizer3.width;
                        colorS1 += colorDy;
                        roZ1 += depthDy;
                    } while (true);

                    do
                    {
                        heightC -= 1f;

                        if (heightC < 0f)
                            return;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xC, colorS1, colorDx, roZ1, depthDx);
                        xB += invDx1;
                        xC += invDx3;
                        rgb += Rasterizer3.width;
                        colorS1 += colorDy;
                        roZ1 += depthDy;
                    } while (true);
                }
            }
            else
            {
                // A is the middle vertex. xC follows B-A from B, and xB follows the long edge B-C
                // through both halves.
                xC = xB;

                if (yB < 0f)
                {
                    xC -= invDx1 * yB;
                    xB -= invDx2 * yB;
                    colorS1 -= yB * colorDy;
                    yB = 0f;
                }

                if (yA < 0f)
                {
                    xA -= invDx3 * yA;
                    yA = 0f;
                }

                // Before clipping, A lies strictly below B here, since an A level with B takes the
                // first branch. A single slope test therefore orders the edges.
                int startY = (int) (yB + 0.5f);
                int middleY = (int) (yA + 0.5f);
                int endY = (int) (yC + 0.5f);
                float heightB = middleY - startY;
                float heightC = endY - middleY;
                int rgb = r[startY];

                if (invDx1 < invDx2)
                {
                    do
                    {
                        heightB -= 1f;

                        if (heightB < 0f)
                            break;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xB, colorS1, colorDx, roZ1, depthDx);
                        xC += invDx1;
                        xB += invDx2;
                        rgb += Rasterizer3.width;
                        colorS1 += colorDy;
                        roZ1 += depthDy;
                    } while (true);

                    do
                    {
                        heightC -= 1f;

                        if (heightC < 0f)
                            return;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xA, (int) xB, colorS1, colorDx, roZ1, depthDx);
                        xB += invDx2;
                        xA += invDx3;
                        rgb += Rasterizer3.width;
                        colorS1 += colorDy;
                        roZ1 += depthDy;
                    } while (true);
                }
                else
                {
                    do
                    {
                        heightB -= 1f;

                        if (heightB < 0f)
                            break;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xC, colorS1, colorDx, roZ1, depthDx);
                        xC += invDx1;
                        xB += invDx2;
                        rgb += Rasterizer3.width;
                        colorS1 += colorDy;
                        roZ1 += depthDy;
                    } while (true);

                    do
                    {
                        heightC -= 1f;

                        if (heightC < 0f)
                            return;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xA, colorS1, colorDx, roZ1, depthDx);
                        xB += invDx2;
                        xA += invDx3;
                        rgb += Rasterizer3.width;
                        colorS1 += colorDy;
                        roZ1 += depthDy;
                    } while (true);
                }
            }
        }
        else
        {
            // C is topmost and strictly above both A and B, so neither half needs a flat-top case.
            if (yC >= maxY)
                return;

            if (yA > maxY)
                yA = maxY;

            if (yB > maxY)
                yB = maxY;

            colorS2 = colorS2 - colorDx * xC + colorDx;
            float roZ2 = startValue(x2, y2, z2, depthDx, depthDy);

            if (yA < yB)
            {
                // A is the middle vertex. xB follows C-A from C, and xC follows the long edge C-B
                // through both halves.
                xB = xC;

                if (yC < 0f)
                {
                    colorS2 -= yC * colorDy;
                    xB -= invDx3 * yC;
                    xC -= invDx2 * yC;
                    yC = 0f;
                }

                if (yA < 0f)
                {
                    xA -= invDx1 * yA;
                    yA = 0f;
                }

                int startY = (int) (yC + 0.5f);
                int middleY = (int) (yA + 0.5f);
                int endY = (int) (yB + 0.5f);
                float heightB = middleY - startY;
                float heightC = endY - middleY;
                int rgb = r[startY];

                if (invDx2 < invDx3)
                {
                    do
                    {
                        heightB -= 1f;
                        if (heightB < 0f)
                            break;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xB, colorS2, colorDx, roZ2, depthDx);
                        xC += invDx2;
                        xB += invDx3;
                        rgb += Rasterizer3.width;
                        colorS2 += colorDy;
                        roZ2 += depthDy;
                    } while (true);

                    do
                    {
                        heightC -= 1f;
                        if (heightC < 0f)
                            return;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xA, colorS2, colorDx, roZ2, depthDx);
                        xC += invDx2;
                        xA += invDx1;
                        rgb += Rasterizer3.width;
                        colorS2 += colorDy;
                        roZ2 += depthDy;
                    } while (true);
                }
                else
                {
                    do
                    {
                        heightB -= 1f;
                        if (heightB < 0f)
                            break;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xC, colorS2, colorDx, roZ2, depthDx);
                        xC += invDx2;
                        xB += invDx3;
                        rgb += Rasterizer3.width;
                        colorS2 += colorDy;
                        roZ2 += depthDy;
                    } while (true);

                    do
                    {
                        heightC -= 1f;
                        if (heightC < 0f)
                            return;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xA, (int) xC, colorS2, colorDx, roZ2, depthDx);
                        xC += invDx2;
                        xA += invDx1;
                        rgb += Rasterizer3.width;
                        colorS2 += colorDy;
                        roZ2 += depthDy;
                    } while (true);
                }
            }
            else
            {
                // B is the middle vertex, or ties with A. xA follows the long edge C-A, xC follows
                // C-B, and xB takes over along B-A in the lower half.
                xA = xC;

                if (yC < 0f)
                {
                    xA -= invDx3 * yC;
                    xC -= invDx2 * yC;
                    colorS2 -= yC * colorDy;
                    yC = 0f;
                }

                if (yB < 0f)
                {
                    xB -= invDx1 * yB;
                    yB = 0f;
                }

                int startY = (int) (yC + 0.5f);
                int middleY = (int) (yB + 0.5f);
                int endY = (int) (yA + 0.5f);
                float heightB = middleY - startY;
                float heightC = endY - middleY;
                int rgb = r[startY];

                if (invDx2 < invDx3)
                {
                    do
                    {
                        heightB -= 1f;
                        if (heightB < 0f)
                            break;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xA, colorS2, colorDx, roZ2, depthDx);
                        xC += invDx2;
                        xA += invDx3;
                        rgb += Rasterizer3.width;
                        colorS2 += colorDy;
                        roZ2 += depthDy;
                    } while (true);

                    do
                    {
                        heightC -= 1f;
                        if (heightC < 0f)
                            return;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xA, colorS2, colorDx, roZ2, depthDx);
                        xB += invDx1;
                        xA += invDx3;
                        rgb += Rasterizer3.width;
                        colorS2 += colorDy;
                        roZ2 += depthDy;
                    } while (true);
                }
                else
                {
                    do
                    {
                        heightB -= 1f;
                        if (heightB < 0f)
                            break;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xA, (int) xC, colorS2, colorDx, roZ2, depthDx);
                        xC += invDx2;
                        xA += invDx3;
                        rgb += Rasterizer3.width;
                        colorS2 += colorDy;
                        roZ2 += depthDy;
                    } while (true);

                    do
                    {
                        heightC -= 1f;
                        if (heightC < 0f)
                            return;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xA, (int) xB, colorS2, colorDx, roZ2, depthDx);
                        xB += invDx1;
                        xA += invDx3;
                        rgb += Rasterizer3.width;
                        colorS2 += colorDy;
                        roZ2 += depthDy;
                    } while (true);
                }
            }
        }
    }

}
