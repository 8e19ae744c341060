/*
 * Keeps a queue of Bounds entries keyed by x, holding at most MAX_ENTRIES of them, alongside
 * static helpers for a table lookup and shared counters. The add and insert methods update an
 * entry whose x equals the key or link a new one, and they remove the first node once the count is
 * reached. The take methods unlink entries the key has passed and return the last one still inside
 * its height plus the owner's lifetime.
 */
package unnamed;

public class EntryCache extends LinkedNode3 {

	/**
	 * Node count at which an add stops prepending, or removes the first node after linking a new
	 * one.
	 */
	static final int MAX_ENTRIES = 4;
	static final int ENTRY_LIMIT = 4;

	public static int lookup(int key, int flags) {
		try {
			// Masking with 2047 maps any key, negative ones included, into the 0..2047 index
			// range; failures are rewrapped with a tag naming this method.
			return SinCosTable.COS_TABLE[key & 2047];
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bv.ao(" + ')');
		}
	}

	public BitUtil getOwner() {
		return owner;
	}

	static InputSampler sharedBuffer;
	static String sharedName;

	static int nextSeed(int key) {
		try {
			// Advances the shared ItemRegistry.idCounter by a fixed step on every call, so each
			// call changes global state, then returns it through a multiplier minus one.
			return (ItemRegistry.idCounter += 305332815) * -448211793 - 1;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bv.ax(" + ')');
		}
	}

	/**
	 * Holds the Bounds entries; the add methods count its nodes against MAX_ENTRIES.
	 */
	CircularNodeList queue;
	static int counter;
	/**
	 * Supplies lifetime, which the take methods add to an entry's x and height to decide whether
	 * to keep it.
	 */
	BitUtil owner;

	EntryCache(BitUtil owner) {
		this.queue = new CircularNodeList();
		this.owner = owner;
	}

	static final int getSequence(int key) {
		try {
			return client.menu.count * -1418998637 - 1;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bv.fu(" + ')');
		}
	}

	public static Position2 positionOf(Actor4 actor) {
		// A zero waypoint count uses the actor's own position; otherwise the position of
		// waypoints[0] is returned.
		return actor.waypointCount * -576861795 == 0 ? actor.position : actor.waypoints[0].position;
	}

	/**
	 * Returns the queue's isEmptyRing result; hasPendingChecked, hasPendingQueue, hasPendingFlag
	 * and hasPendingNodes return the same value.
	 */
	boolean hasPending() {
		return this.queue.isEmptyRing();
	}

	void addEntry(int key, int first, int second, int third) {
		Bounds bs = (Bounds) this.queue.firstNode();
		Bounds pending = null;

		int k2;
		int i;
		// i counts the visited nodes, and pending ends as the last node whose x is at or below
		// key.
		for (i = 0; bs != null; bs = (Bounds) this.queue.removeFirstOrNull()) {
			++i;
			k2 = bs.x;
			// An exact x match updates that entry's values in place and adds nothing.
			if (k2 * 691214183 == key) {
				bs.setBoundsChecked(key, first, second, third, -2027327521);
				return;
			}

			if (k2 * 691214183 <= key) {
				pending = bs;
			}
		}

		// When no node has x at or below key, the new entry is prepended only while fewer than
		// MAX_ENTRIES nodes were seen; otherwise it is dropped.
		if (pending == null) {
			if (i < MAX_ENTRIES) {
				this.queue.prependHead(new Bounds(key, first, second, third));
			}
		} else {
			CircularNodeList.linkBefore(new Bounds(key, first, second, third), pending);
			// If MAX_ENTRIES or more nodes were seen, the first node is removed after linking, so
			// the call does not raise the count past what it was.
			if (i >= MAX_ENTRIES) {
				this.queue.firstNode().remove();
			}
		}

	}

	boolean hasPendingChecked(short flag) {
		try {
			return this.queue.isEmptyRing();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bv.ai(" + ')');
		}
	}

	/**
	 * Follows the same steps as addEntry; only the value passed to setBoundsChecked differs.
	 */
	void insertEntry(int key, int first, int second, int third) {
		Bounds bs = (Bounds) this.queue.firstNode();
		Bounds pending = null;

		int k2;
		int i;
		for (i = 0; bs != null; bs = (Bounds) this.queue.removeFirstOrNull()) {
			++i;
			k2 = bs.x;
			if (k2 * 691214183 == key) {
				bs.setBoundsChecked(key, first, second, third, -2100206034);
				return;
			}

			if (k2 * 691214183 <= key) {
				pending = bs;
			}
		}

		if (pending == null) {
			if (i < MAX_ENTRIES) {
				this.queue.prependHead(new Bounds(key, first, second, third));
			}
		} else {
			CircularNodeList.linkBefore(new Bounds(key, first, second, third), pending);
			if (i >= MAX_ENTRIES) {
				this.queue.firstNode().remove();
			}
		}

	}

	boolean hasPendingQueue() {
		return this.queue.isEmptyRing();
	}

	/**
	 * check must equal -1125444135 whenever the queue is non-empty; otherwise an
	 * IllegalStateException is thrown and then wrapped.
	 */
	Bounds takeEntryChecked(int key, int check) {
		try {
			Bounds found = (Bounds) this.queue.firstNode();

			if (found != null) {
				if (check != -1125444135) {
					throw new IllegalStateException();
				}

				// The walk runs only when the first entry's x is at or below key; a later first
				// entry returns null and leaves the queue unchanged.
				if (found.x * 691214183 <= key) {
					Bounds prev = found;
					Bounds current;
					for(current = (Bounds) this.queue.removeFirstOrNull(); current != null; current = (Bounds) this.queue.removeFirstOrNull()) {
						if (check != -1125444135) {
							throw new IllegalStateException();
						}

						if (current.x * 691214183 > key) {
							break;
						}

						if (check != -1125444135) {
							throw new IllegalStateException();
						}

						// Each earlier entry at or below key is unlinked, so only the last such
						// entry survives as prev.
						prev.remove();
						prev = current;
					}

					// The last node is kept only while key is below its x plus height plus the
					// owner's lifetime; otherwise it is unlinked and null returned.
					if (this.owner.lifetime * 797623669 + (prev.x * 691214183 + prev.height * 1954907043) > key) {
						found = prev;
					} else {
						prev.remove();
						found = null;
					}

					return found;
				}

				if (check != -1125444135) {
					throw new IllegalStateException();
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bv.ao(" + ')');
		}
	}

	public Bounds takeEntry(int key) {
		return this.takeEntryChecked(key, -1125444135);
	}

	boolean hasPendingFlag() {
		return this.queue.isEmptyRing();
	}

	/**
	 * Does the same walk as takeEntryChecked, without the check argument.
	 */
	Bounds takeFirstAtOrBefore(int key) {
		Bounds entry = (Bounds) this.queue.firstNode();
		if (entry != null && entry.x * 691214183 <= key) {
			Bounds prev = entry;

			Bounds current;
			for(current = (Bounds) this.queue.removeFirstOrNull(); current != null && current.x * 691214183 <= key; current = (Bounds) this.queue.removeFirstOrNull()) {
				prev.remove();
				prev = current;
			}

			Bounds result;
			// For example, take entries at x 10 and 20 with height 5 and lifetime 3: key 25
			// unlinks 10 and returns 20, since 20+5+3=28 > 25, while key 30 unlinks both and
			// returns null.
			if (this.owner.lifetime * 797623669 + (prev.x * 691214183 + prev.height * 1954907043) > key) {
				result = prev;
			} else {
				prev.remove();
				result = null;
			}

			return result;
		} else {
			return null;
		}
	}

	/**
	 * Follows the same steps as addEntry when check is 1; with any other value, a matching key
	 * returns without updating, and any other case throws IllegalStateException before anything is
	 * linked.
	 */
	void addEntryChecked(int key, int first, int second, int third, byte check) {
		try {
			Bounds found = (Bounds) this.queue.firstNode();
			Bounds pending = null;

			int offset;
			int i;
			for(i = 0; found != null; found = (Bounds) this.queue.removeFirstOrNull()) {
				++i;
				offset = found.x * 691214183;
				if (offset == key) {
					if (check != 1) {
						return;
					}

					found.setBoundsChecked(key, first, second, third, -1993837701);
					return;
				}

				if (offset <= key) {
					if (check != 1) {
						throw new IllegalStateException();
					}

					pending = found;
				}
			}

			if (pending == null) {
				if (check != 1) {
					throw new IllegalStateException();
				}

				if (i < MAX_ENTRIES) {
					this.queue.prependHead(new Bounds(key, first, second, third));
					return;
				}
			} else {
				CircularNodeList.linkBefore(new Bounds(key, first, second, third), pending);
				if (i >= MAX_ENTRIES) {
					if (check != 1) {
						throw new IllegalStateException();
					}

					this.queue.firstNode().remove();
					return;
				}
			}

			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bv.ax(" + ')');
		}
	}

	boolean hasPendingNodes() {
		return this.queue.isEmptyRing();
	}
}
