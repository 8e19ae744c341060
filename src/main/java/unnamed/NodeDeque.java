/*
 * Keeps nodes in a circular doubly linked list around a sentinel head whose next and previous
 * point to itself when the list is empty, so head.next is the first node and head.previous the
 * last. Insert methods first unlink any node whose previous is non-null, so a node moved from
 * another list is never linked twice. The cursor holds the walk position: the poll and take
 * methods return an end node without removing it and park the cursor beside it. The cursor methods
 * then step forward or backward until they reach head, at which point the cursor is reset to null.
 * Many methods repeat the same body under different names.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Deque;

public class NodeDeque implements Deque {
    public LinkedNode3 head;
    LinkedNode3 cursor;

    /**
     * The sentinel carries no data; because it links to itself, an empty-list check is an identity
     * test against head.
     */
    public NodeDeque() {
        LinkedNode3 n = new LinkedNode3();
        this.head = n;
        n.next = n;
        n.previous = n;
    }

    /**
     * Splices node between anchor.previous and anchor. The node's own links are set first, so the
     * two neighbours can then be pointed at the node through those links.
     */
    public static void insertBeforeNode(LinkedNode3 node, LinkedNode3 anchor) {
        if (node.previous != null) {
            node.remove();
        }

        node.previous = anchor.previous;
        node.next = anchor;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Links node immediately before anchor, the same splice as insertBeforeNode and
     * insertBeforeTail.
     */
    public static void insertAfterNode(LinkedNode3 node, LinkedNode3 anchor) {
        if (node.previous != null) {
            node.remove();
        }

        node.previous = anchor.previous;
        node.next = anchor;
        node.previous.next = node;
        node.next.previous = node;
    }

    public static void insertBeforeTail(LinkedNode3 node, LinkedNode3 anchor) {
        if (node.previous != null) {
            node.remove();
        }

        node.previous = anchor.previous;
        node.next = anchor;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Appends at the tail, between the last node and head; adding a node already in this list
     * moves it to the end.
     */
    public void insertLastNode(LinkedNode3 node) {
        if (node.previous != null) {
            node.remove();
        }

        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Puts a node in the queue at the tail, so nodes leave in the order they were queued.
     */
    public void enqueue(LinkedNode3 node, int guard) {
        this.insertLastNode(node);
    }

    /**
     * Returns the first node without removing it, or null when the list is empty, and sets the
     * cursor to the node after it so a forward cursor walk can continue from there.
     */
    public LinkedNode3 pollLastNode() {
        LinkedNode3 n = this.head.next;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.next;
            return n;
        }
    }

    /**
     * Unlinks and returns the last node, or returns null when the list is empty; the cursor is not
     * changed.
     */
    public LinkedNode3 peekLastNode() {
        LinkedNode3 n = this.head.previous;
        if (n == this.head) {
            return null;
        } else {
            n.remove();
            return n;
        }
    }

    @Override
    public void addLast(Object o) {
        LinkedNode3 node = (LinkedNode3) o;
        this.addNodeInternal(node);
    }

    /**
     * This also appends at the tail, not the front; pushNodeBack is the method that inserts right
     * after head.
     */
    public void insertFirstNode(LinkedNode3 node) {
        if (node.previous != null) {
            node.remove();
        }

        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Inserts node right after head, making it the first node, so a later pollFirstNode returns
     * it.
     */
    public void pushNodeBack(LinkedNode3 node) {
        if (node.previous != null) {
            node.remove();
        }

        node.previous = this.head;
        node.next = this.head.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public LinkedNode3 pollLastAlt() {
        LinkedNode3 n = this.head.next;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.next;
            return n;
        }
    }

    public void linkNodeAtTail(LinkedNode3 node) {
        if (node.previous != null) {
            node.remove();
        }

        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    public LinkedNode3 peekFirstNode() {
        LinkedNode3 n = this.head.next;
        if (n == this.head) {
            return null;
        } else {
            n.remove();
            return n;
        }
    }

    /**
     * Reports whether the ObjectCache capacity field, multiplied by a fixed constant, differs from
     * -1; no deque is involved.
     */
    public static boolean isValidIndex(ObjectCache c) {
        return c.capacity * 1704138025 != -1;
    }

    public LinkedNode3 peekNodeDefault() {
        return this.peekFirstDefault();
    }

    public void linkNodeAtHead(LinkedNode3 node) {
        if (node.previous != null) {
            node.remove();
        }

        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Starts a backward walk: returns the last node without removing it and parks the cursor on
     * its predecessor, so cursorNextNode then steps toward the front. With nodes A, B, C it
     * returns C and the cursor becomes B.
     */
    public static LinkedNode3 takeNextNode(NodeDeque q) {
        LinkedNode3 n = q.head.previous;
        if (n == q.head) {
            q.cursor = null;
            return null;
        } else {
            q.cursor = n.previous;
            return n;
        }
    }

    public static LinkedNode3 takeNextNodeChecked(NodeDeque q) {
        if (q == null) {
            q.advanceCursorNext();
        }

        LinkedNode3 n = q.head.previous;
        if (n == q.head) {
            q.cursor = null;
            return null;
        } else {
            q.cursor = n.previous;
            return n;
        }
    }

    public static LinkedNode3 popNextStatic(NodeDeque q) {
        if (q == null) {
            return q.pollLastNode();
        } else {
            LinkedNode3 n = q.head.previous;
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
     * Unlinks the first node repeatedly until head links only to itself, then clears the cursor so
     * no walk resumes on a detached node.
     */
    public void removeAllNodes() {
        while (true) {
            LinkedNode3 n = this.head.next;
            if (n == this.head) {
                this.cursor = null;
                return;
            }

            n.remove();
        }
    }

    /**
     * Forward step: returns the cursor node and moves the cursor to that node's next. When the
     * walk reaches head the cursor becomes null, so the cursor must have been set by a poll first.
     */
    public LinkedNode3 pollCursorPrevious() {
        LinkedNode3 n = this.cursor;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.next;
            return n;
        }
    }

    public LinkedNode3 pollNextFromThis() {
        return popNextStatic(this);
    }

    public LinkedNode3 advanceCursorThis() {
        return advanceCursorStatic(this);
    }

    /**
     * The backward counterpart moves the cursor to previous and ends when it reaches head.
     */
    public LinkedNode3 advanceCursorNext() {
        LinkedNode3 n = this.cursor;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.previous;
            return n;
        }
    }

    public LinkedNode3 peekFirstAlt() {
        LinkedNode3 n = this.head.next;
        if (n == this.head) {
            return null;
        } else {
            n.remove();
            return n;
        }
    }

    public LinkedNode3 pollFirstNode() {
        LinkedNode3 n = this.head.next;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.next;
            return n;
        }
    }

    public void linkNodeAtEnd(LinkedNode3 node) {
        if (node.previous != null) {
            node.remove();
        }

        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    public LinkedNode3 pollFirstAlt() {
        LinkedNode3 n = this.head.next;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.next;
            return n;
        }
    }

    public LinkedNode3 peekFirstDefault() {
        LinkedNode3 n = this.head.next;
        if (n == this.head) {
            return null;
        } else {
            n.remove();
            return n;
        }
    }

    public LinkedNode3 cursorPreviousNode() {
        LinkedNode3 n = this.cursor;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.next;
            return n;
        }
    }

    public LinkedNode3 pollPreviousFromThis() {
        return popPreviousStatic(this);
    }

    /**
     * For a non-null deque this behaves like pollFirstNode, returning the first node and parking
     * the cursor after it.
     */
    public static LinkedNode3 popPreviousStatic(NodeDeque q) {
        if (q == null) {
            return q.cursorNextAlt();
        } else {
            LinkedNode3 n = q.head.next;
            if (n == q.head) {
                q.cursor = null;
                return null;
            } else {
                q.cursor = n.next;
                return n;
            }
        }
    }

    public LinkedNode3 cursorPreviousAlt() {
        LinkedNode3 n = this.cursor;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.next;
            return n;
        }
    }

    public static LinkedNode3 advanceCursorStatic(NodeDeque q) {
        if (q == null) {
            return q.pollFirstAlt();
        } else {
            LinkedNode3 n = q.cursor;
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

    public LinkedNode3 cursorNextNode() {
        LinkedNode3 n = this.cursor;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.previous;
            return n;
        }
    }

    /**
     * Iteration is delegated to a SceneObjectIterator built over this deque.
     */
    @Override
    public Iterator iterator() {
        return new SceneObjectIterator(this);
    }

    public void addNodeInternal(LinkedNode3 node) {
        this.linkNodeAtTail(node);
    }

    public LinkedNode3 cursorNextAlt() {
        LinkedNode3 n = this.cursor;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.previous;
            return n;
        }
    }

    public LinkedNode3 peekFirstFinal() {
        LinkedNode3 n = this.head.next;
        if (n == this.head) {
            return null;
        } else {
            n.remove();
            return n;
        }
    }

    public static void clearNodes(NodeDeque q) {
        if (q == null) {
            q.pollFirstAlt();
        }

        while (true) {
            LinkedNode3 n = q.head.next;
            if (n == q.head) {
                q.cursor = null;
                return;
            }

            n.remove();
        }
    }

    /**
     * Exchanges the whole contents by swapping sentinels and cursors; no node is relinked, so
     * every node now belongs to the other deque.
     */
    public void swapContents(NodeDeque other) {
        LinkedNode3 tmpHead = this.head;
        LinkedNode3 tmpCursor = this.cursor;
        this.head = other.head;
        this.cursor = other.cursor;
        other.head = tmpHead;
        other.cursor = tmpCursor;
    }

    /**
     * Works the same as takeNextNode on this deque: returns the last node in place and puts the
     * cursor on its predecessor.
     */
    public LinkedNode3 pollCursorNextNode() {
        LinkedNode3 n = this.head.previous;
        if (n == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = n.previous;
            return n;
        }
    }
}
