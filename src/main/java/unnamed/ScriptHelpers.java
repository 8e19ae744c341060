package unnamed;

/**
 * A hitsplat queued on an actor: its definition type, the amount shown and the cycle it ends on.
 */
public class ScriptHelpers {
    int type;
    int amount;
    int cycle;
    public int index;

    /** Handed over at start-up: the config and model archives, the client's settings, a font. */
    static Archive configArchive;
    static Archive modelArchive;
    static java.util.Properties settings;
    static Font2 font;

    static void init(Archive configArchive, Archive modelArchive, java.util.Properties settings, Font2 font, int guard) {
        ScriptHelpers.configArchive = configArchive;
        ScriptHelpers.modelArchive = modelArchive;
        ScriptHelpers.settings = settings;
        ScriptHelpers.font = font;
    }

    public int getCycle(int guard) {
        return cycle;
    }

    public int getAmount(int guard) {
        return amount;
    }

    public static int getTypeId(ScriptHelpers splat, int guard) {
        return splat.type;
    }
}
