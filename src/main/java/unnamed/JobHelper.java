package unnamed;

/**
 * The selected radio button sprite of the title screen options.
 */
public class JobHelper {
    static CacheEntry2 cachedPath;
}
