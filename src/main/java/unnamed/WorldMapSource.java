package unnamed;

/**
 * Supplies the world map's data (HttpFetcher.loadWorldMap).
 */
public interface WorldMapSource {

    void getWorldMapData();
}
