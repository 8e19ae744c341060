/*
 * Keeps linked nodes in a circular list closed by a sentinel held in tail, and walks them with a
 * cursor held in head. Inserts place a node right after the sentinel in the next direction. The
 * peek methods start the cursor at sentinel.prev, the oldest insert. The poll methods then step it
 * along prev toward newer nodes, and return null and clear head on reaching the sentinel. Walking
 * unlinks nothing. The class also holds static helpers that act on other classes.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Deque;

public class NodeDeque2 implements Deque {
    LinkedNode2 head;
    LinkedNode2 tail;

    /**
     * An empty deque is the sentinel alone, pointing to itself both ways, so inserts need no empty
     * check.
     */
    public NodeDeque2() {
        this.tail = new LinkedNode2();
        this.tail.prev = this.tail;
        this.tail.next = this.tail;
    }

    public static void encodeTile(SoundEmitter emitter, Tween tween, int x, int y) {
        if (emitter == null) {
            emitter.unlink();
        } else {
            // For a present emitter the tween is advanced, updated from the emitter definition's
            // buffer at x and y, then advanced again.
            tween.advanceTime((byte)5);
            Tween.update(tween, x, y, emitter.definition.buffer, 1921990884);
            tween.advanceTime((byte)59);
        }

    }

    public static int getUnitCount(RenderNode2 node) {
        return node.unitCount * 1778881623;
    }

    public static Entity3 getParentNode(Element2 element) {
        return element == null ? element.findParent() : element.parent;
    }

    /**
     * Static form of pollNode, so the cursor must first be set by a peek method.
     */
    public static LinkedNode2 pollFirst(NodeDeque2 deque) {
        if (deque == null) {
            deque.resetTail();
        }
        LinkedNode2 node = deque.head;
        if (node == deque.tail) {
            deque.head = null;
            return null;
        } else {
            deque.head = node.prev;
            return node;
        }
    }

    /**
     * Returns the node under the cursor and moves the cursor one step along prev; it expects
     * peekLast, previousNode or peekPrevious to have set head first.
     */
    public LinkedNode2 pollNode() {
        LinkedNode2 node = this.head;
        if (node == this.tail) {
            this.head = null;
            return null;
        } else {
            this.head = node.prev;
            return node;
        }
    }

    @Override
    public void addLast(Object value) {
        // Casts the value, so anything other than a LinkedNode2 fails with ClassCastException.
        this.addEntry((LinkedNode2)value);
    }

    public void addBefore(LinkedNode2 node) {
        // A non-null next marks the node as linked, so it is unlinked before being relinked here.
        if (node.next != null) {
            LinkedNode2.unlinkNode(node);
        }
        LinkedNode2 previous = node.next = this.tail.next;
        node.prev = this.tail;
        previous.prev = node;
        node.prev.next = node;
    }

    public LinkedNode2 resetTail() {
        this.tail = null;
        return null;
    }

    public void insertBefore(LinkedNode2 node) {
        if (node.next != null) {
            LinkedNode2.unlinkNode(node);
        }
        LinkedNode2 previous = node.next = this.tail.next;
        node.prev = this.tail;
        previous.prev = node;
        node.prev.next = node;
    }

    public LinkedNode2 pollNext() {
        LinkedNode2 node = this.head;
        if (node == this.tail) {
            this.head = null;
            return null;
        } else {
            this.head = node.prev;
            return node;
        }
    }

    public LinkedNode2 previousNode() {
        LinkedNode2 sentinel = this.tail;
        LinkedNode2 node = sentinel.prev;
        if (node == sentinel) {
            this.head = null;
            return null;
        } else {
            this.head = node.prev;
            return node;
        }
    }

    public LinkedNode2 peekPrevious() {
        LinkedNode2 sentinel = this.tail;
        LinkedNode2 node = sentinel.prev;
        if (node == sentinel) {
            this.head = null;
            return null;
        } else {
            this.head = node.prev;
            return node;
        }
    }

    /**
     * Starts the cursor: returns the oldest node, sentinel.prev, and leaves head on the next newer
     * one; on an empty deque it returns null.
     */
    public LinkedNode2 peekLast() {
        LinkedNode2 sentinel = this.tail;
        LinkedNode2 node = sentinel.prev;
        if (node == sentinel) {
            this.head = null;
            return null;
        } else {
            this.head = node.prev;
            return node;
        }
    }

    public LinkedNode2 pollPrevious() {
        LinkedNode2 node = this.head;
        if (node == this.tail) {
            this.head = null;
            return null;
        } else {
            this.head = node.prev;
            return node;
        }
    }

    public void linkLast(LinkedNode2 node) {
        if (node.next != null) {
            LinkedNode2.unlinkNode(node);
        }
        // Trace from empty: inserting A then B gives sentinel.next = B, B.next = A, A.next =
        // sentinel and sentinel.prev = A, so walking prev from the sentinel meets A first.
        LinkedNode2 previous = node.next = this.tail.next;
        node.prev = this.tail;
        previous.prev = node;
        node.prev.next = node;
    }

    public LinkedNode2 pollLastNode() {
        LinkedNode2 node = this.head;
        if (node == this.tail) {
            this.head = null;
            return null;
        } else {
            this.head = node.prev;
            return node;
        }
    }

    @Override
    public void clear() {
        // Repeats the iterator's remove while hasNext holds, leaving the removal itself to
        // SentinelIterator.
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            iterator.remove();
        }

    }

    @Override
    public Iterator iterator() {
        return new SentinelIterator(this);
    }

    public void addEntry(LinkedNode2 entry) {
        this.linkLast(entry);
    }
}
