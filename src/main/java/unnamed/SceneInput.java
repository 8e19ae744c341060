package unnamed;

/**
 * The login box background sprite.
 */
public class SceneInput {
    static CacheEntry2 sharedCache;
}
