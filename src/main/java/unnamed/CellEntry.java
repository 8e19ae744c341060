package unnamed;

/**
 * Start of a music change: unless the current focus is kept, it is dropped before the new songs
 * are picked.
 */
public class CellEntry {
    static void prepare(boolean keepFocus, int guard) {
        if (!keepFocus) {
            BattleSelector.clearSelection();
        }
    }
}
