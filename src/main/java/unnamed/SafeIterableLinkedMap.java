/*
 * Keeps key-value nodes in a doubly linked list in insertion order, presented as map entries whose
 * iteration survives removals. addEntry appends at the tail. remove first tells every registered
 * iterator through RemovalListener.onRemoved, so each can step off the node before its links are
 * cleared. Ascending and descending iterators stop at the end node captured at creation, while
 * WeakIterator follows links live. Iterators are held weakly, so discarded ones can be collected.
 */
package unnamed;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP_PREFIX;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;

/**
 * LinkedList, which pretends to be a map and supports modifications during iterations. It is NOT
 * thread safe.
 */
@RestrictTo(LIBRARY_GROUP_PREFIX)
public class SafeIterableLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * Oldest node, or null when the list is empty; head and tail are always null together.
     */
    Node2<K, V> head;
    private Node2<K, V> tail;
    // iterators told about removed entries
    private final WeakHashMap<RemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();
    /**
     * Incremented by addEntry and decremented only when remove finds the entry, so it matches the
     * number of linked nodes.
     */
    private int count = 0;

    @Nullable
    public Map.Entry<K, V> eldest() {
        return head;
    }

    @Nullable
    protected Node2<K, V> getEntry(K k) {
        throw null;
    }

    @NonNull
    public WeakIterator newIterator() {
        WeakIterator iterator = new WeakIterator();
        iterators.put(iterator, false);
        return iterator;
    }

    @NonNull
    public Iterator<Entry<K, V>> descendingIterator() {
        DescendingIterator<K, V> iterator = new DescendingIterator<>(tail, head);
        iterators.put(iterator, false);
        return iterator;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableLinkedMap)) {
            return false;
        }
        SafeIterableLinkedMap map = (SafeIterableLinkedMap) obj;
        // Different sizes are rejected early. Otherwise entries are compared pairwise in order, so
        // the same entries in another order are unequal.
        if (size() != map.size()) {
            return false;
        }
        Iterator<Entry<K, V>> iterator1 = iterator();
        Iterator mapIterator = map.iterator();
        while (iterator1.hasNext() && mapIterator.hasNext()) {
            Entry<K, V> next1 = iterator1.next();
            Object next2 = mapIterator.next();
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        return !iterator1.hasNext() && !mapIterator.hasNext();
    }

    @Nullable
    public Map.Entry<K, V> newest() {
        return tail;
    }

    /**
     * Does no key lookup, so adding an existing key links a second node for it, and count rises
     * either way.
     */
    Node2<K, V> addEntry(@NonNull K k, @NonNull V v) {
        Node2<K, V> entry = new Node2<>(k, v);
        ++count;

        // An empty list makes the new node both head and tail.
        if (tail == null) {
            head = entry;
            tail = head;
            return entry;
        }

        tail.next = entry;
        entry.prev = tail;
        tail = entry;

        return entry;
    }

    @Override
    public int hashCode() {
        // Summing entry hashes keeps hashCode consistent with equals, since equal maps have
        // pairwise equal entries.
        int h = 0;
        for (Entry<K, V> entry : this) {
            h += entry.hashCode();
        }
        return h;
    }

    @NonNull
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // Capturing tail now bounds the walk: nodes appended after this call lie beyond end and
        // are not visited.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }

    public V remove(@NonNull K k) {
        Node2<K, V> toRemove = getEntry(k);
        if (toRemove == null) {
            return null;
        }
        --count;
        // Listeners run before unlinking because they read the removed node's prev and next links
        // to choose where to continue.
        if (!iterators.isEmpty()) {
            for (RemovalListener<K, V> iter : iterators.keySet()) {
                iter.onRemoved(toRemove);
            }
        }

        if (toRemove.prev != null) {
            toRemove.prev.next = toRemove.next;
        } else {
            head = toRemove.next;
        }

        if (toRemove.next != null) {
            toRemove.next.prev = toRemove.prev;
        } else {
            tail = toRemove.prev;
        }

        toRemove.next = null;
        toRemove.prev = null;

        return toRemove.value;
    }

    public int size() {
        return count;
    }

    /**
     * returns string representation of the map
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator<Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Internal holder class for linking list. It also has payload fields which are values in our Map
     */
    static class Node2<K, V> implements Entry<K, V> {
        @NonNull
        final K key;
        @NonNull
        final V value;

        Node2<K, V> next;
        Node2<K, V> prev;

        Node2(@NonNull K key, @NonNull V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node2)) {
                return false;
            }
            Node2 entry = (Node2) obj;
            // Entries match by key and value equality, not identity, and hashCode XORs the same
            // two hashes.
            return key.equals(entry.key) && value.equals(entry.value);
        }

        @Override
        @NonNull
        public K getKey() {
            return key;
        }

        @Override
        @NonNull
        public V getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public V setValue(V v) {
            // Entries are fixed once created; a value changes only by removing the entry and
            // adding a new one.
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }

    @RestrictTo(LIBRARY_GROUP_PREFIX)
    public abstract static class RemovalListener<K, V> {
        abstract void onRemoved(@NonNull Node2<K, V> entry);
    }

    private static abstract class LinkedIterator<K, V> extends RemovalListener<K, V> implements
            Iterator<Map.Entry<K, V>> {

        /**
         * cursor is the node next() will return, and end is the last node to return; end becomes
         * null once nothing more can be yielded.
         */
        Node2<K, V> cursor;
        Node2<K, V> end;

        LinkedIterator(Node2<K, V> cursor, Node2<K, V> end) {
            this.end = end;
            this.cursor = cursor;
        }

        private Node2<K, V> nextNode() {
            // Reaching end, or having no end at all, stops the walk.
            if (cursor == end || end == null) {
                return null;
            }
            return forward(cursor);
        }

        @Override
        public void onRemoved(@NonNull Node2<K, V> entry) {
            // Removing the only remaining node, which is both cursor and end, ends iteration
            // outright.
            if (end == entry && entry == cursor) {
                cursor = null;
                end = null;
            }
            if (end == entry) {
                // A removed end moves one step back. Ascending over A, B, C with end at C,
                // removing C makes B the last node returned.
                end = backward(end);
            }
            if (cursor == entry) {
                // A removed cursor advances, so with cursor at B, removing B makes next() return
                // C.
                cursor = nextNode();
            }
        }

        abstract Node2<K, V> forward(Node2<K, V> entry);

        abstract Node2<K, V> backward(Node2<K, V> entry);

        @Override
        public Map.Entry<K, V> next() {
            Node2<K, V> result = cursor;
            // The result is taken before advancing, so removing the returned node afterwards does
            // not disturb the walk.
            cursor = nextNode();
            return result;
        }

        @Override
        public boolean hasNext() {
            return cursor != null;
        }
    }

    @RestrictTo(LIBRARY_GROUP_PREFIX)
    public class WeakIterator extends RemovalListener<K, V> implements Iterator<Map.Entry<K, V>> {

        /**
         * When started is true, the next call to next() returns the current head.
         */
        private Node2<K, V> current;
        private boolean started = true;

        WeakIterator() {
        }

        @Override
        void onRemoved(@NonNull Node2<K, V> entry) {
            if (entry == current) {
                // Removing the current node steps back to its predecessor; when there is none,
                // started resets so next() returns the new head. For example, over A, B: next()
                // gives A, removing A sets started, and next() gives B.
                current = current.prev;
                started = current == null;
            }
        }

        @Override
        public Map.Entry<K, V> next() {
            if (started) {
                started = false;
                current = head;
            } else {
                // Following next links live means nodes appended after creation are still reached.
                current = current == null ? null : current.next;
            }
            return current;
        }

        @Override
        public boolean hasNext() {
            if (started) {
                return head != null;
            }
            return current != null && current.next != null;
        }
    }

    static class AscendingIterator<K, V> extends LinkedIterator<K, V> {

        AscendingIterator(Node2<K, V> cursor, Node2<K, V> end) {
            super(cursor, end);
        }

        @Override
        Node2<K, V> forward(Node2<K, V> entry) {
            return entry.next;
        }

        @Override
        Node2<K, V> backward(Node2<K, V> entry) {
            return entry.prev;
        }
    }

    private static class DescendingIterator<K, V> extends LinkedIterator<K, V> {

        DescendingIterator(Node2<K, V> cursor, Node2<K, V> end) {
            super(cursor, end);
        }

        @Override
        Node2<K, V> forward(Node2<K, V> entry) {
            // forward and backward are swapped relative to AscendingIterator, so the walk runs
            // from tail to head.
            return entry.prev;
        }

        @Override
        Node2<K, V> backward(Node2<K, V> entry) {
            return entry.next;
        }
    }
}
