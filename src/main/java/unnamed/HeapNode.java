package unnamed;

/**
 * One slot of IndexedPriorityQueue's heap: the queued value and its place in the heap. The place
 * is kept times -2003225637 and read back times -2008313773.
 */
public class HeapNode {

    final Object value;

    int index;

    HeapNode(Object value, int index) {
        this.value = value;
        this.index = index * -2003225637;
    }
}
