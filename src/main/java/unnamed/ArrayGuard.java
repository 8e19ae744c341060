package unnamed;

/**
 * Checks made before an array is changed.
 */
public class ArrayGuard {
    /**
     * An array must exist before it is changed.
     */
    static void checkMutable(DynamicArray array, int guard) {
        if (array == null) {
            throw new NullPointerException("array");
        }
    }
}
