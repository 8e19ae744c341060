package unnamed;

/**
 * Vertices projected together: world positions in, camera-space ints (when extra is set) and
 * screen positions with their depth scales out. Those arrays hold one entry per vertex; the face
 * arrays (three corner indices and three packed HSL colours) one entry per triangle, and extra,
 * when set, one texture id per triangle.
 */
public class ProjectionBatch {
    float[] xs;
    float[] ys;
    float[] zs;
    /**
     * Non-null when the camera-space ints are wanted as well.
     */
    int[] extra;
    int[] intX;
    int[] intY;
    int[] intZ;
    float[] screenX;
    float[] screenY;
    float[] scales;
    int[] faceA;
    int[] faceB;
    int[] faceC;
    int[] colourA;
    int[] colourB;
    int[] colourC;
}
