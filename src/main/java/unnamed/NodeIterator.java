/*
 * Iterates either a NodeList3, following next2 from its head, or a CircularNodeList, following
 * next from its sentinel; a non-null ring selects the second mode in hasNext, next and remove.
 * next returns null at the end instead of throwing. remove unlinks the node last returned and
 * calls Unreachable.fail when there is none, so each returned node can be removed once.
 */
package unnamed;

import java.util.Iterator;

public class NodeIterator implements Iterator {
    NodeList3 owner;

    ListNode next;

    ListNode lastReturned = null;

    /**
     * Starts at the first real node; for an empty list next equals head, so hasNext is false at
     * once.
     */
    NodeIterator(NodeList3 owner) {
        this.owner = owner;
        this.next = owner.head.next2;
        this.lastReturned = null;
    }

    /** A CircularNodeList is walked the same way, through LinkedNode3.next from its sentinel. */
    CircularNodeList ring;

    LinkedNode3 ringNext;

    LinkedNode3 ringLast;

    NodeIterator(CircularNodeList ring) {
        this.ring = ring;
        this.ringNext = ring.sentinel.next;
    }

    /**
     * Returns the overlay's baseValue field multiplied by a fixed constant; the iterator state is
     * not used.
     */
    public static int getBaseValue(Overlay2 overlay) {
        if (overlay == null) {
            overlay.validate();
        }

        return overlay.baseValue * -420701492;
    }

    @Override
    public boolean hasNext() {
        if (this.ring != null) {
            return this.ringNext != this.ring.sentinel;
        }

        return this.next != this.owner.head;
    }

    @Override
    public Object next() {
        if (this.ring != null) {
            LinkedNode3 node = this.ringNext;
            if (node == this.ring.sentinel) {
                node = null;
                this.ringNext = null;
            } else {
                this.ringNext = node.next;
            }

            this.ringLast = node;
            return node;
        }

        ListNode node = this.next;
        if (node == this.owner.head) {
            node = null;
            this.next = null;
        } else {
            this.next = node.next2;
        }

        this.lastReturned = node;
        return node;
    }

    /**
     * The last-returned reference is cleared after unlinking, so a second remove without a call to
     * next in between fails.
     */
    @Override
    public void remove() {
        if (this.ring != null) {
            if (this.ringLast == null) {
                Unreachable.fail();
            } else {
                this.ringLast.remove();
                this.ringLast = null;
            }

            return;
        }

        ListNode node = this.lastReturned;
        if (node != null) {
            node.removeFromList();
            this.lastReturned = null;
        } else {
            Unreachable.fail();
        }
    }

    /**
     * These list-mode variants always read owner and ignore ring, so they suit only iterators
     * built from a NodeList3.
     */
    public Object nextNode() {
        ListNode node = this.next;
        if (node == this.owner.head) {
            node = null;
            this.next = null;
        } else {
            this.next = node.next2;
        }

        this.lastReturned = node;
        return node;
    }

    public void removeLastReturned() {
        ListNode node = this.lastReturned;
        if (node != null) {
            node.removeFromList();
            this.lastReturned = null;
        } else {
            Unreachable.fail();
        }

    }

    public boolean hasMoreNodes() {
        return this.next != this.owner.head;
    }

    public boolean hasMoreNodesAlt() {
        return this.next != this.owner.head;
    }

    public void removeLastReturnedAlt() {
        ListNode node = this.lastReturned;
        if (node != null) {
            node.removeFromList();
            this.lastReturned = null;
        } else {
            Unreachable.fail();
        }

    }
}
