package unnamed;

/**
 * A node ring walked with first() and next() through its cursor (an actor's health bars, the
 * list of moving objects).
 */
public final class NodeCursorList extends CircularNodeList {

    /** The first bar (null when empty); next() then walks on from it. */
    public LinkedNode3 first() {
        LinkedNode3 node = this.sentinel.next;
        if (node == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = node.next;
        return node;
    }

    /** The bar after the last one returned, or null at the end. */
    public LinkedNode3 next() {
        LinkedNode3 node = this.cursor;
        if (node == null || node == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = node.next;
        return node;
    }
}
