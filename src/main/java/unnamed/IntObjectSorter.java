package unnamed;

/**
 * Sorts keys[low..high] ascending, moving each paired value with its key.
 */
public class IntObjectSorter {
    static void quickSort(int[] keys, Object[] values, int low, int high, int guard) {
        SpriteIds.sortIntObjectRange(keys, values, low, high);
    }
}
