package unnamed;

/**
 * Maps scene points to view space and draws what the scene hands it: models, projected vertex
 * batches and ground patches. The scene is drawn through one; PriorityComparator reads index 2 of
 * a projected point as its depth.
 */
public abstract class Projector {
    public abstract float[] project(float x, float y, float z);

    abstract void drawModelPart(Renderable renderable, int orientation, int pitchSin, int pitchCos, int yawSin, long hash);

    abstract void drawModelMasked(Renderable renderable, int orientation, int pitchSin, int pitchCos, int yawSin, long hash);

    abstract void projectTriangles(Camera cam, ProjectionBatch batch, int inStart, int inEnd);

    abstract void projectTrianglesSafe(Camera cam, ProjectionBatch batch, int inStart, int inEnd, int checksum);

    abstract void projectFaceSet(Camera cam, ProjectionBatch batch, int inStart, int inEnd);

    abstract void projectVertexSet(Camera cam, ProjectionBatch batch, int inStart, int inEnd);

    abstract void projectVertexSetB(Camera cam, ProjectionBatch batch, int inStart, int inEnd);

    public abstract void renderFaces(Camera cam, ProjectionBatch batch, int inStart, int inEnd);

    abstract void drawQuadPatch(Camera cam, SceneIntCache cache, int plane, int sx, int sz);

    abstract void drawPatchChecked(Camera cam, SceneIntCache cache, int plane, int sx, int sz, int checksum);

    abstract void drawQuad(Camera cam, SceneIntCache cache, int plane, int sx, int sz);

    abstract void drawQuadAlt(Camera cam, SceneIntCache cache, int plane, int sx, int sz);

    public abstract void renderPatch(Camera cam, SceneIntCache cache, int plane, int sx, int sz);

    /**
     * Draws the batch's triangles once all its vertices are projected: each face through its
     * three corners' screen positions and depth scales, Gouraud shaded between its corner
     * colours (a negative first colour hides the face, as in drawPatchCore). The tile position
     * (tileX, tileZ) is not needed for that. Textured faces are drawn with their shade colours.
     */
    void finishProjection(Camera cam, ProjectionBatch batch, int tileX, int tileZ, int guard) {
        if (batch.faceA == null) {
            return;
        }
        for (int f = 0; f < batch.faceA.length; ++f) {
            if (batch.colourA[f] < 0) {
                continue;
            }
            int a = batch.faceA[f];
            int b = batch.faceB[f];
            int c = batch.faceC[f];
            Rasterizer2.drawTriangleGouraud(batch.screenY[a], batch.screenY[b], batch.screenY[c], batch.screenX[a], batch.screenX[b], batch.screenX[c],
                    batch.scales[a], batch.scales[b], batch.scales[c], batch.colourA[f], batch.colourB[f], batch.colourC[f]);
        }
    }

    /**
     * Draws one tile floor from its four camera-space corners (x values, then y values, then
     * depths, corner order (x, z), (x + 128, z), (x + 128, z + 128), (x, z + 128)) as two Gouraud
     * triangles in the paint's corner colours, projected like the vertices of projectTriangles. A
     * missing paint or a hidden one (negative first colour) draws nothing.
     */
    void drawPatchCore(Camera cam, SceneIntCache paint, int sx, int sz, float x0, float x1, float x2, float x3,
            float y0, float y1, float y2, float y3, float z0, float z1, float z2, float z3, int guard) {
        if (paint == null || paint.colours[0] < 0) {
            return;
        }
        float originX = Rasterizer2.getFogStart();
        float originY = Rasterizer2.getClipTop();
        float scale = Rasterizer2.getClipLeft();
        float px0 = originX + x0 * scale / z0;
        float px1 = originX + x1 * scale / z1;
        float px2 = originX + x2 * scale / z2;
        float px3 = originX + x3 * scale / z3;
        float py0 = originY + y0 * scale / z0;
        float py1 = originY + y1 * scale / z1;
        float py2 = originY + y2 * scale / z2;
        float py3 = originY + y3 * scale / z3;
        int[] colours = paint.colours;
        Rasterizer2.drawTriangleGouraud(py0, py1, py2, px0, px1, px2, 1.0F / z0, 1.0F / z1, 1.0F / z2, colours[0], colours[1], colours[2]);
        Rasterizer2.drawTriangleGouraud(py0, py2, py3, px0, px2, px3, 1.0F / z0, 1.0F / z2, 1.0F / z3, colours[0], colours[2], colours[3]);
    }
}
