/*
 * Stores a SegmentTable into one cell of the owning AnimMaya's track grid when run as a Callable.
 * The table is first initialized through initTableChecked, then placed in tracks for the PRIMARY
 * kind or extraTracks otherwise, indexed by the slot and the chat mode's group value. call()
 * returns null and rewraps runtime failures through MapRegion3.wrapException.
 */
package unnamed;

import java.util.concurrent.Callable;

public class CacheWriteTask implements Callable {
	static final int INDEX_A = 14;
	static final int INDEX_B = 9;
	static final String COMMAND_HEADER = "Cf-Waiting-Room-Command";
	static final int INDEX_C = 35;
	final AnimMaya outer;
	final SegmentTable table;
	final WorldViewKind kind;
	final ChatMode mode;
	final int slot;

	CacheWriteTask(AnimMaya outer, SegmentTable table, WorldViewKind kind, ChatMode mode, int slot) {
		this.outer = outer;
		this.table = table;
		this.kind = kind;
		this.mode = mode;
		// The slot is kept multiplied by a constant and multiplied by a different constant on each
		// read before it indexes the grid.
		this.slot = slot * 1614399799;
	}

	public static int hueOf(ColorScheme2 scheme) {
		// A null scheme reaches NullPointerException through the first branch; otherwise the
		// result is baseHue times a constant.
		return scheme == null ? scheme.getSecondaryHueValue() : scheme.baseHue * -1528023393;
	}

	/**
	 * Same store as call() but without the exception wrapping; an out-of-range slot or group
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public Object writeSlotA() {
		SegmentTable.initTableChecked(table, 1069771089);
		(this.kind == WorldViewKind.PRIMARY ? this.outer.tracks : this.outer.extraTracks)[this.slot * 865221767][ChatMode.getGroupValue(this.mode, (byte) 16)] = table;
		return null;
	}

	public Object writeSlotB() {
		SegmentTable.initTableChecked(table, 1717827615);
		(this.kind == WorldViewKind.PRIMARY ? this.outer.tracks : this.outer.extraTracks)[this.slot * 865221767][ChatMode.getGroupValue(this.mode, (byte) 63)] = table;
		return null;
	}

	public Object writeSlotC() {
		SegmentTable.initTableChecked(table, 883851903);
		(this.kind == WorldViewKind.PRIMARY ? this.outer.tracks : this.outer.extraTracks)[this.slot * 865221767][ChatMode.getGroupValue(this.mode, (byte) 73)] = table;
		return null;
	}

	public Object writeSlotD() {
		SegmentTable.initTableChecked(table, 1225557062);
		(this.kind == WorldViewKind.PRIMARY ? this.outer.tracks : this.outer.extraTracks)[this.slot * 865221767][ChatMode.getGroupValue(this.mode, (byte) 72)] = table;
		return null;
	}

	@Override
	public Object call() {
		try {
			SegmentTable.initTableChecked(table, 1787512059);
			(this.kind == WorldViewKind.PRIMARY ? this.outer.tracks : this.outer.extraTracks)[this.slot * 865221767][ChatMode.getGroupValue(this.mode, (byte) 45)] = table;
			return null;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "st.call()");
		}
	}
}
