package unnamed;

/**
 * The world list's flag and marker sprites.
 */
public class MarkerSet {
    static CacheEntry2[] markers;
}
