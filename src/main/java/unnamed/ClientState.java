package unnamed;

/**
 * Client state read by a few helpers: the target of the running object script event (set from
 * its first argument, read by script ops 6697 to 6699), the map icon whose width
 * ColorRgb.getWidthLimit answers, and per instance an ad index, a private flag and a lookup table.
 */
public class ClientState {

    static ScriptTarget activeMap;

    static WorldMapIconBase viewport;

    /** Stored times -376197541. */
    int adIndex;

    boolean privateFlag;

    Lookup2 table;

    boolean isPrivate() {
        return this.privateFlag;
    }
}
