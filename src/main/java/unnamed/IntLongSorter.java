package unnamed;

/**
 * Sorts keys[low..high] ascending, moving each paired value with its key.
 */
public class IntLongSorter {
    static void quickSort(int[] keys, long[] values, int low, int high, int guard) {
        SpriteIds.sortIntLongRange(keys, values, low, high);
    }
}
