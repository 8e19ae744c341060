package unnamed;

import java.util.ArrayList;

/**
 * A list of pending sound snapshots read in order (position is the read point), and the static
 * home of the string parameter lookups of definitions.
 */
public class StringReader2 {
    final ArrayList<Snapshot> entries = new ArrayList<>();
    int position;

    static int count(StringReader2 queue, int guard) {
        return queue.entries.size();
    }

    Snapshot get(int index, byte guard) {
        return this.entries.get(index);
    }

    void remove(int index, int guard) {
        this.entries.remove(index);
    }

    void release() {
        this.entries.clear();
    }

    /**
     * SocketStream.fillRect draws through drawRect only while state has a size; the tree shows
     * neither what sets it nor how the rectangle is shown, so drawRect keeps the last one.
     */
    final RectState state = new RectState();
    int[] rect;
    boolean rectFlag;

    static final class RectState {
        int size;

        int getSize(int guard) {
            return this.size;
        }
    }

    void drawRect(int a, int b, int c, int d, int e, int f, int g, int h, boolean flag, int guard) {
        this.rect = new int[]{a, b, c, d, e, f, g, h};
        this.rectFlag = flag;
    }

    // Team of the local player (0 when in none), as SceneHelper compares player teams with it.
    static int getLocalTeam(int guard) {
        return client.localTeam * -1018167837;
    }

    /**
     * The string parameter with the given key from a definition's parameter table, or the
     * fallback when the table is null or has no such key. A parameter of another type fails.
     */
    static String getString(NodeHashTable params, int key, String fallback, byte guard) {
        if (params == null) {
            return fallback;
        }
        LinkedNode3 node = params.findNode(key);
        if (node == null) {
            return fallback;
        }
        if (!(node instanceof ObjectWrapper)) {
            throw new IllegalArgumentException("" + key);
        }
        return (String) ((ObjectWrapper) node).value;
    }

    static String getStringArg(NodeHashTable params, int key, String fallback, byte guard) {
        return getString(params, key, fallback, guard);
    }

    static String format(NodeHashTable params, int key, String fallback, byte guard) {
        return getString(params, key, fallback, guard);
    }
}
