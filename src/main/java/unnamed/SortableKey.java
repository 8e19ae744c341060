/*
 * Orders keys by their offset field for the Ignore interface and holds a static state switch.
 * Every comparison method casts the other object to SortableKey and delegates to compareOffsets,
 * which subtracts the decoded offsets, so sorting is ascending by offset. resetState either sets
 * BlockRenderer.mode from the login state or hands off to EntityUpdateDecoder.
 */
package unnamed;

import net.runelite.api.Ignore;

public class SortableKey extends Entity2 implements Ignore {
	static final int CODE_A = 2;
	static final int CODE_B = 2;
	int offset;

	SortableKey() {
	}

	static void resetState(int value) {
		try {
			if (NameHasher.isEnabled(1560170063)) {
				// When enabled, a value at or above this bound throws IllegalStateException, which
				// the catch passes through MapRegion3.wrapException.
				if (value >= 281521799) {
					throw new IllegalStateException();
				}
				// The mode gets a constant only when logged in with a non-empty name; a null or
				// empty name gives 0.
				BlockRenderer.mode = client.loggedIn && BlockRenderer.name != null && !BlockRenderer.name.isEmpty() ? 1588703897 : 0;
			} else {
				EntityUpdateDecoder.enterState(1242180793);
			}
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "sq.aj()");
		}
	}

	public static int compareOffsets(SortableKey a, SortableKey b, byte arg) {
		// A null first key reaches compareOffset on null and so throws NullPointerException.
		if (a == null) {
			return a.compareOffset(a, arg);
		} else {
			try {
				// Returns a raw difference rather than -1, 0 or 1: decoded offsets 7 and 3 give 4,
				// so callers should test only the sign.
				return a.offset * 1845406975 - b.offset * 1845406975;
			} catch (RuntimeException exception) {
				throw MapRegion3.wrapException(exception, "sq.ax()");
			}
		}
	}

	@Override
	public int compareEntity(Entity2 other) {
		// An argument that is not a SortableKey throws ClassCastException at the cast.
		return compareOffsets(this, (SortableKey) other, (byte) 87);
	}

	@Override
	public int compareObject(Object other) {
		return compareOffsets(this, (SortableKey) other, (byte) 14);
	}

	@Override
	public int compareNode(Entity2 other) {
		return compareOffsets(this, (SortableKey) other, (byte) 52);
	}

	@Override
	public int compareEntry(Entity2 other) {
		return compareOffsets(this, (SortableKey) other, (byte) 101);
	}

	@Override
	public int compareGuarded(Entity2 other, int value) {
		try {
			return compareOffsets(this, (SortableKey) other, (byte) 126);
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "sq.ak()");
		}
	}

	int offsetDifference(SortableKey other) {
		return this.offset * 1845406975 - other.offset * 1845406975;
	}

	@Override
	public int compareAny(Object other) {
		return compareOffsets(this, (SortableKey) other, (byte) 100);
	}

	@Override
	public int compareOrder(Entity2 other) {
		return compareOffsets(this, (SortableKey) other, (byte) 35);
	}

	int compareOffset(SortableKey other, byte arg) {
		try {
			return this.offset * 1845406975 - other.offset * 1845406975;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "sq.ax()");
		}
	}

	@Override
	public int compareRank(Entity2 other) {
		return compareOffsets(this, (SortableKey) other, (byte) 32);
	}

	@Override
	public int compareKey(Entity2 other) {
		return compareOffsets(this, (SortableKey) other, (byte) 68);
	}

	@Override
	public int compareTo(Object other) {
		try {
			return compareOffsets(this, (SortableKey) other, (byte) 33);
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "sq.compareTo()");
		}
	}
}
