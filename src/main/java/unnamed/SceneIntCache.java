package unnamed;

/**
 * A tile's paint data as handed to the projector; its static sumChroma holds the per-row chroma
 * sums of the sliding colour window in the scene shading pass.
 */
public class SceneIntCache {
    static int[] sumChroma;

    SceneIntCache() {
    }
}
