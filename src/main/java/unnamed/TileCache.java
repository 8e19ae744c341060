package unnamed;

/**
 * Static home of the tile sprites, loaded once from the sprite archive while the client starts.
 */
public class TileCache {
    static Bitmap2[] tiles;
}
