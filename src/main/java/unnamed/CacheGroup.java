package unnamed;

/**
 * A cache group whose load stamp ModelProjector.isLoaded tests: read as loadStamp * -712766053,
 * and non-negative once the group has loaded.
 */
public class CacheGroup {
    int loadStamp;
}
