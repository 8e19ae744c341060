package unnamed;

/**
 * Static home of a cache insert.
 */
public class CacheHelper {

    static void insert(LruCache2 cache, ListNode value, long key) {
        CacheUtil.put(cache, value, key);
    }
}
