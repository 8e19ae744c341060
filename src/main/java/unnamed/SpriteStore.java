package unnamed;

/**
 * The current sprite table.
 */
public class SpriteStore {
    static Bitmap2[] sprites;
}
