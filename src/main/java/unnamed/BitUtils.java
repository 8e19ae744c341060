package unnamed;

import java.util.ArrayList;

/**
 * Static home of the low-bit masks, the easing lookup and the song-list start of scripts.
 */
public class BitUtils {
    // masks[n] has the low n bits set.
    static final long[] masks = new long[65];

    static {
        for (int n = 0; n < 64; n++) {
            masks[n] = (1L << n) - 1L;
        }
        masks[64] = -1L;
    }

    static Easing forId(int kind, int guard) {
        return kind == 0 ? Easing.LINEAR : new Easing(kind);
    }

    // Plays the songs with the given ids: the current ones fade out, these fade in.
    static void dispatchMenuItems(ArrayList ids, int outDelay, int outDuration, int inDelay, int inDuration, byte guard) {
        ArrayList requests = new ArrayList();
        for (Object id : ids) {
            requests.add(new JingleRequest(Link.handler, (Integer) id, 0, Job.getValue(-1551256079), false));
        }
        BattleSelector.buildMoveCommands(requests, outDelay, outDuration, inDelay, inDuration, false);
    }
}
