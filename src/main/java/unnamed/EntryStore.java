package unnamed;

/**
 * The sprite of the login screen's input boxes.
 */
public class EntryStore {
    static CacheEntry2 cache;
}
