package unnamed;

import java.util.Iterator;

import net.runelite.api.Deque;

/**
 * Circular doubly linked list around a sentinel head. When empty, head.next and head.previous both
 * point to head, and every emptiness check relies on that (n == head).
 */
public class NodeDeque implements Deque {
    public Node4 head;
    Node4 cursor;

    /**
     * The sentinel starts linked to itself, so there is no null link to test for on an empty
     * deque.
     */
    public NodeDeque() {
        Node4 n = new Node4();
        this.head = n;
        n.next = n;
        n.previous = n;
    }

    /**
     * Links node between anchor.previous and anchor, so node ends up just before anchor. A node
     * whose previous link is set goes through remove() first, before it is relinked.
     */
    public static void insertBeforeNode(Node4 node, Node4 anchor) {
        if (node.previous != null) {
            node.remove();
        }

        // The node's own links are set first, and then both neighbours are pointed at it.
        // anchor.previous must be read before the neighbour update overwrites it.
        node.previous = anchor.previous;
        node.next = anchor;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Despite the name, this places node before anchor, exactly as insertBeforeNode does.
     */
    public static void insertAfterNode(Node4 node, Node4 anchor) {
        if (node.previous != null) {
            node.remove();
        }

        node.previous = anchor.previous;
        node.next = anchor;
        node.previous.next = node;
        node.next.previous = node;
    }

    public static void insertBeforeTail(Node4 node, Node4 anchor) {
        if (node.previous != null) {
            node.remove();
        }

        node.previous = anchor.previous;
        node.next = anchor;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Appends at the tail, between the old last node (head.previous) and the sentinel.
     */
    public void insertLastNode(Node4 node) {
        if (node.previous != null) {
            node.remove();
        }

        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Returns the first node without unlinking it and sets the cursor to the node after it, which
     * starts a forward walk. When empty it returns null and clears the cursor.
     */
    public Node4 pollLastNode() {
        Node4 n = this.head.next;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.next;
            return n;
        }
    }

    /**
     * Unlinks and returns the last node, or null when empty.
     */
    public Node4 peekLastNode() {
        Node4 n = this.head.previous;
        if (n == this.head) {
            return null;
        } else {
            n.remove();
            return n;
        }
    }

    @Override
    public void addLast(Object o) {
        Node4 node = (Node4) o;
        this.addNodeInternal(node);
    }

    /**
     * Links at the tail, the same as insertLastNode.
     */
    public void insertFirstNode(Node4 node) {
        if (node.previous != null) {
            node.remove();
        }

        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Links node right after the sentinel, so it becomes the new first node.
     */
    public void pushNodeBack(Node4 node) {
        if (node.previous != null) {
            node.remove();
        }

        node.previous = this.head;
        node.next = this.head.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public Node4 pollLastAlt() {
        Node4 n = this.head.next;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.next;
            return n;
        }
    }

    public void linkNodeAtTail(Node4 node) {
        if (node.previous != null) {
            node.remove();
        }

        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Unlinks and returns the first node, or null when empty.
     */
    public Node4 peekFirstNode() {
        Node4 n = this.head.next;
        if (n == this.head) {
            return null;
        } else {
            n.remove();
            return n;
        }
    }

    public static boolean isValidIndex(ObjectCache c) {
        return c.capacity * 1704138025 != -1;
    }

    public Node4 peekNodeDefault() {
        return this.peekFirstDefault();
    }

    public void linkNodeAtHead(Node4 node) {
        if (node.previous != null) {
            node.remove();
        }

        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Returns the last node without unlinking it and sets the cursor to its predecessor, which
     * starts a backward walk. When empty it returns null and clears the cursor.
     */
    public static Node4 takeNextNode(NodeDeque q) {
        Node4 n = q.head.previous;
        if (n == q.head) {
            q.cursor = null;
            return null;
        } else {
            q.cursor = n.previous;
            return n;
        }
    }

    public static Node4 takeNextNodeChecked(NodeDeque q) {
        if (q == null) {
            q.advanceCursorNext();
        }

        Node4 n = q.head.previous;
        if (n == q.head) {
            q.cursor = null;
            return null;
        } else {
            q.cursor = n.previous;
            return n;
        }
    }

    public static Node4 popNextStatic(NodeDeque q) {
        if (q == null) {
            return q.pollLastNode();
        } else {
            Node4 n = q.head.previous;
            if (n == q.head) {
                q.cursor = null;
                return null;
            } else {
                q.cursor = n.previous;
                return n;
            }
        }
    }

    /**
     * Takes nodes off the front one at a time through remove() until only the sentinel is left.
     * The cursor is cleared because it may point at a node that is now unlinked.
     */
    public void removeAllNodes() {
        while (true) {
            Node4 n = this.head.next;
            if (n == this.head) {
                this.cursor = null;
                return;
            }

            n.remove();
        }
    }

    /**
     * One forward step: returns the cursor node and moves the cursor to the next node. Reaching
     * the sentinel returns null and sets the cursor to null. Call this only after a start call has
     * set the cursor. With a null cursor the read of n.next throws NullPointerException.
     */
    public Node4 pollCursorPrevious() {
        Node4 n = this.cursor;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.next;
            return n;
        }
    }

    public Node4 pollNextFromThis() {
        return popNextStatic(this);
    }

    public Node4 advanceCursorThis() {
        return advanceCursorStatic(this);
    }

    /**
     * One backward step, the mirror of the forward step. It has the same precondition on the
     * cursor being set.
     */
    public Node4 advanceCursorNext() {
        Node4 n = this.cursor;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.previous;
            return n;
        }
    }

    public Node4 peekFirstAlt() {
        Node4 n = this.head.next;
        if (n == this.head) {
            return null;
        } else {
            n.remove();
            return n;
        }
    }

    public Node4 pollFirstNode() {
        Node4 n = this.head.next;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.next;
            return n;
        }
    }

    public void linkNodeAtEnd(Node4 node) {
        if (node.previous != null) {
            node.remove();
        }

        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    public Node4 pollFirstAlt() {
        Node4 n = this.head.next;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.next;
            return n;
        }
    }

    public Node4 peekFirstDefault() {
        Node4 n = this.head.next;
        if (n == this.head) {
            return null;
        } else {
            n.remove();
            return n;
        }
    }

    public Node4 cursorPreviousNode() {
        Node4 n = this.cursor;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.next;
            return n;
        }
    }

    public Node4 pollPreviousFromThis() {
        return popPreviousStatic(this);
    }

    public static Node4 popPreviousStatic(NodeDeque q) {
        if (q == null) {
            return q.cursorNextAlt();
        } else {
            Node4 n = q.head.next;
            if (n == q.head) {
                q.cursor = null;
                return null;
            } else {
                q.cursor = n.next;
                return n;
            }
        }
    }

    public Node4 cursorPreviousAlt() {
        Node4 n = this.cursor;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.next;
            return n;
        }
    }

