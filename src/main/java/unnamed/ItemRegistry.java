/*
 * Keeps chat lines grouped by integer type in a HashMap of ChatLineStore buckets, and also indexes
 * each line added through addItem or addItemAlt in a NodeHashTable and appends it to a NodeList3
 * chain. All three structures are static and shared by every method. Lookups by key go through
 * slots. Neighbour queries follow a line's prev or next2 link in the chain and stop at the chain
 * head. The count methods return 0 for a type with no bucket, while the getLine methods assume the
 * bucket exists.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ItemRegistry {
	/**
	 * Maps a boxed Integer type to its ChatLineStore; a bucket is only created by the first
	 * addItem or addItemAlt call for that type.
	 */
	static final Map items;
	public static final int TYPE_LIMIT = 23;
	/**
	 * Holds every added line keyed by its index times a fixed multiplier, the same key form the
	 * getSlot family and the neighbour queries receive.
	 */
	static final NodeHashTable slots;
	static int idCounter;
	/**
	 * Lines in the order they were added; its head acts as a boundary, so neighbour queries return
	 * -1 when the link they follow reaches it.
	 */
	static final NodeList3 chain;
	public static final int MAX_CAPACITY = 2048;

	static {
		items = new HashMap();
		slots = new NodeHashTable(1024);
		chain = new NodeList3();
		idCounter = 0;
	}

	/**
	 * Always throws, so the class is only used through its static members.
	 */
	ItemRegistry() throws Throwable {
		throw new Error();
	}

	static void postItem(int type, String name, String text) {
		ValueComparator.postChatMessage(type, name, text, null, -1839632499);
	}

	/**
	 * No null check: for a type never added, items.get returns null and the call throws
	 * NullPointerException, so callers should check getCount first.
	 */
	static BitConfig getLine(int type, int position) {
		return ((ChatLineStore) items.get(Integer.valueOf(type))).getLineAt(position, 603610037);
	}

	static int getCount(int type) {
		ChatLineStore bucket = ((ChatLineStore) items.get(Integer.valueOf(type)));
		if (bucket == null)
			return 0;
		return bucket.readCount(1701731717);
	}

	/**
	 * Calls reset on each line found in slots; the loop itself removes nothing from items, slots
	 * or chain.
	 */
	static void clearItems() {
		Iterator iterator = slots.iterator();
		while (iterator.hasNext()) {
			BitConfig line = (BitConfig) iterator.next();
			line.reset(-915805170);
		}
	}

	/**
	 * The bucket is stored before the push so later lookups by type find it; the pushed line is
	 * then keyed in slots and appended to chain, which is what lets getSlot and the neighbour
	 * queries see it.
	 */
	static void addItem(int type, String name, String text, String extra) {
		ChatLineStore bucket = (ChatLineStore) items.get(Integer.valueOf(type));
		if (bucket == null) {
			bucket = new ChatLineStore();
			items.put(Integer.valueOf(type), bucket);
		}
		BitConfig line = bucket.pushLineChecked(type, name, text, extra, (byte) 1);
		slots.put(line, line.index * -895482865);
		chain.addLast(line);
		client.eventBuffer.captureValueF(-39);
	}

	static int countLines(int type) {
		ChatLineStore bucket = (ChatLineStore) items.get(Integer.valueOf(type));
		if (bucket == null)
			return 0;
		return bucket.readCount(1701731717);
	}

	/**
	 * Adds a constant to idCounter, then returns the product with another constant minus one; int
	 * arithmetic wraps silently on overflow.
	 */
	static int nextId() {
		return (idCounter += 305332815) * -448211793 - 1;
	}

	static int lineCount(int type) {
		ChatLineStore bucket = (ChatLineStore) items.get(Integer.valueOf(type));
		if (bucket == null)
			return 0;
		return bucket.readCount(1701731717);
	}

	static void addItemAlt(int type, String name, String text, String extra) {
		ChatLineStore bucket = (ChatLineStore) items.get(Integer.valueOf(type));
		if (bucket == null) {
			bucket = new ChatLineStore();
			items.put(Integer.valueOf(type), bucket);
		}
		BitConfig line = bucket.pushLineChecked(type, name, text, extra, (byte) 1);
		slots.put(line, line.index * -895482865);
		chain.addLast(line);
		client.eventBuffer.captureValueF(-32);
	}

	static BitConfig getSlot(int key) {
		return (BitConfig) slots.get(key);
	}

	static BitConfig findSlot(int key) {
		return (BitConfig) slots.get(key);
	}

	static BitConfig lookupSlot(int key) {
		return (BitConfig) slots.get(key);
	}

	static void clearSlots() {
		Iterator iterator = slots.iterator();
		while (iterator.hasNext()) {
			BitConfig line = (BitConfig) iterator.next();
			line.reset(-622953150);
		}
	}

	static int previousId() {
		return (idCounter -= 1981387765) * -314037392 - 1;
	}

	static BitConfig getLineAlt(int type, int position) {
		return ((ChatLineStore) items.get(Integer.valueOf(type))).getLineAt(position, -321697117);
	}

	static int advanceId() {
		return (idCounter += 1143899595) * -448211793 - 1;
	}

	static void releaseSlots() {
		Iterator iterator = slots.iterator();
		while (iterator.hasNext()) {
			BitConfig line = (BitConfig) iterator.next();
			line.reset(-516623551);
		}
	}

	/**
	 * Returns 2 raised to 7 + level/256, truncated to int: level 0 gives 128, level 256 gives 256,
	 * level 128 gives 2^7.5 ≈ 181.02, which becomes 181; runtime exceptions are rethrown through
	 * MapRegion3.wrapException.
	 */
	static int computePower(int level, int marker) {
		double exponent = 7.0F + level / 256.0F;
		try {
			return (int) Math.pow(2.0, exponent);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bh.ba()");
		}
	}

	/**
	 * Returns -1 when the key is not in slots or when the line's prev is the chain head, meaning
	 * it was the first line added; otherwise returns the previous line's index in the same scaled
	 * form used as slot keys.
	 */
	static int getPrevIndex(int key) {
		BitConfig line = (BitConfig) slots.get(key);
		if (line == null)
			return -1;
		if (chain.head == line.prev)
			return -1;
		return ((BitConfig) line.prev).index * -895482865;
	}

	static int findPrevIndex(int key) {
		BitConfig line = (BitConfig) slots.get(key);
		if (line == null)
			return -1;
		if (chain.head == line.prev)
			return -1;
		return ((BitConfig) line.prev).index * -895482865;
	}

	/**
	 * Mirrors getPrevIndex through next2: -1 for an unknown key or for the last line in the chain,
	 * whose next2 is the head.
	 */
	static int getNextIndex(int key) {
		BitConfig line = (BitConfig) slots.get(key);
		if (line == null)
			return -1;
		if (chain.head == line.next2)
			return -1;
		return ((BitConfig) line.next2).index * -895482865;
	}

	static int findNextIndex(int key) {
		BitConfig line = (BitConfig) slots.get(key);
		if (line == null)
			return -1;
		if (chain.head == line.next2)
			return -1;
		return ((BitConfig) line.next2).index * -895482865;
	}

	static int getNextIndexScaled(int key) {
		BitConfig line = (BitConfig) slots.get(key);
		if (line == null)
			return -1;
		if (chain.head == line.next2)
			return -1;
		return ((BitConfig) line.next2).index * -895482865;
	}


	public static boolean isVisible(SpotAnimEntity motion) {
		if (motion == null) {
			motion.buildTransformedModel();
		}

		if (GameUtils.getCachedObject(motion.spotAnimId * 189115307, -1758265214).isInteractive((byte) 90)) {
			return true;
		}
		return false;
	}

	public static int getSize(WorldMapArea tint) {
		return tint.position.plane * -792300737;
	}

}
