/*
 * Static helpers for client state. They parse a numeric string with an optional "_z" suffix into a
 * ResponseHeader, read the first value of an IndexedPriorityQueue, repaint a tile on a world
 * view's current plane, record a selection in client-wide fields, and derive a level from a
 * position. The constructor always throws, so the class is used only through its static members.
 * The guarded methods rethrow any runtime failure through MapRegion3.wrapException, tagged with a
 * fixed string.
 */
package unnamed;

public class ClientUtil {
    static final int SHIFT_B = 13;
    public static final int MAX_BYTE = 128;
    static final int MASK_LOW = 7;
    static final int LIMIT = 42;

    static {
        Math.sqrt(8192.0);
    }

    ClientUtil() throws Throwable {
        throw new Error();
    }

    static ResponseHeader parseVersion(String string, byte guard) {
        try {
            boolean bool;
            // A trailing "_z" is stripped and turns the flag false: "12_z" gives
            // ResponseHeader(12, false), while "12" gives ResponseHeader(12, true).
            if (string.endsWith("_z")) {
                string = string.substring(0, -2 + string.length());
                bool = false;
            } else
                bool = true;
            // An empty remainder, from "" or from "_z" alone, yields 0 instead of a parse error,
            // unless guard is 1.
            if (string.isEmpty()) {
                if (guard == 1)
                    throw new IllegalStateException();
                return new ResponseHeader(0, bool);
            }
            // Text that is not a number makes parseInt throw NumberFormatException, which the
            // catch below wraps.
            return new ResponseHeader(Integer.parseInt(string), bool);
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "kq.ag()");
        }
    }

    public static Object getFirstValue(IndexedPriorityQueue queue) {
        // An empty queue returns null, so heap[0] is read only when size is nonzero.
        if (queue.size * -1599671873 == 0)
            return null;
        return queue.heap[0].value;
    }

    static final void refreshTile(WorldView2 world, int tx, int ty, byte guard) {
        try {
            TileBlender.paintTile(world, world.plane * -1817284065, tx, ty, (byte) -79);
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "kq.dw()");
        }
    }

    static void setSessionFields
        (int id, int childId, int itemId, int flags, String actionName, String targetName, int guard) {
        try {
            ByteStream entry =
                ResourceCache.getEntryStatic(ConfigEntry.sharedRegistry, id, childId, -1409767642);
            // Listeners run only when the registry entry exists and has them; the selection fields
            // below are set in either case.
            if ((entry != null) && (entry.listeners != null)) {
                if (guard <= -666202596)
                    throw new IllegalStateException();
                Rect.applyLimits(IntStack.create(entry, 728330953).setArgs(entry.listeners, (byte) 2).build(-153551400),
                                 -1376769388);
            }
            // Each selection field is stored as its argument times a constant multiplier, and
            // selectionActive marks the whole set as current.
            client.selectionFlags = flags * 1095072959;
            client.selectionActive = true;
            SoundEmitter.counter = id * 1965142185;
            client.selectionChildId = childId * 857657987;
            TileMath.cachedValue = itemId * 356178835;
            client.selectionAction = actionName;
            client.selectionTarget = targetName;
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "kq.fk()");
        }
    }

    public static int getLevel(Position2 position) {
        // The scaled z is shifted right by 7, so 0 to 127 gives 0, 128 to 255 gives 1, and so on.
        return position.z * -563197683 >> 7;
    }
}
