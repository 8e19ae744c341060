package unnamed;

/**
 * Static bit helpers of the script interpreter.
 */
public class ScriptBits {

    ScriptBits() throws Throwable {
        throw new Error();
    }

    /**
     * The tuple index of a packed table column: its low 4 bits (WorldMap2.extractPlane takes the
     * table id from bit 12 up, Archive.getRecordIndex the column from bits 4 to 11).
     */
    static int extractBits(int column, int guard) {
        return column & 15;
    }
}
