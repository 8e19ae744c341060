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
}
