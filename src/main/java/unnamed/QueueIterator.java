package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks an IndexedPriorityQueue's values in heap order (not sorted); a change to the queue
 * during the walk makes the next step throw.
 */
public class QueueIterator implements Iterator {

    final IndexedPriorityQueue queue;

    final int expectedModCount;

    int index;

    QueueIterator(IndexedPriorityQueue queue) {
        this.queue = queue;
        this.expectedModCount = queue.modCount;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.queue.size * -1599671873;
    }

    @Override
    public Object next() {
        if (this.queue.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        } else if (this.index < this.queue.size * -1599671873) {
            return this.queue.heap[this.index++].value;
        } else {
            throw new NoSuchElementException();
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
