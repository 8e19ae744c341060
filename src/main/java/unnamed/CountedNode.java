package unnamed;

/**
 * A node that keeps a count, stored multiplied (read as count * 1659244696, CachedFile.isCountZero).
 */
public class CountedNode {
    int count;

    /**
     * Called by CachedFile.isCountZero only on a null node, to fail with a NullPointerException;
     * the code shows nothing else it does.
     */
    void refresh() {
    }
}
