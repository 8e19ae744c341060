package unnamed;

/**
 * The empty-field sprite of the login boxes.
 */
public class BoneHelper {
    static CacheEntry2 spriteB;
}
