/*
 * Static helpers that are never instantiated. They include a shared cache that two methods clear,
 * and a routine that finds one entry on a map tile, gives it a new value and then refreshes that
 * tile.
 */
package unnamed;

public class Utilities extends ListNode {
    public static final int MAX_SLOTS = 44;
    static final int HASH_SEED = 1076101408;
    static ClientState2 activeWorld;
    /**
     * Holds 64 entries; clearCache and flushCache both empty this same instance.
     */
    static LruCache2 cache = new LruCache2(64);
    /**
     * Always throws, so the class is reached only through its static members.
     */
    Utilities() throws Throwable {
        throw new Error();
    }

    public static void clearCache() {
        cache.clear();
    }

    public static void resetState(Archive archive) {
    }

    public static void applyState(Archive archive) {
    }

    public static void updateState(Archive archive) {
    }

    public static int extractBits(int value, int shift) {
        return value >> 1 & 0x3FF;
    }

    public static void flushCache() {
        cache.clear();
    }

    public static void releaseState(Archive archive) {
    }

    /**
     * Looks up the deque at grid[plane][x][y] and returns without refreshing the tile if it is
     * null. Otherwise it walks from popPreviousStatic through advanceCursorStatic and changes only
     * the first node whose multiplied typeId equals id and multiplied quantity equals value. The
     * tile is refreshed after the walk whether or not a node matched.
     */
    static void removeLocation(WorldView2 worldView, int plane, int x, int y, int id, int value, int newValue, int flag) {
        try {
            NodeDeque cacheIndex = worldView.grid[plane][x][y];
            if (cacheIndex == null) {
                return;
            }
            if (flag >= 1686227774) {
                throw new IllegalStateException();
            }
            LinkedNode3 node = NodeDeque.popPreviousStatic(cacheIndex);
            while (true) {
                SpriteMask state = (SpriteMask)node;
                if (state == null) {
                    break;
                }
                if (flag >= 1686227774) {
                    return;
                }
                if (id == state.typeId * -1602264927) {
                    if (flag >= 1686227774) {
                        throw new IllegalStateException();
                    }
                    if (state.quantity * -686941827 == value) {
                        if (flag >= 1686227774) {
                            throw new IllegalStateException();
                        }
                        state.applyValue(newValue);
                        // The comparison above and this write use different multipliers, keeping
                        // the field in its stored form.
                        state.quantity = -1268127787 * newValue;
                        break;
                    }
                }
                node = NodeDeque.advanceCursorStatic(cacheIndex);
            }
            ConfigLoader.updateTile(plane, x, y, (byte)-30);
        } catch (RuntimeException e) {
            // Runtime failures are rethrown, wrapped together with a fixed tag string.
            throw MapRegion3.wrapException(e, "pu.dj()");
        }
    }

    public static void setName(ActorUpdater actor, String name) {
        if (actor == null) {
            actor.validate();
        }
        actor.name = name;
        CollisionBase.flushPreferences(-1735565954);
    }

    public static int getIndex(TypedArray2 array) {
        return array.size * -1090820245;
    }
}
