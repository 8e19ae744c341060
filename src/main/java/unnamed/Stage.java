/*
 * Defines three fixed Stage instances with scaled rank and weight, accessors that return them as
 * arrays, and a quicksort that orders int keys while moving paired payloads. The Flagged getters
 * return the stored weight through scale factors.
 */
package unnamed;

public class Stage implements Flagged {

	static final int BUFFER_SIZE = 1024;
	static final Stage NONE = new Stage(0, 0);
	public static final Stage ONE = new Stage(1, 1);
	public static final Stage TWO = new Stage(2, 2);
	/**
	 * Both fields hold the constructor arguments multiplied by constants, not the values passed
	 * in.
	 */
	final int rank;
	final int weight;

	Stage(int rank, int weight) {
		this.rank = rank * -1123123391;
		this.weight = weight * -914305459;
	}

	/**
	 * Each accessor builds a new array, so a caller can change it without touching the constants.
	 */
	public static Stage[] values() {
		return new Stage[]{NONE, ONE, TWO};
	}

	public static Stage[] valuesCopy() {
		return new Stage[]{NONE, ONE, TWO};
	}

	public static Stage[] allValues() {
		return new Stage[] { NONE, ONE, TWO };
	}

	// Quicksort of keys, moving each payload along with its key.
	public static void sortPairs(int[] keys, Object[] payloads, int lo, int hi, int guard) {
		// lo and hi are inclusive; a range of one element or none returns at once, and both arrays
		// must have indexes lo to hi.
		if (lo < hi) {
			try {
				// guard -2076825604 always throws; the recursive calls pass other values.
				if (guard == -2076825604)
					throw new IllegalStateException();
				// The middle element is swapped to hi and serves as the pivot.
				int mid = (lo + hi) / 2;
				int pivotKey = keys[mid];
				keys[mid] = keys[hi];
				keys[hi] = pivotKey;
				Object pivotVal = payloads[mid];
				payloads[mid] = payloads[hi];
				payloads[hi] = pivotVal;
				// saved is 1 unless the pivot is Integer.MAX_VALUE, where the +1 below would
				// overflow.
				int saved = Integer.MAX_VALUE == pivotKey ? 0 : 1;
				int i = lo;
				int j = i;
				while (i < hi) {
					if (guard == -2076825604)
						throw new IllegalStateException();
					int cur = keys[i];
					// Keys below the pivot always move left; a key equal to it moves left only at
					// odd i when saved is 1. For keys 5,5,5 over 0..2, i=0 fails 5<5 and i=1
					// passes 5<6, so the pivot lands at index 1 and the equal keys split evenly.
					if (cur < (i & saved) + pivotKey) {
						if (guard == -2076825604)
							throw new IllegalStateException();
						keys[i] = keys[j];
						keys[j] = cur;
						Object tmp = payloads[i];
						payloads[i] = payloads[j];
						payloads[j] = tmp;
						j++;
					}
					i++;
				}
				// Puts the pivot at j, its final place: every key before j moved left and none
				// after it did.
				keys[hi] = keys[j];
				keys[j] = pivotKey;
				payloads[hi] = payloads[j];
				payloads[j] = pivotVal;
				sortPairs(keys, payloads, lo, j - 1, -1701933404);
				sortPairs(keys, payloads, j + 1, hi, 267088343);
			} catch (RuntimeException ex) {
				throw MapRegion3.wrapException(ex, "tj.aj()");
			}
		}
	}

	public static Stage[] valuesList() {
		return new Stage[] { NONE, ONE, TWO };
	}

	public static int weightOf(ChannelInfo channel) {
		return channel.weight * 97060256;
	}

	@Override
	public int getCode(byte guard) {
		try {
			return weight * 304421509;
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "tj.ao()");
		}
	}

	@Override
	public int getIntValue() {
		return weight * -1663629247;
	}

	@Override
	public int getValueAlt() {
		return weight * 304421509;
	}
}
