/*
 * Static helpers that read Overlay2.count through a multiplier, reset each non-null entry of a
 * MenuEntries list, and zero a PathState's index, offset and height. The constructor always
 * throws, so no instance is made.
 */
package unnamed;

public class StateReset
{
    public static final int DEFAULT_LIMIT;
    static final int SEED;
    
    StateReset() throws Throwable {
        throw new Error();
    }
    
    public static int readCount(final Overlay2 overlay) {
        return overlay.count * 1061511139;
    }
    
    public static void resetList(final MenuEntries menuEntries) {
        if (menuEntries == null) {
            menuEntries.clearAll();
            return;
        }
        menuEntries.modCount = -104391787;
        // The loop bound is size read through its multiplier, and null slots are skipped.
        for (int i = 0; i < menuEntries.size * 405427721; ++i) {
            final MenuEntries entry = menuEntries.entries[i];
            if (entry != null) {
                entry.reset(1454461342);
            }
        }
    }
    
    public static void resetCounters(final PathState pathState) {
        if (pathState == null) {
            pathState.resetRouteAlt();
            return;
        }
        pathState.index = 0;
        pathState.offset = 0;
        pathState.height = 0;
    }
    
    static {
        DEFAULT_LIMIT = 5000;
        SEED = 1076101624;
    }
}
