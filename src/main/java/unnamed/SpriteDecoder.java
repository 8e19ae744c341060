package unnamed;

/**
 * Static home of the single-sprite decode and of the slider background sprites.
 */
public class SpriteDecoder {
    static Bitmap2[] sliderBack;

    // The first frame of the sprite set in the given group and file; null until its data is there.
    static Bitmap2 decode(Archive archive, int group, int file, int guard) {
        return SpriteLoader2.loadSpriteFromArchive(archive, group, file);
    }
}
