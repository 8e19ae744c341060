package unnamed;

/**
 * Static home of the game canvas width, times -804048179 read back (its height is
 * PositionEntry.lastSequence).
 */
public class SettingsIds {

    static int canvasWidth;

    /** The config archive handed over at start-up (ObjectCache's loading stage). */
    static Archive archive;

    SettingsIds() {
    }

    static void load(Archive archive, int guard) {
        SettingsIds.archive = archive;
    }
}
