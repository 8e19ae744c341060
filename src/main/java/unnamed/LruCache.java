/*
 * Keeps values under long keys within a weight budget, holding each entry both in a hash table for
 * lookup and in a recency list whose head is the least recently used. Reads move an entry to the
 * tail and reset its age, and an entry whose isCacheable returns true is replaced on read by a
 * StrongCacheEntry with the same value and weight. Aging passes raise the age of the other entries
 * and swap each for a SoftCacheEntry once it passes the limit. Entries whose getObject returns
 * null are dropped and their weight is refunded. Inserting charges the budget and evicts from the
 * head until the budget is no longer negative.
 */
package unnamed;

public final class LruCache {
	/**
	 * Reads and inserts append at the tail and eviction polls the head, so the head is the least
	 * recently used entry.
	 */
	NodeList3 recentList;
	NodeHashTable table;
	int capacity;
	/**
	 * Capacity minus the sizeHint of every held entry; it is negative only briefly inside
	 * putWeighted, before eviction restores it.
	 */
	int freeBudget;
	/**
	 * Optional; when set, it receives the value of each entry evicted to make room in putWeighted,
	 * but not of entries removed by other paths.
	 */
	EvictionListener listener;
	
	public LruCache(int capacity) {
		// The capacity also serves as the bucket limit.
		this(capacity, capacity);
	}
	
	public LruCache(int capacity, int maxBuckets) {
		this.recentList = new NodeList3();
		this.capacity = capacity;
		this.freeBudget = capacity;
		int buckets = 1;
		
		// Bucket count doubles until it would reach the capacity or has reached maxBuckets
		while (true) {
			int doubled = buckets + buckets;
			// Example: capacity 100 with no tighter limit goes 1, 2, …, 64 and stops because 128
			// would reach 100. Capacity 10 with maxBuckets 4 stops at 4. A capacity of 2 or less
			// keeps one bucket.
			if (doubled >= capacity || buckets >= maxBuckets) {
				this.table = new NodeHashTable(buckets);
				break;
			}
			
			buckets = doubled;
		}
		
	}
	
	public static Object lookup(LruCache cache, long key) {
		CacheEntry entry = (CacheEntry)cache.table.findNode(key);
		if (entry == null) {
			return null;
		} else {
			// A null value means the entry no longer holds its object, so it is removed from both
			// structures, its weight is refunded, and the call reports a miss.
			Object value = entry.getObject();
			if (value == null) {
				entry.unlink();
				entry.removeFromList();
				cache.freeBudget += entry.sizeHint;
				return null;
			} else if (entry.isCacheable()) {
				// The replacement carries the same sizeHint, so the budget is unchanged; it is
				// inserted under the same hash and appended before the old node is unlinked, so
				// the key always has a node.
				StrongCacheEntry strong = new StrongCacheEntry(value, entry.sizeHint);
				cache.table.insertNode(strong, entry.hash);
				cache.recentList.addLast(strong);
				strong.timestamp = 0L;
				entry.unlink();
				entry.removeFromList();
				return value;
			} else {
				// Appends the existing node at the tail and resets its age, so aging passes count
				// from this use.
				cache.recentList.addLast(entry);
				entry.timestamp = 0L;
				return value;
			}
		}
	}
	
	/**
	 * Follows the same steps as lookup and returns the same result.
	 */
	public Object remove(long key) {
		CacheEntry entry = (CacheEntry)this.table.findNode(key);
		if (entry == null) {
			return null;
		} else {
			Object value = entry.getObject();
			if (value == null) {
				entry.unlink();
				entry.removeFromList();
				this.freeBudget += entry.sizeHint;
				return null;
			} else {
				NodeList3 list;
				if (entry.isCacheable()) {
					StrongCacheEntry strong = new StrongCacheEntry(value, entry.sizeHint);
					this.table.insertNode(strong, entry.hash);
					list = this.recentList;
					list.addLast(strong);
					strong.timestamp = 0L;
					entry.unlink();
					entry.removeFromList();
					return value;
				} else {
					list = this.recentList;
					list.addLast(entry);
					entry.timestamp = 0L;
					return value;
				}
			}
		}
	}
	
	/**
	 * Unlinks the entry from the table and list and refunds its weight; null is ignored. release,
	 * drop and evict do the same.
	 */
	void discard(CacheEntry entry) {
		if (entry != null) {
			entry.unlink();
			entry.removeFromList();
			this.freeBudget += entry.sizeHint;
		}
	}
	
