package unnamed;

/**
 * Sorts keys[low..high] ascending, moving each paired value with its key.
 */
public class IntPairSorter {
    static void quickSort(int[] keys, int[] values, int low, int high, int guard) {
        SpriteIds.sortIntPairRange(keys, values, low, high);
    }
}
