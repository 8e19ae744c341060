/*
 * Holds a label and four integer slots (pages, capacity, offset, limit) for subclasses to build
 * on; being abstract, it is only instantiated through a subclass. Each slot is written by setters
 * that multiply by one constant and read by getters that multiply by another. Several setters
 * write the same slot with the same multiplier, and several getters share one read expression, so
 * those are interchangeable. Some getters use a different multiplier instead. Two static helpers
 * act on other objects: one copies an EventBuffer counter into its valueQ, the other sets a
 * buffer's offset.
 */
package unnamed;

// Field values are stored multiplied by constants and decoded again on read.
public abstract class ObjectSlots {
	static final int SIZE_LIMIT = 32;
	static final int FLAG_ONE = 1;
	public static final int MAX_CODE = 66;
	String label;
	int pages = 0;
	/**
	 * These start values are read back through the getters' multipliers like any stored value.
	 */
	int capacity = -442446545;
	int offset = -906857923;
	int limit = 1703882211;

	ObjectSlots() {
	}

	public void setErrorCode(int value, short unused) {
		try {
			// Writes the capacity slot with the same multiplier as resetCapacity; getType reads it
			// back.
			this.capacity = value * 442446545;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qo.ae(" + ')');
		}
	}

	public void setState(int value, int unused) {
		try {
			// setPageCount, resetPages and updatePages store pages with this same multiplier;
			// getIndex and getPageCount read it with one shared expression.
			this.pages = value * -1615624677;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qo.ap(" + ')');
		}
	}

	public void setSeedA(int value, int unused) {
		try {
			// applyOffset and setOffsetOf store offset with this same multiplier; getOffset reads
			// it back.
			this.offset = value * 906857923;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qo.ak(" + ')');
		}
	}

	public int getType(int unused) {
		try {
			return this.capacity * 1057515057;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qo.at(" + ')');
		}
	}

	public int getOffset(int unused) {
		try {
			return this.offset * -2024682773;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qo.ah(" + ')');
		}
	}

	public int getIndex(int unused) {
		try {
			return this.pages * 1049093139;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qo.ar(" + ')');
		}
	}

	public String getName(int unused) {
		try {
			return this.label;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qo.bd(" + ')');
		}
	}

	public void setSeedB(int value, byte unused) {
		try {
			// resetLimit, applyLimit and updateLimit use this same multiplier; getLimit,
			// getLimitTotal and getLimitCount all read limit with one expression, so they return
			// the same value.
			this.limit = value * -1703882211;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qo.ac(" + ')');
		}
	}

	public int getLimit(byte unused) {
		try {
			return this.limit * -1609662411;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qo.az(" + ')');
		}
	}

	public void setErrorMessage(String label, int unused) {
		try {
			this.label = label;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qo.bf(" + ')');
		}
	}

	public void resetCapacity(int cap) {
		this.capacity = cap * 442446545;
	}

	public void setPageCount(int ctr) {
		this.pages = ctr * -1615624677;
	}

	public void resetPages(int ctr) {
		this.pages = ctr * -1615624677;
	}

	public void resetLimit(int lim) {
		this.limit = lim * -1703882211;
	}

	public int getPageCount() {
		return this.pages * 1049093139;
	}

	public int getPageTotal() {
		// Uses a different multiplier from getPageCount and getIndex.
		return this.pages * -1432771453;
	}

	public int getOffsetTotal() {
		// Uses a different multiplier from getOffset.
		return this.offset * 1198742052;
	}

	public void applyLimit(int val) {
		this.limit = val * -1703882211;
	}

	public void applyOffset(int val) {
		this.offset = val * 906857923;
	}

	public int getCapacityTotal() {
		// Uses a different multiplier from getType.
		return this.capacity * -1449718982;
	}

	public int getLimitTotal() {
		return this.limit * -1609662411;
	}

	public int getLimitCount() {
		return this.limit * -1609662411;
	}

	public void updateLimit(int val) {
		this.limit = val * -1703882211;
	}

	public void updatePages(int val) {
		this.pages = val * -1615624677;
	}

	public static void syncRecordSize(EventBuffer entry) {
		// Overwrites valueQ with the same EventBuffer's counter multiplied by a constant; entry
		// must be non-null.
		entry.valueQ = entry.counter * 1223961491;
	}

	/**
	 * For a non-null buffer this stores off in the same form as applyOffset.
	 */
	public static void setOffsetOf(ObjectSlots buf, int off) {
		if (buf == null)
			buf.resetLimit(off);
		else
			buf.offset = off * 906857923;
	}

	public static String readLabel(ObjectSlots entry) {
		// Returns the label last set by setErrorMessage, or null if none was ever set.
		return entry.label;
	}
}
