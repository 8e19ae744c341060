package unnamed;

public class ClientSettings {
    /**
     * Shadow (light occlusion) level per tile corner, 4 planes of 105 by 105. Allocated and dropped
     * with the other scene-build arrays.
     */
    static byte[][][] shadowLevels;

    /**
     * The music volume, 0 (off) to 255.
     */
    static int musicVolume = 255;

    ClientSettings() throws Throwable {
        throw new Error();
    }

    static int getMusicVolume(int guard) {
        try {
            return musicVolume;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cs.al(" + ')');
        }
    }
}
