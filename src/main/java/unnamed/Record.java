package unnamed;

/**
 * A stored entry with an index, read by RankComparator.getStoredIndex (stored times -1143365642).
 * Declared here so that the name does not resolve to java.lang.Record.
 */
public class Record {
    int index;
}
