/*
 * Defines three option constants, each holding an index and a weight stored multiplied by fixed
 * factors. Every Flagged getter returns the weight scaled back by another factor. Alongside sit
 * static helpers: a previous-entry lookup in ItemRegistry, a wrapped sine-table read, a component
 * check and a shutdown trigger. The helpers that catch RuntimeException rethrow it through
 * MapRegion3.wrapException, tagged with a short method label.
 */
package unnamed;

public class ModeOption implements Flagged
{
	public static final ModeOption MODE_0 = new ModeOption(0, 0);
	public static final ModeOption MODE_1 = new ModeOption(1, 1);
	public static final ModeOption MODE_2 = new ModeOption(2, 2);
	public static final int MASK_H = 64;
	final int index;
	
	@Override
	public int getIntValue() {
		return weight * 1704390843;
	}

	final int weight;
	public static final int MASK_A = 15;
	public static final int MASK_W = 32;
	public static final int MASK_Q = 50;

	/**
	 * Returns a fresh array on each call, so a caller may change it without affecting other
	 * callers.
	 */
	public static ModeOption[] values() {
		return new ModeOption[] { MODE_0, MODE_1, MODE_2 };
	}

	ModeOption(int index, int weight) {
		this.index = index * 960963181;
		this.weight = weight * 865457267;
	}

	/**
	 * Finds the BitConfig stored under key and returns the index of the node before it. It returns
	 * -1 when the entry is first, meaning its previous node is the chain head. A missing key also
	 * gives -1, unless guard is 0, which throws instead.
	 */
	static int findNextIndex(int key, byte guard) {
		try {
			BitConfig entry = (BitConfig) ItemRegistry.slots.findNode(key);

			if (entry == null) {
				if (guard == 0)
					throw new IllegalStateException();
				return -1;
			} else {
				ListNode head = ItemRegistry.chain.head;
				ListNode previous = entry.prev;
				return head == previous ? -1 : ((BitConfig) previous).index * -895482865;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ki.ad(" + ')');
		}
	}

	public static ModeOption[] valuesArray() {
		return new ModeOption[] { MODE_0, MODE_1, MODE_2 };
	}

	public static int lookupTable(int index, int check) {
		try {
			// Masking with 2047 wraps any index into the range 0..2047, so an index of 2050 reads
			// slot 2.
			return SinCosTable.SIN_TABLE[index & 2047];
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ki.ai(" + ')');
		}
	}

	public static ModeOption[] allValues() {
		return new ModeOption[] { MODE_0, MODE_1, MODE_2 };
	}

	public static boolean hasComponent(GameContext group, int id) {
		return group == null ? group.isFileLoaded(id, id) : group.getComponent(id, 1785809909) != null;
	}

	static void handleStatus(short value) {
		try {
			// Shutdown is requested only when the scaled mode counter equals 1 and the value is
			// 255.
			if (1 == client.modeCounter * -1195900943 && value == 255) {
				client.shutdownRequested = true;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ki.hg(" + ')');
		}
	}

	@Override
	public int getCode(byte mode) {
		try {
			return weight * 1704390843;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ki.ao(" + ')');
		}
	}

	@Override
	public int getValueAlt() {
		return weight * 1704390843;
	}
	
	

}
