/*
 * Defines nine fixed PacketType constants, each pairing a code with a size. values(), allTypes()
 * and listTypes() each build a new array of the same nine constants in the same order, which is
 * not the declaration order. The Flagged getters all derive their result from size, not code.
 */
package unnamed;

public class PacketType implements Flagged {
	public static CachedFile[] values;
	static final PacketType FIRST = new PacketType(1, 2);
	final int code;
	static final int CODE_LIMIT = 90;
	static final PacketType NONE = new PacketType(0, -1);
	static final PacketType SIZE_3 = new PacketType(2, 3);
	final int size;
	static final PacketType SIZE_4 = new PacketType(3, 4);
	static final PacketType SIZE_5 = new PacketType(4, 5);
	static final PacketType SIZE_6 = new PacketType(5, 6);
	static final PacketType SIZE_14 = new PacketType(6, 14);
	static final PacketType SIZE_19 = new PacketType(7, 19);
	static final PacketType SIZE_22 = new PacketType(8, 22);

	/**
	 * Both arguments are stored multiplied by fixed constants, so the raw fields never equal the
	 * passed numbers; readers apply their own multiplier instead of using the fields directly.
	 */
	PacketType(int code, int size) {
		this.code = code * -1133844915;
		this.size = size * -438242605;
	}

	/**
	 * Builds a fresh array on every call, so a caller that changes the array does not affect the
	 * constants or other callers.
	 */
	static PacketType[] values() {
		return new PacketType[] { SIZE_3, SIZE_5, SIZE_14, NONE, SIZE_19, SIZE_22, SIZE_6, SIZE_4, FIRST };
	}

	static PacketType[] allTypes() {
		return new PacketType[] { SIZE_3, SIZE_5, SIZE_14, NONE, SIZE_19, SIZE_22, SIZE_6, SIZE_4, FIRST };
	}

	static PacketType[] listTypes() {
		return new PacketType[] { SIZE_3, SIZE_5, SIZE_14, NONE, SIZE_19, SIZE_22, SIZE_6, SIZE_4, FIRST };
	}

	public static int getLength(EventBuffer buf) {
		return buf.headB * 1499329405;
	}

	@Override
	public int getCode(byte marker) {
		try {
			return this.size * -1951648421;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bj.ao()");
		}
	}

	@Override
	public int getValueAlt() {
		return this.size * -1951648421;
	}

	@Override
	public int getIntValue() {
		return this.size * -1951648421;
	}
}
