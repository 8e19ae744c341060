package unnamed;

/**
 * Told of each value LruCache evicts to make room, after its entry has left the cache.
 */
public interface EvictionListener {

    void onEvicted(Object value);
}
