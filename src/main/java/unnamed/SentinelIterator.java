/*
 * Walks a NodeDeque2 backward, from the node before its tail sentinel toward it, returning each
 * node as an Entity3. remove unlinks the node most recently returned.
 */
package unnamed;

import java.util.Iterator;

class SentinelIterator implements Iterator {
    public final NodeDeque2 list;
    public LinkedNode2 cursor;

    public SentinelIterator(NodeDeque2 deque) {
        list = deque;
        // If the deque is empty, the tail's previous is the tail itself, so hasNext is false at
        // once.
        cursor = deque.tail.getPrevious();
    }

    @Override
    public boolean hasNext() {
        return cursor != list.tail;
    }

    @Override
    public Entity3 next() {
        LinkedNode2 current = cursor;
        if (current == list.tail) {
            NoSuchElements.throwNoSuchElement();
            return null;
        }
        Entity3 entry = (Entity3) current;
        cursor = current.getPrevious();
        return entry;
    }

    @Override
    public void remove() {
        // After next, the cursor sits on the returned node's predecessor, so getNext is that node.
        // Before any next, it is the tail and removal fails.
        LinkedNode2 victim = cursor.getNext();
        if (victim == list.tail) {
            Unreachable.fail();
        } else {
            victim.unlinkSelf();
        }
    }
}
