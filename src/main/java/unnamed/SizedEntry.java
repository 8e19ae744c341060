package unnamed;

/**
 * An entry that knows its size, read times 1491434745 (Tile2.getSize).
 */
public class SizedEntry {

    int size;

    SizedEntry() {
    }

    /** Called on a null reference only (Tile2.getSize), which fails there. */
    void validate() {
    }
}
