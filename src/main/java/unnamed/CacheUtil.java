package unnamed;

/**
 * Static helpers that store into the caches, and the scans for the next unescaped '<' that the
 * tag parsers use.
 */
public class CacheUtil {

    public static void put(LruCache2 cache, ListNode value, long key) {
        cache.put(value, key);
    }

    public static void storeEntry(LruCache2 cache, ListNode value, long key) {
        cache.put(value, key);
    }

    public static void store(LruCache2 cache, ListNode value, long key) {
        cache.put(value, key);
    }

    public static void putCache(LruCache2 cache, ListNode value, long key) {
        cache.put(value, key);
    }

    public static void putCached(LruCache2 cache, ListNode value, long key) {
        cache.put(value, key);
    }

    public static void cache(LruCache cache, Object value, long key) {
        cache.put(value, key);
    }

    /** The index of the first '<' at or after from that no backslash precedes, or -1. */
    public static int indexOfOpenAngle(String text, int from, int flag) {
        int index;
        for (index = text.indexOf('<', from); index > 0 && text.charAt(index - 1) == '\\'; index = text.indexOf('<', index + 1)) {
        }

        return index;
    }

    public static int findTagStart(String text, int from, int flag) {
        return indexOfOpenAngle(text, from, flag);
    }
}
