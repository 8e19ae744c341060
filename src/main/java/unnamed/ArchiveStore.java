package unnamed;

/**
 * Static home of the archive TileMath.loadCachedObject reads its entries from.
 */
public class ArchiveStore {
    static Archive store;
}
