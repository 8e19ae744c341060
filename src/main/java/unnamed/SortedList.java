/*
 * Declares an iterable list contract with indexed set, insert, append, count and range-compare
 * operations, plus static helpers that compare two elements through a comparator and stop a
 * dispatcher's executor.
 */
package unnamed;

public interface SortedList extends Iterable {

    static int compareElements(BaseYComparator binding, Object left, Object right) {
        if (binding == null) {
            binding.compare(left, left);
        }
        // Both arguments are cast to Position3, so any other element type throws
        // ClassCastException.
        return binding.compareChecked((Position3) left, (Position3) right, (byte) -28);
    }

    static void shutdownExecutor(Dispatcher c) {
        c.executor.shutdown();
        // Shutdown runs before the field is cleared.
        c.executor = null;
    }

    void setAt(int index, Object value);

    int countOf(int key);

    void insertAt(int index, Object value);

    void insertWithFlag(int index, Object value, byte flag);

    void appendAt(int index, Object value);

    int compareRange(int startIndex, int endIndex);

}
