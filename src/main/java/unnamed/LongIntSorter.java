package unnamed;

/**
 * Sorts keys[low..high] ascending, moving each paired value with its key.
 */
public class LongIntSorter {
    static void quickSort(long[] keys, int[] values, int low, int high, int guard) {
        SpriteIds.sortLongIntRange(keys, values, low, high);
    }
}
