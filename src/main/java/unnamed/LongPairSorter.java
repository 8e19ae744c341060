package unnamed;

/**
 * Sorts keys[low..high] ascending, moving each paired value with its key.
 */
public class LongPairSorter {
    static void quickSort(long[] keys, long[] values, int low, int high, short guard) {
        SpriteIds.sortLongPairRange(keys, values, low, high);
    }
}
