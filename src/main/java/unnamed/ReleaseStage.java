/*
 * Four named ReleaseStage constants each pair a label with an ordinal stored through a constant
 * multiplier. Declaration order differs from ordinal order: BUILDLIVE is 3 and RC is 1. The class
 * also hosts a helper that scales a Vector3 taken from a pool.
 */
package unnamed;

public class ReleaseStage {
    static final int MAX_WIDTH = 27;
    static final int DEFAULT_SCALE = 1;
    public static final int REVISION = 73;
    public static final int BUFFER_MODE = 2;
    public static final ReleaseStage LIVE = new ReleaseStage("LIVE", 0);
    public static final ReleaseStage BUILDLIVE = new ReleaseStage("BUILDLIVE", 3);
    public static final ReleaseStage RC = new ReleaseStage("RC", 1);
    public static final ReleaseStage WIP = new ReleaseStage("WIP", 2);
    public final String name;
    public final int ordinal;

    ReleaseStage(String string, int i) {
        this.name = string;
        this.ordinal = i * -1406666477;
    }

    /**
     * Obtains a Vector3 from TextCodec.obtainPooled for the given sprite, scales it in place by
     * scale and returns that pooled object.
     */
    public static final Vector3 createScaledSprite(Vector3 sprite, float scale, int guard) {
        try {
            Vector3 scaled = TextCodec.obtainPooled(sprite, 855345492);
            scaled.scale(scale, 275818617);
            return scaled;
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "kp.as()");
        }
    }
}