	public Object get(long key) {
		// Same steps as lookup.
		CacheEntry entry = (CacheEntry)this.table.findNode(key);
		if (entry == null) {
			return null;
		} else {
			Object value = entry.getObject();
			if (value == null) {
				entry.unlink();
				entry.removeFromList();
				this.freeBudget += entry.sizeHint;
				return null;
			} else {
				ListNode node;
				if (entry.isCacheable()) {
					node = new StrongCacheEntry(value, entry.sizeHint);
					this.table.insertNode(node, entry.hash);
					this.recentList.addLast(node);
					node.timestamp = 0L;
					entry.unlink();
					entry.removeFromList();
					return value;
				} else {
					this.recentList.addLast(entry);
					entry.timestamp = 0L;
					return value;
				}
			}
		}
	}
	
	public void put(Object value, long key) {
		// Weight 1 per value, so capacity then counts entries; add is identical.
		this.putWeighted(value, key, 1);
	}
	
	public void add(Object value, long key) {
		this.putWeighted(value, key, 1);
	}
	
	public void clear() {
		// Empties both structures and restores the full budget without calling the listener; flush
		// and reset do the same.
		this.recentList.clearList();
		NodeHashTable.clearTable(this.table);
		this.freeBudget = this.capacity;
	}
	
	void invalidate(long key) {
		// Drops any entry under the key and refunds its weight; an absent key does nothing.
		this.release((CacheEntry) this.table.findNode(key));
	}
	
	void release(CacheEntry entry) {
		if (entry != null) {
			entry.unlink();
			entry.removeFromList();
			this.freeBudget += entry.sizeHint;
		}

	}
	
	public void trimByAge(int maxAge) {
		// One aging pass over the whole recency list from head to tail, using the list's cursor.
		ListNode node = NodeList3.advanceFrom(this.recentList, null);

		while (true) {
			CacheEntry entry = (CacheEntry) node;
			if (entry == null) {
				return;
			}

			if (entry.isCacheable()) {
				// Entries answering isCacheable are only checked for a lost value, and their
				// weight is refunded when it is gone.
				if (entry.getObject() == null) {
					entry.unlink();
					entry.removeFromList();
					this.freeBudget += entry.sizeHint;
				}
			} else {
				++entry.timestamp;
				// Other entries age by one per pass. With maxAge 2, an entry not read since its
				// last reset is replaced on the third pass, when its timestamp reaches 3.
				if (entry.timestamp > (long)maxAge) {
					// The replacement keeps the value and weight and is linked against the old
					// node before that node is unlinked, so the budget is unchanged and the key
					// keeps an entry.
					SoftCacheEntry soft = new SoftCacheEntry(entry.getObject(), entry.sizeHint);
					this.table.insertNode(soft, entry.hash);
					NodeList3.linkNode(soft, entry);
					entry.unlink();
					entry.removeFromList();
				}
			}

			node = this.recentList.nextCursor();
		}
	}
	
	public void putWeighted(Object value, long key, int weight) {
		// A weight above the whole capacity can never fit and goes to Unreachable.fail.
		if (weight <= this.capacity) {
			// Removing the key's old entry first refunds its weight, so putting the same key again
			// does not charge both weights.
			this.invalidate(key);
			this.freeBudget -= weight;

			// Example: capacity 3 holding three weight-1 entries has budget 0; adding weight 2
			// under a new key drops it to -2 and evicts the two oldest entries, leaving 0.
			while (this.freeBudget < 0) {
				CacheEntry oldest = (CacheEntry)this.recentList.pollFirst();
				if (oldest == null) {
					// If the list runs empty while the budget is still negative, Errors.fail is
					// called and the value is not stored.
					Errors.fail("");
					return;
				}

				oldest.isCacheable();
				this.release(oldest);
				EvictionListener evictionListener = this.listener;
				if (evictionListener != null) {
					// The listener receives the value read after the entry has been released.
					evictionListener.onEvicted(oldest.getObject());
				}
			}

			// The new entry starts at age 0 at the tail as the most recently used.
			ListNode node = new StrongCacheEntry(value, weight);
			this.table.insertNode(node, key);
			this.recentList.addLast(node);
			node.timestamp = 0L;
		} else {
			Unreachable.fail();
		}

	}
	
	void drop(CacheEntry entry) {
		if (entry != null) {
			entry.unlink();
			entry.removeFromList();
			this.freeBudget += entry.sizeHint;
		}

	}
	
	void evict(CacheEntry entry) {
		if (entry != null) {
			entry.unlink();
			entry.removeFromList();
			this.freeBudget += entry.sizeHint;
		}

	}
	
