package unnamed;

/**
 * Per-frame y offsets of the sprite set decoded last (filled by SpriteLoader2.decodeSprites).
 */
public class SpriteIdStore {
    static int[] spriteIds;
}
