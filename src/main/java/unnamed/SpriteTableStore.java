package unnamed;

/**
 * Per-frame palette indices of the sprite set decoded last (filled by SpriteLoader2.decodeSprites).
 */
public class SpriteTableStore {
    static byte[][] tables;
}
