package unnamed;

/**
 * Keeps up to capacity nodes by long key, evicting the least recently used one when full. Nodes
 * sit in the hash table through their LinkedNode3 links and in the use order through their
 * ListNode links: least recently used at the front, a hit moves a node to the back.
 */
public final class LruCache2 {

    final NodeHashTable table;

    final NodeList3 order = new NodeList3();

    final int capacity;

    int remaining;

    /** Every cache made, for clearAll. */
    static final java.util.List<LruCache2> all = new java.util.ArrayList<>();

    public LruCache2(int capacity) {
        this.capacity = capacity;
        this.remaining = capacity;
        synchronized (all) {
            all.add(this);
        }

        // A power of two at least 1 and below capacity (or 1), as the hash table masks keys.
        int buckets;
        for (buckets = 1; buckets + buckets < capacity; buckets += buckets) {
        }

        this.table = new NodeHashTable(buckets);
    }

    public ListNode get(long key) {
        ListNode node = (ListNode) this.table.lookupKey(key);
        if (node != null) {
            NodeList3.linkFirst(this.order, node);
        }

        return node;
    }

    /** As get, without counting as a use. */
    public ListNode peek(long key) {
        return (ListNode) this.table.lookupKey(key);
    }

    /** Stores value under key; a node already stored under key is dropped first. */
    public void put(ListNode value, long key) {
        ListNode old = (ListNode) this.table.lookupKey(key);
        if (old != null) {
            old.remove();
            old.removeFromList();
            ++this.remaining;
        }

        if (this.remaining == 0) {
            ListNode oldest = this.order.head.next2;
            oldest.remove();
            oldest.removeFromList();
        } else {
            --this.remaining;
        }

        NodeHashTable.insertIntoTable(this.table, value, key);
        NodeList3.linkFirst(this.order, value);
    }

    public void reset() {
        this.clear();
    }

    /** Empties every cache (ColourTables.forwardVisibility when there is no client). */
    static void clearAll() {
        synchronized (all) {
            for (LruCache2 cache : all) {
                cache.clear();
            }
        }
    }

    public void clear() {
        for (ListNode node = this.order.head.next2; node != this.order.head; node = this.order.head.next2) {
            node.remove();
            node.removeFromList();
        }

        this.table.clear();
        this.remaining = this.capacity;
    }
}