	public void prune(int maxAge) {
		// Same aging pass as trimByAge.
		ListNode node = NodeList3.advanceFrom(this.recentList, null);

		while (true) {
			CacheEntry entry = (CacheEntry) node;
			if (entry == null) {
				return;
			}

			if (entry.isCacheable()) {
				if (entry.getObject() == null) {
					entry.unlink();
					entry.removeFromList();
					this.freeBudget += entry.sizeHint;
				}
			} else {
				++entry.timestamp;
				if (entry.timestamp > (long)maxAge) {
					SoftCacheEntry soft = new SoftCacheEntry(entry.getObject(), entry.sizeHint);
					this.table.insertNode(soft, entry.hash);
					NodeList3.linkNode(soft, entry);
					entry.unlink();
					entry.removeFromList();
				}
			}

			node = this.recentList.nextCursor();
		}
	}
	
	public void sweep(int maxAge) {
		// Same aging pass as trimByAge.
		ListNode node = NodeList3.advanceFrom(this.recentList, null);

		while (true) {
			CacheEntry entry = (CacheEntry) node;
			if (entry == null) {
				return;
			}

			if (entry.isCacheable()) {
				if (entry.getObject() == null) {
					entry.unlink();
					entry.removeFromList();
					this.freeBudget += entry.sizeHint;
				}
			} else {
				++entry.timestamp;
				if (entry.timestamp > (long)maxAge) {
					SoftCacheEntry soft = new SoftCacheEntry(entry.getObject(), entry.sizeHint);
					this.table.insertNode(soft, entry.hash);
					NodeList3.linkNode(soft, entry);
					entry.unlink();
					entry.removeFromList();
				}
			}

			node = this.recentList.nextCursor();
		}
	}
	
	public void flush() {
		this.recentList.clearList();
		NodeHashTable.clearTable(this.table);
		this.freeBudget = this.capacity;
	}
	
	public void expire(int maxAge) {
		// Same aging pass as trimByAge.
		ListNode node = NodeList3.advanceFrom(this.recentList, null);

		while (true) {
			CacheEntry entry = (CacheEntry) node;
			if (entry == null) {
				return;
			}

			if (entry.isCacheable()) {
				if (entry.getObject() == null) {
					entry.unlink();
					entry.removeFromList();
					this.freeBudget += entry.sizeHint;
				}
			} else {
				++entry.timestamp;
				if (entry.timestamp > (long)maxAge) {
					SoftCacheEntry soft = new SoftCacheEntry(entry.getObject(), entry.sizeHint);
					this.table.insertNode(soft, entry.hash);
					NodeList3.linkNode(soft, entry);
					entry.unlink();
					entry.removeFromList();
				}
			}

			node = this.recentList.nextCursor();
		}
	}
	
	public void decay(int maxAge) {
		// Same aging pass as trimByAge.
		ListNode node = NodeList3.advanceFrom(this.recentList, null);

		while (true) {
			CacheEntry entry = (CacheEntry) node;
			if (entry == null) {
				return;
			}

			if (entry.isCacheable()) {
				if (entry.getObject() == null) {
					entry.unlink();
					entry.removeFromList();
					this.freeBudget += entry.sizeHint;
				}
			} else {
				++entry.timestamp;
				if (entry.timestamp > (long)maxAge) {
					SoftCacheEntry soft = new SoftCacheEntry(entry.getObject(), entry.sizeHint);
					this.table.insertNode(soft, entry.hash);
					NodeList3.linkNode(soft, entry);
					entry.unlink();
					entry.removeFromList();
				}
			}

			node = this.recentList.nextCursor();
		}
	}
	
	public Object fetch(long key) {
		// Same steps as lookup.
		CacheEntry entry = (CacheEntry) this.table.findNode(key);
		if (entry == null) {
			return null;
		} else {
			Object value = entry.getObject();
			if (value == null) {
				entry.unlink();
				entry.removeFromList();
				this.freeBudget += entry.sizeHint;
				return null;
			} else {
				NodeList3 list;
				if (entry.isCacheable()) {
					StrongCacheEntry strong = new StrongCacheEntry(value, entry.sizeHint);
					this.table.insertNode(strong, entry.hash);
					list = this.recentList;
					list.addLast(strong);
					strong.timestamp = 0L;
					entry.unlink();
					entry.removeFromList();
					return value;
				} else {
					list = this.recentList;
					list.addLast(entry);
					entry.timestamp = 0L;
					return value;
				}
			}
		}
	}
	
	void removeByKey(long key) {
		// Same as invalidate.
		this.release((CacheEntry) this.table.findNode(key));
	}

	public void reset() {
		this.recentList.clearList();
		NodeHashTable.clearTable(this.table);
		this.freeBudget = this.capacity;
	}
}
