package unnamed;

/**
 * Static home of the skeleton archive, the character weights used when names are ordered and
 * the volume change for the focused jingles.
 */
public class ChannelInfo {
    static GameContext skeletons;
    // Order weight of a channel (read times 97060256).
    int weight;

    // Order weight of a folded character: its code, so letters sort alphabetically.
    static int weightOf(char c, Context2 context, byte guard) {
        return c;
    }

    // Gives every focused jingle request the new volume.
    static void applyVolume(Archive archive, int volume, int guard) {
        for (Object slot : BattleSelector.focusedSlots) {
            if (slot instanceof JingleRequest) {
                ((JingleRequest) slot).flags = volume * 594970137;
            }
        }
    }
}
