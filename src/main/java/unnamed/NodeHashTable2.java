/*
 * Holds LinkedNode3 entries keyed by a long, and walks them in bucket order. Each bucket is a
 * circular list closed by its own sentinel. A key picks bucket key & (bucketCount - 1), so with 8
 * buckets key 13 lands in bucket 5; with 6 buckets the mask 5 reaches only buckets 0, 1, 4 and 5.
 * Inserts append at a bucket's tail, so get walks from the head and finds the oldest node for a
 * key, while lookup walks from the tail and finds the newest. The first/next methods share
 * bucketIndex and cursor, so a table runs one walk at a time.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.HashTable;

/**
 * Chained hash table of LinkedNode3 entries, with one circular doubly linked list per bucket. The bucket
 * count must be a power of two, because a key picks its bucket by masking with bucketCount - 1.
 */
public final class NodeHashTable2 implements HashTable {

	/**
	 * Set by findByKey and findEntry to the node after the match, or null when nothing matched;
	 * previousNode returns it.
	 */
	LinkedNode3 lastFound;
	/**
	 * The next node to return within the bucket being walked; it is only used while bucketIndex is
	 * above 0.
	 */
	LinkedNode3 cursor;
	/**
	 * One past the bucket the walk is in. 0 means no walk has started.
	 */
	int bucketIndex;
	int bucketCount;
	LinkedNode3[] buckets;
	/** The key and data last set with setEntry (-1 and null before any). */
	int entryKey = -1;
	byte[] entryData;

	public NodeHashTable2(int count) {
		this.bucketIndex = 0;
		this.bucketCount = count;
		this.buckets = new LinkedNode3[count];

		// each bucket starts as a sentinel node linked to itself
		for (int i = 0; i < count; ++i) {
			LinkedNode3[] table = this.buckets;
			// A sentinel is never a stored entry; every walk stops when it comes back round to it.
			LinkedNode3 sentinel = this.buckets[i] = new LinkedNode3();
			sentinel.next = sentinel;
			sentinel.previous = sentinel;
		}

	}

	/** Sets the table's current entry: the key it is known by and its data. */
	public void setEntry(int key, byte[] data) {
		this.entryKey = key;
		this.entryData = data;
	}

	/**
	 * Walks the key's bucket from the head and returns the first node whose hash equals the key,
	 * so with duplicate keys it returns the one inserted earliest.
	 */
	public static LinkedNode3 findNode(NodeHashTable2 table, long key) {
		if (table == null) {
			table.lookup(key);
		}

		LinkedNode3 bucket = table.buckets[(int) (key & table.bucketCount - 1)];

		for (LinkedNode3 node = bucket.next; bucket != node; node = node.next) {
			if (node.hash == key) {
				return node;
			}
		}

		return null;
	}

