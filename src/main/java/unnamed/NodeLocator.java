package unnamed;

/**
 * Eviction policy of a bounded ObjectCache: mode 0 counts uses, mode 1 keeps the last use time.
 * Also the static home of one archive.
 */
public class NodeLocator {
    static Archive archive;
    final int mode;

    NodeLocator(int mode) {
        this.mode = mode * 2011377063;
    }

    static void init(Archive source, int guard) {
        archive = source;
    }
}
