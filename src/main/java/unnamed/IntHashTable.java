/*
 * Maps int keys to their positions in the key array. Open addressing with linear probing is used
 * over a power-of-two table of interleaved (key, index) pairs.
 */
package unnamed;

public class IntHashTable {

	// Open addressing: each slot holds a (key, index) pair, -1 marks an empty slot.
	int[] table;

	public IntHashTable(int[] keys) {
		int capacity = 1;

		// The capacity grows to the smallest power of two above n + n/2. For 4 keys: 4 + 2 = 6, so
		// the capacity is 8 and the table holds 16 ints. Staying below about two-thirds full
		// leaves an empty slot, so every probe ends.
		while (capacity <= (keys.length >> 1) + keys.length) {
			capacity <<= 1;
		}

		int length = capacity + capacity;
		this.table = new int[length];

		int index;
		for (index = 0; index < length; ++index) {
			this.table[index] = -1;
		}

		for (index = 0; index < keys.length; ++index) {
			int slot = keys[index];

			while (true) {
				// Masking makes negative keys land in range, and it wraps probing past the last
				// slot back to slot 0.
				slot &= capacity - 1;
				if (-1 == this.table[slot + slot + 1]) {
					break;
				}

				++slot;
			}

			this.table[slot + slot] = keys[index];
			this.table[slot + slot + 1] = index;
		}
	}

	public static void requireValid(SocketStream socket, boolean flag) {
		if (socket == null) {
			socket.close();
		}
	}

	/**
	 * Probing starts at key & mask and stops at the first empty slot. With duplicate keys, the one
	 * inserted first sits earlier on the probe path and is the one found. Whenever check is at or
	 * above the threshold, IllegalStateException is thrown. Otherwise the result is the stored
	 * index, or -1 when the key is absent.
	 */
	public int lookup(int key, int check) {
		try {
			int mask = (this.table.length >> 1) - 1;

			int slot;
			int value;
			for (slot = key & mask; -1 != (value = this.table[slot + slot + 1]); slot &= mask) {
				if (key == this.table[slot + slot]) {
					if (check >= -1215178432) {
						throw new IllegalStateException();
					}

					return value;
				}

				++slot;
			}

			if (check >= -1215178432) {
				throw new IllegalStateException();
			} else {
				return -1;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "zy.ax()");
		}
	}
}
