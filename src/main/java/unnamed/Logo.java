package unnamed;

/**
 * Static home of the scene's underlay table and of a few cache archives.
 */
public class Logo {
    /**
     * Underlay ids per plane, stored one above the cache index so that 0 means no underlay. Set up
     * and dropped together with SceneBuilder.overlayIds.
     */
    static short[][][] underlayIds;
    static GameContext indexArchive;
    static GameContext archive;

    Logo() throws Throwable {
        throw new Error();
    }
}
