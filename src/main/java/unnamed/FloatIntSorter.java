package unnamed;

/**
 * Sorts keys[low..high] ascending, moving each paired value with its key.
 */
public class FloatIntSorter {
    static void quickSort(float[] keys, int[] values, int low, int high, int guard) {
        SpriteIds.sortFloatIntRange(keys, values, low, high);
    }
}
