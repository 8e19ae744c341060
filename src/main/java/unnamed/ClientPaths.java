package unnamed;

import java.io.File;

/**
 * The folder the client keeps its cache and preference files in.
 */
public class ClientPaths {
    static File cacheDirectory;
}
