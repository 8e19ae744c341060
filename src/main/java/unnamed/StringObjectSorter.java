package unnamed;

/**
 * Sorts keys[low..high] ascending, moving each paired value with its key.
 */
public class StringObjectSorter {
    static void quickSort(String[] keys, Object[] values, int low, int high, int guard) {
        SpriteIds.sortStringObjectRange(keys, values, low, high);
    }
}
