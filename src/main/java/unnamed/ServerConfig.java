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

    /**
     * Base URL of the named web service, ending in "/": the host is the name with the suffix of
     * the client's test environment (as the display-name script op builds it), under the
     * services' domain (names.example, as SessionState uses); secure picks https.
     */
    static String resolveUrl(String name, boolean secure, int guard) {
        String host = name;
        int environment = client.environment * 156410469;
        if (environment == 1) {
            host = host + "-wtrc";
        } else if (environment == 2) {
            host = host + "-wtqa";
        }
        return (secure ? "https://" : "http://") + host + ".example/";
    }

    /** The item drawn on top (first of the pile). */
    LinkedNode3 getTop() {
        return this.top;
    }
}
