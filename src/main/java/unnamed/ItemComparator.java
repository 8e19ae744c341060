/*
 * Sorts Node2 entries by id, optionally putting the entry whose id matches client.pinnedId first,
 * and also holds two static helpers. The three public compare methods all call compareEntries,
 * which decides the same way as compareIds but adds guard checks; pinFirst is the only instance
 * state either one reads. Each RuntimeException in the guarded paths is rethrown through
 * MapRegion3.wrapException with a short tag.
 */
package unnamed;

import java.util.Comparator;

public class ItemComparator implements Comparator {
	static final String PERCENT = "percent";
	static SortContext sortContext;
	/** The listener that plays animation-frame sounds, pointed at each actor's world view in turn. */
	static WeightedSpawner ownerRef;
	/**
	 * When true, an entry whose scaled id equals the scaled client.pinnedId sorts ahead of the
	 * other entry; when false, order is by id alone.
	 */
	boolean pinFirst;

	ItemComparator() {}

	/**
	 * Takes the long that OauthPayload.lookupLong returns for width high - low + 1 (low 3, high 5
	 * gives width 3), casts it to int and shifts it left by low, then ORs it into value; the cast
	 * binds before the shift, so the long's upper 32 bits are dropped first.
	 */
	public static int packBits(int value, int low, int high, byte flag) {
		long bits;
		try {
			bits = OauthPayload.lookupLong(high - low + 1, (byte) 2);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "be.au()");
		}

		return value | (int) bits << low;
	}

	/**
	 * Adds an entry for every non-null label stored at the given offset of the reader,
	 * plus a few test entries while client.showTestEntries is set.
	 */
	static void drawLabels(int slot, DataReader2 reader, int offset, String suffix, int xPos, int colour, int width, int height, int extra, int guard) {
		// A slot of -1 skips everything, including the test entries.
		if (slot != -1) {
			try {
				// If withOffset returns null, only the stored labels are skipped; the test entries
				// below are still added.
				DataReader2 decoded = reader.withOffset(offset, (byte) 18);
				if (decoded != null) {
					// Each guard check throws unless guard is exactly 1238496307.
					if (guard != 1238496307) throw new IllegalStateException();
					int entryCount = decoded.readInt((byte) 89);
					// Visits indices from entryCount down to 0 inclusive, highest first, and skips
					// null labels.
					for (int i = entryCount; i >= 0; --i) {
						if (guard != 1238496307) throw new IllegalStateException();
						// & binds tighter than |, so the index goes in the top byte above the low
						// 24 bits of colour; index 2 with colour 0x123456 gives 0x02123456.
						int encodedIdx = (i << 24) | colour & 0xFFFFFF;
						String label = decoded.readStringWithArgs(i, BitTables.intSlots, (byte) 3);
						if (label != null) {
							if (guard != 1238496307) throw new IllegalStateException();
							Entity.addEntry(slot, label, suffix, xPos, encodedIdx, width, height, -1, extra, -1023345556);
						}
					}
				}

				if (client.showTestEntries) {
					// Adds five entries for i = 1, 6, 11, 16 and 21, labelled 2: TEST, 7: TEST and
					// so on up to 22: TEST.
					for (int i = 1; i < 26; i += 5) {
						int encodedIdx = (i << 24) | colour & 0xFFFFFF;
						if (guard != 1238496307) throw new IllegalStateException();
						Entity.addEntry(slot, (i + 1) + ": TEST", suffix, xPos, encodedIdx, width, height, -1, extra, 1729154027);
					}
				}
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "be.fq()");
			}
		}
	}

	/**
	 * A ClassCastException from a non-Node2 argument is wrapped like any other RuntimeException.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		try {
			return compareEntries((Node2) o1, (Node2) o2, -1664608878);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "be.compare()");
		}
	}

	/**
	 * compareSorted and compareReverse give the same order as compare: all three pass a bucket
	 * below -911078830, so compareEntries never throws from its guard.
	 */
	public int compareSorted(Object o1, Object o2) {
		return compareEntries((Node2) o1, (Node2) o2, -1047120933);
	}

	public int compareReverse(Object o1, Object o2) {
		return compareEntries((Node2) o1, (Node2) o2, -1966211995);
	}

	/**
	 * Equal scaled ids give 0. With pinFirst set, an entry matching the pinned id sorts first.
	 * Otherwise the order is ascending by the 32-bit product of each id and 556013429, not by the
	 * raw id.
	 */
	int compareIds(Node2 a, Node2 b) {
		int aId = a.id;
		int bId = b.id;
		if (aId * 556013429 == bId * 556013429) {
			return 0;
		}

		if (pinFirst) {
			int pinnedId = client.pinnedId;
			if (pinnedId * -1871600313 == aId * 556013429) {
				return -1;
			}
			if (pinnedId * -1871600313 == bId * 556013429) {
				return 1;
			}
		}

		if (aId * 556013429 < bId * 556013429) {
			return -1;
		}

		return 1;
	}

	/**
	 * Decides exactly as compareIds does; bucket only gates the IllegalStateException checks,
	 * which throw when bucket is -911078830 or higher.
	 */
	int compareEntries(Node2 a, Node2 b, int bucket) {
		try {
			int aId = a.id;
			int bId = b.id;
			if (aId * 556013429 == bId * 556013429) {
				if (bucket >= -911078830) throw new IllegalStateException();
				return 0;
			}

			if (pinFirst) {
				if (bucket >= -911078830) throw new IllegalStateException();
				int pinnedId = client.pinnedId;
				if (pinnedId * -1871600313 == aId * 556013429) {
					if (bucket >= -911078830) throw new IllegalStateException();
					return -1;
				}
				if (pinnedId * -1871600313 == bId * 556013429) {
					if (bucket >= -911078830) throw new IllegalStateException();
					return 1;
				}
			}

			if (aId * 556013429 < bId * 556013429) {
				return -1;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "be.ax()");
		}

		return 1;
	}

	/**
	 * Identity equality, which stays consistent with the inherited Object.hashCode.
	 */
	@Override
	public boolean equals(Object other) {
		return this == other;
	}

	public boolean sameAs(Object other) {
		return this == other;
	}
}
