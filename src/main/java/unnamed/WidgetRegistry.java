package unnamed;

/**
 * Static access to the local player for the interface and scene code (player model widgets,
 * minimap dot, current level).
 */
public class WidgetRegistry {

    /**
     * The local player, or null while there is none. The guard is not read.
     */
    static Link getLink(int guard) {
        return ActorGroup.localPlayer;
    }
}
