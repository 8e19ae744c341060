package unnamed;

/**
 * An entry that knows its position in the list holding it (stored times a multiplier).
 */
public class IndexedEntry {
    public int index;
}
