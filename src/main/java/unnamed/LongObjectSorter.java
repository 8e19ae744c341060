package unnamed;

/**
 * Sorts keys[low..high] ascending, moving each paired value with its key.
 */
public class LongObjectSorter {
    static void quickSort(long[] keys, Object[] values, int low, int high, byte guard) {
        SpriteIds.sortLongObjectRange(keys, values, low, high);
    }
}
