package unnamed;

/**
 * Sprite lookup by name in a sprite archive.
 */
public class NumberHelper {
    static CacheEntry2 lookup(Archive archive, String name, int guard) {
        return ListCursor.lookup(archive, name, "", -697843751);
    }
}
