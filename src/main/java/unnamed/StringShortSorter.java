package unnamed;

/**
 * Sorts keys[low..high] ascending, moving each paired value with its key.
 */
public class StringShortSorter {
    static void quickSort(String[] keys, short[] values, int low, int high, int guard) {
        SpriteIds.sortStringShortRange(keys, values, low, high);
    }
}
