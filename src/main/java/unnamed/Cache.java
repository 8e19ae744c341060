package unnamed;

import java.util.ArrayList;

/**
 * Static home of the song-list starts: each queues the fade out of the current songs, then the
 * given requests with their fade in (BattleSelector.buildMoveCommands).
 */
public class Cache {

    static void process(ArrayList requests, int outDelay, int outDuration, int inDelay, int inDuration, boolean crossFade, int guard) {
        BattleSelector.buildMoveCommands(requests, outDelay, outDuration, inDelay, inDuration, crossFade);
    }

    static void store(ArrayList requests, int outDelay, int outDuration, int inDelay, int inDuration, boolean crossFade, int guard) {
        BattleSelector.buildMoveCommands(requests, outDelay, outDuration, inDelay, inDuration, crossFade);
    }

    static void playQueued(ArrayList requests, int outDelay, int outDuration, int inDelay, int inDuration, boolean crossFade, int guard) {
        BattleSelector.buildMoveCommands(requests, outDelay, outDuration, inDelay, inDuration, crossFade);
    }
}
