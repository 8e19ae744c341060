package unnamed;

/**
 * The world view the local player is in, and the two eviction policies of the object caches
 * (mode 0 counts uses, mode 1 keeps the last use time).
 */
public class Config4 {

    static final NodeLocator defaultPolicy = new NodeLocator(0);
    static final NodeLocator comparator = new NodeLocator(1);

    Config4() {
    }

    /**
     * The view the local player is in: the one client.localWorldViewId names, or the top-level
     * view when that one is not loaded.
     */
    static WorldView2 getActiveView(byte guard) {
        int id = client.localWorldViewId * 933364803;
        if (id != 0 && client.worldViews != null) {
            WorldView2 view = client.worldViews.getWorldViewByIndex(id);
            if (view != null) {
                return view;
            }
        }
        return IntSetting.instance;
    }

    static WorldView2 findScene(byte guard) {
        return getActiveView(guard);
    }
}
