/*
 * An intrusive doubly linked node that carries its own next and previous links and a long hash
 * key, so containers can chain it without wrapper objects. A node counts as linked exactly while
 * previous is non-null. Unlinking joins the two neighbours to each other and then clears both
 * links. This relies on next being non-null whenever previous is, as in a circular list.
 */
package unnamed;

import net.runelite.api.Node;

public class LinkedNode3 implements Node {
    public LinkedNode3 next;
    public LinkedNode3 previous;
    public long hash;

    public void unlink() {
        if (this.previous == null) {
        } else {
            this.previous.next = this.next;
            this.next.previous = this.previous;
            this.next = null;
            this.previous = null;
        }
    }

    public void detach() {
        if (this.previous == null) {
        } else {
            this.previous.next = this.next;
            this.next.previous = this.previous;
            this.next = null;
            this.previous = null;
        }
    }

    public void onRemoved() {
    }

    /**
     * The hook runs before the splice, so an onRemoved override still sees the node's old
     * neighbours and can act while it is linked.
     */
    public void remove() {
        this.notifyRemoved();

        if (this.previous == null) {
        } else {
            this.previous.next = this.next;
            this.next.previous = this.previous;
            this.next = null;
            this.previous = null;
        }
    }

    @Override
    public LinkedNode3 getPrevious() {
        return previous;
    }

    @Override
    public long getHash() {
        return hash;
    }

    @Override
    public LinkedNode3 getNext() {
        return next;
    }

    public void clear() {
        this.remove();
    }


    public boolean isLinked() {

        return this.previous != null;
    }


    public boolean isInList() {
        return this.previous != null;
    }

    public boolean isChained() {
        return this.previous != null;
    }


    public boolean isAttached() {
        return this.previous != null;
    }

    public void notifyRemoved() {
        this.onRemoved();
    }
}
