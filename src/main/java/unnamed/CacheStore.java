package unnamed;

/**
 * Static home of a definition cache that the cache reset clears.
 */
public class CacheStore {
    static final LruCache2 entries = new LruCache2(64);
}
