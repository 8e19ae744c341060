package unnamed;

/**
 * Static home of a cache that the cache reset flushes.
 */
public class SharedBuffer {
    static final LruCache instance = new LruCache(64);
}
