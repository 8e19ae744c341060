package unnamed;

/**
 * Hash table of ListNode2 nodes keyed by long (the key is kept in the node's timeStamp). Each of
 * the count buckets is a ring through a sentinel head: walking prev2 from the head visits the
 * bucket's nodes in insertion order and comes back to the head. count must be a power of two.
 */
public class NodeList4 {

    final ListNode2[] heads;
    final int count;
    /** Node after the last match of a lookup, so a caller can go on scanning; null at the head. */
    ListNode2 current;
    final NodeListIterator iterator;

    NodeList4(int count) {
        this.count = count;
        this.heads = new ListNode2[count];
        for (int i = 0; i < count; ++i) {
            ListNode2 head = new ListNode2();
            head.prev2 = head;
            head.next4 = head;
            this.heads[i] = head;
        }
        this.iterator = new NodeListIterator(this);
    }

    /**
     * The first node stored under key, or null.
     */
    ListNode2 getNode(long key) {
        ListNode2 head = this.heads[(int) (key & (long) (this.count - 1))];
        for (this.current = head.prev2; this.current != head; this.current = this.current.prev2) {
            if (this.current.timeStamp == key) {
                ListNode2 found = this.current;
                this.current = this.current.prev2;
                return found;
            }
        }
        this.current = null;
        return null;
    }

    ListNode2 getNodeAlt(long key) {
        return this.getNode(key);
    }

    ListNode2 get(int key) {
        return this.getNode((long) key);
    }

    /**
     * Stores node under key at the end of its bucket, first taking it out of any table it is in.
     */
    static void linkNode(NodeList4 list, ListNode2 node, long key) {
        if (node.next4 != null) {
            ListNode2.unlinkNode(node);
        }
        ListNode2 head = list.heads[(int) (key & (long) (list.count - 1))];
        node.next4 = head.next4;
        node.prev2 = head;
        node.next4.prev2 = node;
        head.next4 = node;
        node.timeStamp = key;
    }

    static void insert(NodeList4 list, ListNode2 node, int key) {
        linkNode(list, node, (long) key);
    }

    /**
     * Unlinks every node; the buckets are left empty.
     */
    void clear() {
        for (ListNode2 head : this.heads) {
            while (head.prev2 != head) {
                ListNode2.unlinkNode(head.prev2);
            }
        }
        this.current = null;
    }
}
