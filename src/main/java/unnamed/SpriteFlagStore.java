package unnamed;

/**
 * Per-frame heights of the sprite set decoded last (filled by SpriteLoader2.decodeSprites).
 */
public class SpriteFlagStore {
    static int[] flags;
}
