package unnamed;

import java.io.File;

/**
 * Static home of the cache folder chosen at start-up.
 */
public class CacheDirs {
    static File dir;
}
