package unnamed;

/**
 * Where the cache lives: the user's home folder, the OS key, the cache folder names tried, and
 * the shared files (the main data file, the master index and random.dat).
 */
public class FileSystemConfig {
    static String userHome;
    static String osKey;
    static String[] cacheNames;
    static CachedFile mainFile;
    static CachedFile indexFile;
    static CachedFile randomDat;
}
