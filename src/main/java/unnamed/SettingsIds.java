package unnamed;

/**
 * Static home of the game canvas width, times -804048179 read back (its height is
 * PositionEntry.lastSequence).
 */
public class SettingsIds {

    static int canvasWidth;

    SettingsIds() {
    }
}
