package unnamed;

/**
 * A location standing on a tile, as the scene hands it out: its location id.
 */
public interface TileInfo {

    int getId();
}
