/*
 * Fixed set of seventeen ChatMode constants, each holding an id, an index and a group, all stored
 * multiplied by constants and read back through other constants. getIndex, getCode, getValueAlt
 * and getIntValue all compute the same index product, while getGroup and the static getGroupValue
 * read the group. CacheWriteTask uses that group as an array column.
 */
package unnamed;

public class ChatMode implements Flagged {
	static final int GROUP_LIMIT = 64;
	static int instanceCount = 0;
	// Eye x of the last pick ray (Scene; stored times a multiplier).
	static int offsetX;
	/**
	 * Groups repeat across constants: MODE_1, MODE_10 and MODE_16 all pass group 0, and MODE_0
	 * passes -1, so a group does not identify one mode.
	 */
	static final ChatMode MODE_0 = new ChatMode(0, 0, null, -1, -1);
	static final ChatMode MODE_1 = new ChatMode(1, 1, null, 0, 2);
	static final ChatMode MODE_2 = new ChatMode(2, 2, null, 1, 2);
	static final ChatMode MODE_3 = new ChatMode(3, 3, null, 2, 2);
	static final ChatMode MODE_4 = new ChatMode(4, 4, null, 3, 1);
	static final ChatMode MODE_5 = new ChatMode(5, 5, null, 4, 1);
	static final ChatMode MODE_6 = new ChatMode(6, 6, null, 5, 1);
	static final ChatMode MODE_7 = new ChatMode(7, 7, null, 6, 3);
	static final ChatMode MODE_8 = new ChatMode(8, 8, null, 7, 3);
	static final ChatMode MODE_9 = new ChatMode(9, 9, null, 8, 3);
	static final ChatMode MODE_10 = new ChatMode(10, 10, null, 0, 7);
	static final ChatMode MODE_11 = new ChatMode(11, 11, null, 1, 7);
	static final ChatMode MODE_12 = new ChatMode(12, 12, null, 2, 7);
	static final ChatMode MODE_13 = new ChatMode(13, 13, null, 3, 7);
	static final ChatMode MODE_14 = new ChatMode(14, 14, null, 4, 7);
	static final ChatMode MODE_15 = new ChatMode(15, 15, null, 5, 7);
	static final ChatMode MODE_16 = new ChatMode(16, 16, null, 0, 5);
	final int id;
	final int index;
	final int group;

	ChatMode(int id, int index, String label, int group, int extra) {
		this.id = id * 205294887;
		this.index = index * -1512519693;
		this.group = group * 2132639797;
	}

	public static int getGroupOf(ActorUpdater actor) {
		return actor.id * 688329875;
	}

	/**
	 * The byte argument does not affect the result, which is the stored group times a constant,
	 * the same value getGroup returns.
	 */
	public static int getGroupValue(ChatMode mode, byte arg) {
		if (mode == null) {
			// dereferences null to raise a NullPointerException
			return mode.getIndex(arg);
		}
		try {
			return mode.group * 640274973;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "ss.ai()");
		}
	}

	int getGroup() {
		return this.group * 640274973;
	}

	int getIndex(byte arg) {
		try {
			return this.index * 434907451;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "ss.ai()");
		}
	}

	@Override
	public int getCode(byte arg) {
		try {
			return this.index * 434907451;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "ss.ao()");
		}
	}

	@Override
	public int getValueAlt() {
		return this.index * 434907451;
	}

	@Override
	public int getIntValue() {
		return this.index * 434907451;
	}
}