    /**
     * A forward cursor step reached through a static entry point.
     */
    public static Node4 advanceCursorStatic(NodeDeque q) {
        if (q == null) {
            return q.pollFirstAlt();
        } else {
            Node4 n = q.cursor;
            if (n == q.head) {
                q.cursor = null;
                return null;
            } else {
                q.cursor = n.next;
                return n;
            }
        }
    }

    @Override
    public void clear() {
        this.removeAllNodes();
    }

    public Node4 cursorNextNode() {
        Node4 n = this.cursor;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.previous;
            return n;
        }
    }

    @Override
    public Iterator iterator() {
        return new SceneObjectIterator(this);
    }

    public void addNodeInternal(Node4 node) {
        this.linkNodeAtTail(node);
    }

    public Node4 cursorNextAlt() {
        Node4 n = this.cursor;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.previous;
            return n;
        }
    }

    public Node4 peekFirstFinal() {
        Node4 n = this.head.next;
        if (n == this.head) {
            return null;
        } else {
            n.remove();
            return n;
        }
    }

    /**
     * Uses the same unlink loop as removeAllNodes.
     */
    public static void clearNodes(NodeDeque q) {
        if (q == null) {
            q.pollFirstAlt();
        }

        while (true) {
            Node4 n = q.head.next;
            if (n == q.head) {
                q.cursor = null;
                return;
            }

            n.remove();
        }
    }

    /**
     * Exchanges the sentinels and cursors without touching any node, so each deque's nodes now
     * belong to the other deque.
     */
    public void swapContents(NodeDeque other) {
        Node4 tmpHead = this.head;
        Node4 tmpCursor = this.cursor;
        this.head = other.head;
        this.cursor = other.cursor;
        other.head = tmpHead;
        other.cursor = tmpCursor;
    }

    /**
     * Same as takeNextNode: returns the last node and starts a backward walk.
     */
    public Node4 pollCursorNextNode() {
        Node4 n = this.head.previous;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.previous;
            return n;
        }
    }
}