	public static void insertNode(NodeHashTable2 table, LinkedNode3 node, long hash) {
		if (table == null) {
			table.linkNode(node, hash);
		}

		// A node that is already in some list is unlinked first, so putting a node again moves it
		// instead of linking it twice.
		if (node.previous != null) {
			node.remove();
		}

		LinkedNode3 bucket = table.buckets[(int) (hash & table.bucketCount - 1)];
		// Links the node just before the sentinel, at the bucket's tail. The full hash is stored
		// so that lookups compare the whole key and not only the bucket.
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	public static LinkedNode3 nextNodeOf(NodeHashTable2 table) {
		if (table == null) {
			return table.previousNode();
		} else if (table.bucketIndex > 0 && table.cursor != table.buckets[table.bucketIndex - 1]) {
			LinkedNode3 nextNode = table.cursor;
			table.cursor = table.cursor.next;
			return nextNode;
		} else {
			LinkedNode3 node;
			// Skips empty buckets, whose sentinel links to itself, and returns null once all
			// bucketCount buckets are used up.
			do {
				if (table.bucketIndex >= table.bucketCount) {
					return null;
				}

				LinkedNode3[] nextNode = table.buckets;
				node = table.buckets[table.bucketIndex++].next;
			} while (node == table.buckets[table.bucketIndex - 1]);

			// The cursor is set past the returned node, so unlinking that node does not break the
			// walk; takeFirst relies on this.
			table.cursor = node.next;
			return node;
		}
	}

	/**
	 * Counts by walking every bucket, so the time grows with the number of buckets plus entries;
	 * no count is stored.
	 */
	public static int sizeOf(NodeHashTable2 table) {
		if (table == null) {
			table.nextItem();
		}

		int count = 0;

		for (int i = 0; i < table.bucketCount; ++i) {
			LinkedNode3 sentinel = table.buckets[i];

			for (LinkedNode3 node = sentinel.next; node != sentinel; node = node.next) {
				++count;
			}
		}

		return count;
	}

	/**
	 * Setting bucketIndex to 0 makes the old cursor irrelevant and restarts iteration from bucket
	 * 0.
	 */
	// The node stored under the key (an actor table keys each actor by its index), or null.
	public LinkedNode3 getEntry(long key) {
		return findNode(this, key);
	}

	public LinkedNode3 byIndex(long key) {
		return findNode(this, key);
	}

	public static LinkedNode3 get(NodeHashTable2 table, long key) {
		return table.get(key);
	}

	public static void put(NodeHashTable2 table, LinkedNode3 node, long key) {
		table.put(node, key);
	}

	/**
	 * Unlinks and returns the first node in bucket order, or null when the table is empty.
	 */
	public LinkedNode3 takeFirst() {
		LinkedNode3 node = this.firstNode();
		if (node != null) {
			node.unlink();
		}

		return node;
	}

	public LinkedNode3 firstNode() {
		// Resets the shared walk; any walk in progress through nextNode or its copies starts over.
		this.bucketIndex = 0;
		return nextNodeOf(this);
	}

	public LinkedNode3 nextNode() {
		// After a finished walk, bucketIndex stays at bucketCount, and this keeps returning null
		// until a first method resets it.
		if (this.bucketIndex > 0 && this.cursor != this.buckets[this.bucketIndex - 1]) {
			LinkedNode3 nextNode = this.cursor;
			this.cursor = this.cursor.next;
			return nextNode;
		} else {
			LinkedNode3 node;
			do {
				if (this.bucketIndex >= this.bucketCount) {
					return null;
				}

				LinkedNode3[] nextNode = this.buckets;
				node = this.buckets[this.bucketIndex++].next;
			} while (node == this.buckets[this.bucketIndex - 1]);

			this.cursor = node.next;
			return node;
		}
	}

	public LinkedNode3 nextEntry() {
		if (this.bucketIndex > 0 && this.cursor != this.buckets[this.bucketIndex - 1]) {
			LinkedNode3 nextNode = this.cursor;
			this.cursor = this.cursor.next;
			return nextNode;
		} else {
			LinkedNode3 node;
			do {
				if (this.bucketIndex >= this.bucketCount) {
					return null;
				}

				LinkedNode3[] nextNode = this.buckets;
				node = this.buckets[this.bucketIndex++].next;
			} while (node == this.buckets[this.bucketIndex - 1]);

			this.cursor = node.next;
			return node;
		}
	}

	public LinkedNode3 firstEntry() {
		this.bucketIndex = 0;
		return nextNodeOf(this);
	}

	public void addNode(LinkedNode3 node, long hash) {
		if (node.previous != null) {
			node.remove();
		}

		LinkedNode3 bucket = this.buckets[(int) (hash & this.bucketCount - 1)];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	public LinkedNode3 firstElement() {
		this.bucketIndex = 0;
		return nextNodeOf(this);
	}

	/**
	 * Returns lastFound from the last findByKey or findEntry while a walk is inside a bucket, and
	 * moves the cursor back to the node before it.
	 */
	public LinkedNode3 previousNode() {
		if (this.bucketIndex > 0 && this.lastFound != this.buckets[this.bucketIndex - 1]) {
			LinkedNode3 nextNode = this.lastFound;
			this.cursor = this.lastFound.previous;
			return nextNode;
		} else {
			return null;
		}
	}

	public int size() {
		int count = 0;

		for (int i = 0; i < this.bucketCount; ++i) {
			LinkedNode3 sentinel = this.buckets[i];

			for (LinkedNode3 node = sentinel.next; node != sentinel; node = node.next) {
				++count;
			}
		}

		return count;
	}

	public LinkedNode3 nextElement() {
		if (this.bucketIndex > 0 && this.cursor != this.buckets[this.bucketIndex - 1]) {
			LinkedNode3 nextNode = this.cursor;
			this.cursor = this.cursor.next;
			return nextNode;
		} else {
			LinkedNode3 node;
			do {
				if (this.bucketIndex >= this.bucketCount) {
					return null;
				}

				LinkedNode3[] nextNode = this.buckets;
				node = this.buckets[this.bucketIndex++].next;
			} while (node == this.buckets[this.bucketIndex - 1]);

			this.cursor = node.next;
			return node;
		}
	}

	public int entryCount() {
		int count = 0;

		for (int i = 0; i < this.bucketCount; ++i) {
			LinkedNode3 sentinel = this.buckets[i];

			for (LinkedNode3 node = sentinel.next; node != sentinel; node = node.next) {
				++count;
			}
		}

		return count;
	}

	/**
	 * Does the same search as findNode, but through the lastFound field, so calls on one table
	 * share that state.
	 */
	public LinkedNode3 findByKey(long key) {
		LinkedNode3 bucket = this.buckets[(int) (key & this.bucketCount - 1)];

		for (this.lastFound = bucket.next; this.lastFound != bucket; this.lastFound = this.lastFound.next) {
			if (this.lastFound.hash == key) {
				LinkedNode3 node = this.lastFound;
				this.lastFound = this.lastFound.next;
				return node;
			}
		}

		this.lastFound = null;
		return null;
	}

	public LinkedNode3 findEntry(long key) {
		LinkedNode3 bucket = this.buckets[(int) (key & this.bucketCount - 1)];

		for (this.lastFound = bucket.next; this.lastFound != bucket; this.lastFound = this.lastFound.next) {
			if (this.lastFound.hash == key) {
				LinkedNode3 node = this.lastFound;
				this.lastFound = this.lastFound.next;
				return node;
			}
		}

		this.lastFound = null;
		return null;
	}

	/**
	 * Links through insertNode, the same way addNode does.
	 */
	public void put(LinkedNode3 node, long key) {
		insertNode(this, node, key);
	}

	public LinkedNode3 nextItem() {
		if (this.bucketIndex > 0 && this.cursor != this.buckets[this.bucketIndex - 1]) {
			LinkedNode3 nextNode = this.cursor;
			this.cursor = this.cursor.next;
			return nextNode;
		} else {
			LinkedNode3 node;
			do {
				if (this.bucketIndex >= this.bucketCount) {
					return null;
				}

				LinkedNode3[] nextNode = this.buckets;
				node = this.buckets[this.bucketIndex++].next;
			} while (node == this.buckets[this.bucketIndex - 1]);

			this.cursor = node.next;
			return node;
		}
	}

	/**
	 * Walks from the bucket's tail, so among nodes with equal keys it returns the one put most
	 * recently, unlike get.
	 */
	public LinkedNode3 lookup(long key) {
		LinkedNode3 bucket = this.buckets[(int) (key & this.bucketCount - 1)];

		for (LinkedNode3 node = bucket.previous; bucket != node; node = node.previous) {
			if (node.hash == key) {
				return node;
			}
		}

		return null;
	}

	@Override
	public Iterator iterator() {
		// Each call makes a new LinkedNodeIterator over this table.
		return new LinkedNodeIterator(this);
	}

	public void linkNode(LinkedNode3 node, long hash) {
		// Same linking as addNode, except that it tests next instead of previous to decide whether
		// the node is already linked.
		if (node.next != null) {
			node.remove();
		}

		LinkedNode3 bucket = this.buckets[(int) (hash & this.bucketCount - 1)];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	@Override
	public LinkedNode3 get(long key) {
		// The HashTable lookup, answered by findNode from the head of the bucket.
		return findNode(this, key);
	}
}
