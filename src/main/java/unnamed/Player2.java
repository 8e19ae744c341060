package unnamed;

/**
 * A player as the world map sees it: the map area it is in.
 */
public class Player2 {
    WorldMapArea mapArea;
}
