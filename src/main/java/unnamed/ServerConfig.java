package unnamed;

/**
 * The item pile of a scene tile: up to three item renderables drawn from the bottom up at the
 * pile's height, with the tag and config of the tile.
 */
public class ServerConfig {
    Renderable top;
    Renderable middle;
    Renderable bottom;
    long key;
    int height;
    int config;

    ServerConfig() {
    }

    /** The item drawn on top (first of the pile). */
    LinkedNode3 getTop() {
        return this.top;
    }
}
