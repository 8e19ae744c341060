package unnamed;

/**
 * Stops the music: every active song is reset and released.
 */
public class PlaybackControl {
    static void stopPlayback(byte guard) {
        BattleSelector.releaseAllSlots();
    }
}
