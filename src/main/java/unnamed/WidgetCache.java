package unnamed;

/**
 * The login screen's world-list sprite and the interface component table.
 */
public class WidgetCache {
    static CacheEntry2 cache;
    static ByteStream[][] widgets;
}
