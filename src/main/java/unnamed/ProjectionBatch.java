package unnamed;

/**
 * Vertices projected together: world positions in, camera-space ints (when extra is set) and
 * screen positions with their depth scales out. Every array holds one entry per vertex.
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
}
