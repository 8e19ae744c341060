package unnamed;

/**
 * Sorts keys[low..high] ascending, moving each paired value with its key.
 */
public class StringLongSorter {
    static void quickSort(String[] keys, long[] values, int low, int high, byte guard) {
        SpriteIds.sortStringLongRange(keys, values, low, high);
    }
}
