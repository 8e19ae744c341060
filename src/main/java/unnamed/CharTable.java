package unnamed;

/**
 * Static home of the location (object) definition look-ups the scene, minimap and world map use
 * (all return the definition NamedObject.getDefinition gives for the id, loaded and cached on
 * first use), of the Windows-1252 characters for bytes 128 to 159, of the skull icon sprites and
 * of the friend rank change.
 */
public class CharTable {

    /**
     * Characters of bytes 128 to 159 in Windows-1252; 0 where the code page has none (the reader
     * turns those into '?').
     */
    static final char[] characters = {
        '\u20ac', '\u0000', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021',
        '\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\u0000', '\u017d', '\u0000',
        '\u0000', '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014',
        '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\u0000', '\u017e', '\u0178'
    };

    /** Skull icons, indexed by a player's skull value. */
    static Bitmap2[] skullIcons;
    /** Sprites dropped with the other sprite arrays when the game resets. */
    static Bitmap2[] table;
    /** Vertical position of the options radio button sprite. */
    static int charTableValue;

    CharTable() {
    }

    /** The location definition with this id. */
    static NamedObject getDefinition(int id, int guard) {
        return NamedObject.getDefinition(id);
    }

    static NamedObject getNamedObject(int id, int guard) {
        return getDefinition(id, guard);
    }

    static NamedObject findDef(int id, int guard) {
        return getDefinition(id, guard);
    }

    static NamedObject getObject(int id, int guard) {
        return getDefinition(id, guard);
    }

    static NamedObject lookup(int id, int guard) {
        return getDefinition(id, guard);
    }

    static NamedObject get(int id, int guard) {
        return getDefinition(id, guard);
    }

    static NamedObject resolve(int id, int guard) {
        return getDefinition(id, guard);
    }

    static NamedObject encode(int id, int guard) {
        return getDefinition(id, guard);
    }

    static NamedObject getTable(int id, int guard) {
        return getDefinition(id, guard);
    }

    /** Sends the rank given to a friend (the friend's name and the rank byte). */
    static void append(String name, int rank, int guard) {
        CameraHelper.sendPacketIndexed(name, rank);
    }
}
