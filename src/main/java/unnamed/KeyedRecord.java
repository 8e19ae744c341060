package unnamed;

/**
 * A record known by its key (stored multiplied, read as key * 747530 by CachedFile.matchesDefault).
 */
public class KeyedRecord {
    int key;
}
