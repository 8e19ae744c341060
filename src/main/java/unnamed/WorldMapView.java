package unnamed;

/**
 * A world map view; hidden while the map is closed.
 */
public class WorldMapView {
    boolean hidden;
}
