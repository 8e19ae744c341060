package unnamed;

/**
 * Static home of a cache that the cache reset flushes.
 */
public class ThreadPools {
    static final LruCache queue = new LruCache(64);
}
