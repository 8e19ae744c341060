package unnamed;

/**
 * Draws one triangle face row by row from its highest vertex down. Shade is interpolated from the
 * saturations, and texture terms are taken from the world coordinates.
 */
public class TriangleRasterizer extends FaceRasterizer
{
    /**
     * Vertices may come in any vertical order. Nothing is drawn when the rounded or unrounded
     * screen area is zero, or when the highest vertex is at or below clipBottom. Rows above 0 are
     * skipped by advancing the edges.
     */
    @Override
    void drawFaceLarge(
        float yTop,
        float yMid,
        float yBot,
        float xTop,
        float xMid,
        float xBot,
        float zTop,
        float zMid,
        float zBot,
        int saturationTop,
        int saturationMid,
        int saturationBot,
        int worldXTop,
        int worldXMid,
        int worldXBot,
        int worldYTop,
        int worldYMid,
        int worldYBot,
        int worldZTop,
        int worldZMid,
        int worldZBot,
        int textureId)
    {
        int[] texture = this.context.textures.getTexture(textureId, 0xffff00);
        if (texture == null)
        {
            // No texture available: draw the face with plain shading instead
            int textureIndex = this.context.textures.getTextureIndex(textureId, -808627256);
            // World coordinates are not used on this path, and each saturation goes through
            // clampSaturation with the texture index.
            this.drawFaceCore(
                yTop,
                yMid,
                yBot,
                xTop,
                xMid,
                xBot,
                zTop,
                zMid,
                zBot,
                FaceRasterizer.clampSaturation(textureIndex, saturationTop),
                FaceRasterizer.clampSaturation(textureIndex, saturationMid),
                FaceRasterizer.clampSaturation(textureIndex, saturationBot));
        }
        else
        {
            // In this method dirty is assigned only on the textured path.
            this.dirty = this.context.textures.getTextureFlag(textureId, -520787235);
            // Screen positions are snapped to whole pixels by adding 0.5 and truncating.
            // Truncation goes toward zero, so a negative value such as -1.7 becomes -1, not -2.
            float viewXTop = (int) (xTop + 0.5f);
            float viewXMid = (int) (xMid + 0.5f);
            float viewXBot = (int) (xBot + 0.5f);
            float viewYTop = (int) (yTop + 0.5f);
            float viewYMid = (int) (yMid + 0.5f);
            float viewYBot = (int) (yBot + 0.5f);
            // (u0, v0) runs from Top to Mid and (u1, v1) from Top to Bot, both on the rounded
            // grid.
            float u0 = viewXMid - viewXTop;
            float v0 = viewYMid - viewYTop;
            float u1 = viewXBot - viewXTop;
            float v1 = viewYBot - viewYTop;
            // areaSign is twice the signed area of the rounded triangle. When it is zero the face
            // covers no area, and skipping it also avoids dividing by zero in the gradients.
            float areaSign = u0 * v1 - u1 * v0;
            if (areaSign != 0.0f)
            {
                // These are the saturation differences along the same two edges as u0/v0 and
                // u1/v1.
                float g0 = saturationMid - saturationTop;
                float g1 = saturationBot - saturationTop;
                // This solves the shading plane over the two edge vectors. gradientYDx is the
                // change per pixel along x and gradientYDy the change per row, both scaled by 512
                // to match the saturation << 9 start. For example, vertices (0,0), (10,0), (0,10)
                // with saturations 10, 20, 10 give an area of 100, gradientYDx = 10*10*512/100 =
                // 512 and gradientYDy = 0.
                int gradientYDx = (int) ((g0 * v1 - g1 * v0) * 512.0f / areaSign);
                int gradientYDy = (int) ((g1 * u0 - g0 * u1) * 512.0f / areaSign);
                // This is the same signed area computed on the unrounded coordinates. The
                // elevation gradients divide by it, so a face that is degenerate in either form
                // draws nothing.
                float worldAreaSign = (xMid - xTop) * (yBot - yTop) - (xBot - xTop) * (yMid - yTop);
                if (worldAreaSign != 0.0f)
                {
                    // This is the change in the z values per unit x and per unit y on the plane
                    // through the three unrounded vertices. For example, z values 0, 10, 0 at
                    // (0,0), (10,0), (0,10) give dElevationDx 1 and dElevationDy 0.
                    float dElevationDx =
                        ((yBot - yTop) * (zMid - zTop) - (yMid - yTop) * (zBot - zTop)) / worldAreaSign;
                    float dElevationDy =
                        ((zBot - zTop) * (xMid - xTop) - (zMid - zTop) * (xBot - xTop)) / worldAreaSign;
                    // Each slope is dx per row of one edge: invSlopeTop for Mid to Bot,
                    // invSlopeBot for Top to Mid, and invSlopeMid for Top to Bot. A horizontal
                    // edge keeps 0, which avoids dividing by zero.
                    float invSlopeTop = 0.0f;
                    float invSlopeBot = 0.0f;
                    float invSlopeMid = 0.0f;
                    if (viewYBot != viewYMid)
                        invSlopeTop = (viewXBot - viewXMid) / (viewYBot - viewYMid);
                    if (viewYMid != viewYTop)
                        invSlopeBot = u0 / v0;
                    if (viewYBot != viewYTop)
                        invSlopeMid = u1 / v1;
                    // The context fields are read once into locals for the loops below.
                    RenderContext ctx = this.context;
                    int divisor = ctx.divisor;
                    // The first set of deltas runs from Mid to Top, the second from Top to Bot.
                    // The signs of the cross products below depend on this pairing.
                    int du0 = worldXTop - worldXMid;
                    int dv0 = worldYTop - worldYMid;
                    int dw0 = worldZTop - worldZMid;
                    int du1 = worldXBot - worldXTop;
                    int dv1 = worldYBot - worldYTop;
                    int dw1 = worldZBot - worldZTop;
                    // Perspective texture mapping terms: origin per row, step along x and along y
                    int uOrigin = du1 * worldYTop - dv1 * worldXTop << 14;
                    // Widening to long here makes the shifts and divisions below 64-bit
                    // arithmetic.
                    long longDivisor = divisor;
                    // In Java `<<` binds looser than `-`, so the whole cross-product difference is
                    // shifted, not only its second term. The x steps carry 17 fraction bits while
                    // the y steps and origins carry 14, so each x step is scaled 8 times finer
                    // than a y step. The shift and the division run in 64 bits, and the quotient
                    // is cut back to int. divisor must be nonzero, or the long division throws
                    // ArithmeticException.
                    int uStepX = (int) (((long) (dv1 * worldZTop - dw1 * worldYTop) << 17) / longDivisor);
                    int uStepY = (int) (((long) (dw1 * worldXTop - du1 * worldZTop) << 14) / longDivisor);
                    // As with uOrigin, the shift covers the whole difference. Because u, v and w
                    // are later computed as origin plus uStepY times (row - clipTop), each origin
                    // is the value on row clipTop.
                    int vOrigin = du0 * worldYTop - dv0 * worldXTop << 14;
                    int vStepX = (int) (((long) (dv0 * worldZTop - dw0 * worldYTop) << 17) / longDivisor);
                    int vStepY = (int) (((long) (dw0 * worldXTop - du0 * worldZTop) << 14) / longDivisor);
                    // wOrigin depends only on the two edge vectors, not on where the face sits.
                    // uOrigin and vOrigin also use worldXTop and worldYTop.
                    int wOrigin = dv0 * du1 - du0 * dv1 << 14;
                    int wStepX = (int) (((long) (dv1 * dw0 - dv0 * dw1) << 17) / longDivisor);
                    int wStepY = (int) (((long) (du0 * dw1 - dw0 * du1) << 14) / longDivisor);
                    int[] rowOffsets = ctx.rowOffsets;
                    int clipBottom = ctx.clipBottom;
                    // The three cases are chosen by which vertex has the smallest y, that is,
                    // which is highest on screen. Ties go to the earlier test. So in the Mid case
                    // Mid is strictly above Top, and in the Bot case Bot is strictly above both
                    // other vertices.
                    if (viewYTop <= viewYMid && viewYTop <= viewYBot)
                    {
                        // Top vertex is highest
                        if (viewYTop < clipBottom)
                        {
                            // Vertices below clipBottom are pulled up to it, which only shortens
                            // the row counts. The edge slopes were computed before this, so the
                            // visible edges keep their direction. If the highest vertex itself is
                            // at or below clipBottom, this case draws nothing.
                            if (viewYMid > clipBottom)
                                viewYMid = clipBottom;
                            if (viewYBot > clipBottom)
                                viewYBot = clipBottom;
                            // This is the shade carried back to column 0 of this row, plus one x
                            // step, in 9 fraction bits. For example, saturationTop 10, viewXTop 4
                            // and gradientYDx 512 give 5120 - 2048 + 512 = 3584.
                            int shade =
                                (saturationTop << 9) - (int) viewXTop * gradientYDx + gradientYDx;
                            // This value then moves by dElevationDy per row, and each run also
                            // receives dElevationDx.
                            float elevation = this.startValue(xTop, yTop, zTop, dElevationDx, dElevationDy);
                            // This decides which of Mid and Bot is reached first. When they share
                            // a row, the else branch handles it.
                            if (viewYMid < viewYBot)
                            {
                                float edgeX;
                                if (viewYTop < 0.0f)
                                {
                                    // When Top lies above row 0, both edges are advanced by
                                    // -viewYTop rows so drawing starts on row 0. For example,
                                    // viewYTop -3, viewXTop 10 and invSlopeMid 0.5 give edgeX
                                    // 11.5.
                                    edgeX = viewXTop - invSlopeMid * viewYTop;
                                    viewXTop -= invSlopeBot * viewYTop;
                                    // Shade moves down the same clipped rows, using the row count
                                    // truncated to int.
                                    shade -= (int) viewYTop * gradientYDy;
                                    viewYTop = 0.0f;
                                }
                                else
                                {
                                    edgeX = viewXTop;
                                }
                                // If Mid is also above row 0, the Mid-to-Bot edge is moved to its
                                // x on row 0 and viewYMid becomes 0. This leaves the upper loop
                                // with no rows.
                                if (viewYMid < 0.0f)
                                {
                                    viewXMid -= viewYMid * invSlopeTop;
                                    viewYMid = 0.0f;
                                }
                                // diff is taken after the clamp to row 0, so u, v and w start on
                                // the first row actually drawn. For example, row 3 with clipTop 0
                                // gives uOrigin + 3 * uStepY.
                                int diff = (int) viewYTop - this.context.clipTop;
                                int u = uOrigin + uStepY * diff;
                                int v = vOrigin + vStepY * diff;
                                int w = wOrigin + diff * wStepY;
                                // The calls below pass the left edge first. When Top has a row of
                                // its own, edgeX (Top to Bot, invSlopeMid) and viewXTop (Top to
                                // Mid, invSlopeBot) start at the same x, so the smaller slope is
                                // on the left. When Top and Mid share a row, the two edges start
                                // apart and meet at Bot, so the edge with the larger slope starts
                                // on the left.
                                if (viewYTop != viewYMid && invSlopeMid < invSlopeBot
                                    || viewYTop == viewYMid && invSlopeMid > invSlopeTop)
                                {
                                    // Row counts come from the rounded rows: dX holds the rows
                                    // from the highest vertex to the next one, and dY holds the
                                    // rows from there to the last one. A count of zero or less
                                    // draws nothing in that part.
                                    float minY = (int) (viewYTop + 0.5f);
                                    float maxY = (int) (viewYMid + 0.5f);
                                    float dY = (int) (viewYBot + 0.5f) - maxY;
                                    float dX = maxY - minY;
                                    // minY lies between 0 and clipBottom after the clamps, and
                                    // rowOffsets must cover that range.
                                    int rowSlot = rowOffsets[(int) minY];
                                    // The pre-decrement runs the body exactly dX times for a
                                    // whole-number dX.
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) edgeX,
                                            (int) viewXTop,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        // Both edges, the shade, the row, u, v, w and the
                                        // elevation advance together once per row. Leaving one out
                                        // would shift it against the rows that follow.
                                        edgeX += invSlopeMid;
                                        viewXTop += invSlopeBot;
                                        shade += gradientYDy;
                                        // Each row moves rowSlot by Rasterizer3.width, so
                                        // consecutive rows of the pixel array are taken to be
                                        // width entries apart.
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    // After the Mid row the Top-to-Mid edge is finished. viewXMid
                                    // now follows the Mid-to-Bot edge, while edgeX keeps its slope
                                    // down to Bot.
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) edgeX,
                                            (int) viewXMid,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        edgeX += invSlopeMid;
                                        viewXMid += invSlopeTop;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                }
                                else
                                {
                                    float minY = (int) (viewYTop + 0.5f);
                                    float maxY = (int) (viewYMid + 0.5f);
                                    float dY = (int) (viewYBot + 0.5f) - maxY;
                                    float dX = maxY - minY;
                                    int rowSlot = rowOffsets[(int) minY];
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXTop,
                                            (int) edgeX,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        edgeX += invSlopeMid;
                                        viewXTop += invSlopeBot;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXMid,
                                            (int) edgeX,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        edgeX += invSlopeMid;
                                        viewXMid += invSlopeTop;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        elevation += dElevationDy;
                                        w += wStepY;
                                    }
                                }
                            }
                            else
                            {
                                // Here Bot is reached no later than Mid. edgeX follows Top to Bot,
                                // and viewXTop follows Top to Mid for all rows.
                                float edgeX;
                                if (viewYTop < 0.0f)
                                {
                                    edgeX = viewXTop - invSlopeMid * viewYTop;
                                    viewXTop -= invSlopeBot * viewYTop;
                                    shade = (int) (shade - gradientYDy * viewYTop);
                                    viewYTop = 0.0f;
                                }
                                else
                                {
                                    edgeX = viewXTop;
                                }
                                if (viewYBot < 0.0f)
                                {
                                    // Bot above row 0 moves its x along the Bot-to-Mid line, which
                                    // has the same slope as Mid to Bot.
                                    viewXBot -= viewYBot * invSlopeTop;
                                    viewYBot = 0.0f;
                                }
                                int diff = (int) viewYTop - this.context.clipTop;
                                int u = uOrigin + uStepY * diff;
                                int v = vOrigin + vStepY * diff;
                                int w = wOrigin + diff * wStepY;
                                // When Top has a row of its own, the smaller of the two starting
                                // slopes is on the left. When Top and Bot share a row, the edges
                                // Bot-to-Mid and Top-to-Mid meet at Mid, so the larger slope
                                // starts on the left.
                                if (viewYTop != viewYBot && invSlopeMid < invSlopeBot
                                    || viewYTop == viewYBot && invSlopeTop > invSlopeBot)
                                {
                                    float minY = (int) (viewYTop + 0.5f);
                                    float maxY = (int) (viewYBot + 0.5f);
                                    float dY = (int) (viewYMid + 0.5f) - maxY;
                                    float dX = maxY - minY;
                                    int rowSlot = rowOffsets[(int) minY];
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) edgeX,
                                            (int) viewXTop,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        edgeX += invSlopeMid;
                                        viewXTop += invSlopeBot;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    // After the Bot row, viewXBot takes over from edgeX and
                                    // follows the Bot-to-Mid edge.
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXBot,
                                            (int) viewXTop,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXBot += invSlopeTop;
                                        viewXTop += invSlopeBot;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                }
                                else
                                {
                                    float minY = (int) (viewYTop + 0.5f);
                                    float maxY = (int) (viewYBot + 0.5f);
                                    float dY = (int) (viewYMid + 0.5f) - maxY;
                                    float dX = maxY - minY;
                                    int rowSlot = rowOffsets[(int) minY];
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXTop,
                                            (int) edgeX,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        edgeX += invSlopeMid;
                                        viewXTop += invSlopeBot;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXTop,
                                            (int) viewXBot,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXBot += invSlopeTop;
                                        viewXTop += invSlopeBot;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                }
                            }
                        }
                    }
                    else if (viewYMid <= viewYBot)
                    {
                        // Middle vertex is highest
                        if (viewYMid < clipBottom)
                        {
                            // Mid is strictly above Top in this case, but it may share a row with
                            // Bot.
                            if (viewYBot > clipBottom)
                                viewYBot = clipBottom;
                            if (viewYTop > clipBottom)
                                viewYTop = clipBottom;
                            int shade =
                                (saturationMid << 9) - (int) viewXMid * gradientYDx + gradientYDx;
                            float elevation = this.startValue(xMid, yMid, zMid, dElevationDx, dElevationDy);
                            // Bot is reached before Top. edgeX follows Mid to Bot, and viewXMid
                            // follows Mid to Top.
                            if (viewYBot < viewYTop)
                            {
                                float edgeX;
                                if (viewYMid < 0.0f)
                                {
                                    shade -= (int) viewYMid * gradientYDy;
                                    edgeX = viewXMid - invSlopeTop * viewYMid;
                                    viewXMid -= invSlopeBot * viewYMid;
                                    viewYMid = 0.0f;
                                }
                                else
                                {
                                    edgeX = viewXMid;
                                }
                                if (viewYBot < 0.0f)
                                {
                                    // Bot above row 0 moves its x along the Bot-to-Top edge.
                                    viewXBot -= viewYBot * invSlopeMid;
                                    viewYBot = 0.0f;
                                }
                                int diff = (int) viewYMid - this.context.clipTop;
                                int u = uOrigin + uStepY * diff;
                                int v = vOrigin + vStepY * diff;
                                int w = wOrigin + diff * wStepY;
                                // When Mid has a row of its own, viewXMid is on the left if its
                                // slope is smaller. When Mid and Bot share a row, the edges meet
                                // at Top, so the larger slope starts on the left.
                                if (viewYMid != viewYBot && invSlopeBot < invSlopeTop
                                    || viewYMid == viewYBot && invSlopeBot > invSlopeMid)
                                {
                                    float minY = (int) (viewYMid + 0.5f);
                                    float maxY = (int) (viewYBot + 0.5f);
                                    float dY = (int) (viewYTop + 0.5f) - maxY;
                                    float dX = maxY - minY;
                                    int rowSlot = rowOffsets[(int) minY];
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXMid,
                                            (int) edgeX,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXMid += invSlopeBot;
                                        edgeX += invSlopeTop;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    // After the Bot row, viewXBot follows the Bot-to-Top edge in
                                    // place of edgeX.
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXMid,
                                            (int) viewXBot,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXMid += invSlopeBot;
                                        viewXBot += invSlopeMid;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                }
                                else
                                {
                                    float minY = (int) (viewYMid + 0.5f);
                                    float maxY = (int) (viewYBot + 0.5f);
                                    float dY = (int) (viewYTop + 0.5f) - maxY;
                                    float dX = maxY - minY;
                                    int rowSlot = rowOffsets[(int) minY];
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) edgeX,
                                            (int) viewXMid,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXMid += invSlopeBot;
                                        edgeX += invSlopeTop;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXBot,
                                            (int) viewXMid,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXMid += invSlopeBot;
                                        viewXBot += invSlopeMid;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                }
                            }
                            else
                            {
                                float edgeX;
                                if (viewYMid < 0.0f)
                                {
                                    // In this branch the roles swap: edgeX follows Mid to Top, and
                                    // viewXMid follows Mid to Bot.
                                    edgeX = viewXMid - invSlopeBot * viewYMid;
                                    viewXMid -= invSlopeTop * viewYMid;
                                    shade -= (int) viewYMid * gradientYDy;
                                    viewYMid = 0.0f;
                                }
                                else
                                {
                                    edgeX = viewXMid;
                                }
                                if (viewYTop < 0.0f)
                                {
                                    // Top above row 0 moves its x along the Top-to-Bot edge.
                                    viewXTop -= viewYTop * invSlopeMid;
                                    viewYTop = 0.0f;
                                }
                                int diff = (int) viewYMid - this.context.clipTop;
                                int u = uOrigin + uStepY * diff;
                                int v = vOrigin + vStepY * diff;
                                int w = wOrigin + diff * wStepY;
                                float minY = (int) (viewYMid + 0.5f);
                                float maxY = (int) (viewYTop + 0.5f);
                                float dY = (int) (viewYBot + 0.5f) - maxY;
                                float dX = maxY - minY;
                                int rowSlot = rowOffsets[(int) minY];
                                // Mid is strictly above Top here, so the two edges leaving Mid
                                // always start together and the slopes alone decide the left side.
                                if (invSlopeBot < invSlopeTop)
                                {
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) edgeX,
                                            (int) viewXMid,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        edgeX += invSlopeBot;
                                        viewXMid += invSlopeTop;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    // After the Top row, viewXTop follows the Top-to-Bot edge in
                                    // place of edgeX.
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXTop,
                                            (int) viewXMid,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXTop += invSlopeMid;
                                        viewXMid += invSlopeTop;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                }
                                else
                                {
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXMid,
                                            (int) edgeX,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        edgeX += invSlopeBot;
                                        viewXMid += invSlopeTop;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXMid,
                                            (int) viewXTop,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXTop += invSlopeMid;
                                        viewXMid += invSlopeTop;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        // Bottom vertex is highest
                        if (viewYBot < clipBottom)
                        {
                            // Bot is strictly above both other vertices here, so neither sub-case
                            // needs a shared-first-row test.
                            if (viewYTop > clipBottom)
                                viewYTop = clipBottom;
                            if (viewYMid > clipBottom)
                                viewYMid = clipBottom;
                            int shade =
                                (saturationBot << 9) - (int) viewXBot * gradientYDx + gradientYDx;
                            float elevation = this.startValue(xBot, yBot, zBot, dElevationDx, dElevationDy);
                            // Top is reached before Mid. viewXBot follows the long Bot-to-Mid edge
                            // for all rows, and edgeX follows Bot to Top.
                            if (viewYTop < viewYMid)
                            {
                                float edgeX;
                                if (viewYBot < 0.0f)
                                {
                                    // Bot above row 0 advances the shade and both edges leaving
                                    // Bot to row 0 before viewYBot is cleared.
                                    shade -= (int) viewYBot * gradientYDy;
                                    edgeX = viewXBot - invSlopeMid * viewYBot;
                                    viewXBot -= invSlopeTop * viewYBot;
                                    viewYBot = 0.0f;
                                }
                                else
                                {
                                    edgeX = viewXBot;
                                }
                                if (viewYTop < 0.0f)
                                {
                                    // Top above row 0 moves its x along the Top-to-Mid edge.
                                    viewXTop -= viewYTop * invSlopeBot;
                                    viewYTop = 0.0f;
                                }
                                int diff = (int) viewYBot - this.context.clipTop;
                                int u = uOrigin + uStepY * diff;
                                int v = vOrigin + vStepY * diff;
                                int w = wOrigin + diff * wStepY;
                                float minY = (int) (viewYBot + 0.5f);
                                float maxY = (int) (viewYTop + 0.5f);
                                float dY = (int) (viewYMid + 0.5f) - maxY;
                                float dX = maxY - minY;
                                int rowSlot = rowOffsets[(int) minY];
                                // Both edges leave Bot together, so the smaller slope is on the
                                // left for every row.
                                if (invSlopeTop < invSlopeMid)
                                {
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXBot,
                                            (int) edgeX,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXBot += invSlopeTop;
                                        edgeX += invSlopeMid;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    // After the Top row, viewXTop follows the Top-to-Mid edge in
                                    // place of edgeX.
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXBot,
                                            (int) viewXTop,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXBot += invSlopeTop;
                                        viewXTop += invSlopeBot;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                }
                                else
                                {
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) edgeX,
                                            (int) viewXBot,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXBot += invSlopeTop;
                                        edgeX += invSlopeMid;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXTop,
                                            (int) viewXBot,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXBot += invSlopeTop;
                                        viewXTop += invSlopeBot;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                }
                            }
                            else
                            {
                                // Mid is reached no later than Top. edgeX follows the long
                                // Bot-to-Top edge, and viewXBot follows Bot to Mid.
                                float edgeX;
                                if (viewYBot < 0.0f)
                                {
                                    shade -= (int) viewYBot * gradientYDy;
                                    edgeX = viewXBot - invSlopeMid * viewYBot;
                                    viewXBot -= invSlopeTop * viewYBot;
                                    viewYBot = 0.0f;
                                }
                                else
                                {
                                    edgeX = viewXBot;
                                }
                                if (viewYMid < 0.0f)
                                {
                                    // Mid above row 0 moves its x along the Mid-to-Top edge.
                                    viewXMid -= viewYMid * invSlopeBot;
                                    viewYMid = 0.0f;
                                }
                                int diff = (int) viewYBot - this.context.clipTop;
                                int u = uOrigin + uStepY * diff;
                                int v = vOrigin + vStepY * diff;
                                int w = wOrigin + diff * wStepY;
                                float minY = (int) (viewYBot + 0.5f);
                                float maxY = (int) (viewYMid + 0.5f);
                                float dY = (int) (viewYTop + 0.5f) - maxY;
                                float dX = maxY - minY;
                                int rowSlot = rowOffsets[(int) minY];
                                if (invSlopeTop < invSlopeMid)
                                {
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXBot,
                                            (int) edgeX,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXBot += invSlopeTop;
                                        edgeX += invSlopeMid;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    // After the Mid row, viewXMid follows the Mid-to-Top edge in
                                    // place of viewXBot.
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXMid,
                                            (int) edgeX,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXMid += invSlopeBot;
                                        edgeX += invSlopeMid;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                }
                                else
                                {
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) edgeX,
                                            (int) viewXBot,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXBot += invSlopeTop;
                                        edgeX += invSlopeMid;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) edgeX,
                                            (int) viewXMid,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXMid += invSlopeBot;
                                        edgeX += invSlopeMid;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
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
