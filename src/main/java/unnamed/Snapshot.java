/*
 * Mutable record of eight fields that can be filled from another Snapshot. copyFields, copyState,
 * copyValues and copyAll each assign the same eight fields one to one, and copyFrom routes through
 * copyFields with this as the target.
 */
package unnamed;

public class Snapshot {
	static RangeBounds bounds;
	boolean flag;
	int start;
	int value;
	int level;
	int offset;
	int size;
	int count;
	/**
	 * A copy assigns this reference rather than cloning the SoundEffect, so both snapshots point
	 * at the same owner.
	 */
	SoundEffect owner;

	Snapshot() {
	}

	public static int getActorId(ActorUpdater arg) {
		return arg.id * 688329875;
	}

	/**
	 * A null source makes the first read throw NullPointerException, which the catch rewraps; the
	 * int argument plays no part in the copy.
	 */
	public static void copyFields(Snapshot target, Snapshot source, int arg) {
		if (target == null) {
			// dereferences null to raise a NullPointerException
			target.copyPartial(target, arg);
		}
		try {
			target.value = source.value;
			target.owner = source.owner;
			target.start = source.start;
			target.size = source.size;
			target.count = source.count;
			target.level = source.level;
			target.offset = source.offset;
			target.flag = source.flag;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "sw.ax()");
		}
	}

	/**
	 * A plain copy with no wrapping, so a null other throws NullPointerException directly.
	 */
	void copyState(Snapshot other) {
		this.value = other.value;
		this.owner = other.owner;
		this.start = other.start;
		this.size = other.size;
		this.count = other.count;
		this.level = other.level;
		this.offset = other.offset;
		this.flag = other.flag;
	}

	void copyValues(Snapshot other) {
		this.value = other.value;
		this.owner = other.owner;
		this.start = other.start;
		this.size = other.size;
		this.count = other.count;
		this.level = other.level;
		this.offset = other.offset;
		this.flag = other.flag;
	}

	void copyAll(Snapshot other) {
		this.value = other.value;
		this.owner = other.owner;
		this.start = other.start;
		this.size = other.size;
		this.count = other.count;
		this.level = other.level;
		this.offset = other.offset;
		this.flag = other.flag;
	}

	void copyPartial(Snapshot other, int arg) {
		try {
			int count = other.count;
			this.owner = other.owner;
			this.level = other.value;
			this.value = other.level;
			this.size = other.start;
			this.size = other.size;
			this.level = other.value;
			this.flag = other.flag;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "sw.ax()");
		}
	}

	public void copyFrom(Snapshot other) {
		copyFields(this, other, -2012400957);
	}
}
