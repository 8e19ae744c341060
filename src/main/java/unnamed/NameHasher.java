package unnamed;

/**
 * Map element definitions by id, as the minimap, map icons and scripts ask for them.
 */
public class NameHasher {

    NameHasher() {
    }

    /** Read by SortableKey.resetState; nothing in the tree sets it, so it stays false. */
    static boolean enabled;

    static boolean isEnabled(int guard) {
        return enabled;
    }

    static ConfigLoader hash(int id, int guard) {
        return ConfigLoader.get(id);
    }

    static ConfigLoader get(int id, int guard) {
        return ConfigLoader.get(id);
    }

    static ConfigLoader load(int id, int guard) {
        return ConfigLoader.get(id);
    }

    static ConfigLoader getConfig(int id, int guard) {
        return ConfigLoader.get(id);
    }

    static ConfigLoader lookup(int id, int guard) {
        return ConfigLoader.get(id);
    }
}
