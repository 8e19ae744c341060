/*
 * Holds one enabled flag and four signed byte values; several buffer readers fill them and two
 * methods copy them onto an ArrayUtil target. All four readers consume the same five-byte layout
 * in the same order, so the same bytes give the same record whichever reader parses them. The
 * static helpers sum box fields, build an event entry and look up a name pair in an archive.
 */
package unnamed;

public class SettingsRecord extends NameCodec {

	public static final int DEFAULT_FLAG = 1;
	static final int MAX_LEVEL = 66;
	static PageCache sharedCache;

	byte depth;
	byte height;
	byte sizeX;
	byte offsetX;
	boolean enabled;
	final PacketRouter router;

	public static int getTotal(BoundsBox2 box) {
		// Returns the sum of two box fields, each multiplied by a fixed constant, with int
		// overflow wrapping.
		return -1634884605 * box.halfX + box.centerX * -144413859;
	}

	static ScriptEventBuilderImpl newEntry(int id, byte guard) {
		try {
			ScriptEventBuilderImpl builder = new ScriptEventBuilderImpl();
			// The id is stored multiplied by a constant, not as it was passed in.
			builder.id = 1348249451 * id;
			return builder;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hl.ax(" + ')');
		}
	}

	public static boolean containsNamePair(Archive archive, String groupName, String fileName) {
		// a missing archive fails here with a NullPointerException
		if (archive == null) {
			archive.ensureLoaded();
		}

		// Both names are lower-cased before hashing, so lookups ignore case; the group found by
		// its hash picks which file-name table the file's hash is looked up in.
		groupName = groupName.toLowerCase();
		fileName = fileName.toLowerCase();
		int groupHash = Scheduler.nameHash(groupName, (byte) 1);
		int group = archive.groupNameTable.lookup(groupHash, -1517642326);
		return archive.hasFile(group, archive.fileNameTables[group].lookup(Scheduler.nameHash(fileName, (byte) 1), -1716508672), 1917330139);
	}

	SettingsRecord(PacketRouter router) {
		this.router = router;
	}

	@Override
	void readFlags(PacketBuffer4 buffer) {
		// Only a byte equal to 1 sets enabled; 0 or any other value, such as 2, clears it.
		enabled = buffer.readUnsignedByteRaw(2144476633) == 1;
		offsetX = buffer.readByteRaw(1204246655);
		height = buffer.readByteRaw(1318509744);
		depth = buffer.readByteRaw(549291648);
		sizeX = buffer.readByteRaw(1873583382);
	}

	@Override
	void readValues(PacketBuffer4 buffer) {
		enabled = buffer.readUnsignedByteRaw(1229544307) == 1;
		offsetX = buffer.readByteRaw(1597008626);
		height = buffer.readByteRaw(966959250);
		depth = buffer.readByteRaw(-2021839322);
		sizeX = buffer.readByteRaw(352524342);
	}

	@Override
	void readHeader(PacketBuffer4 buffer) {
		enabled = buffer.readUnsignedByteRaw(1533105306) == 1;
		offsetX = buffer.readByteRaw(201624185);
		height = buffer.readByteRaw(-877284104);
		depth = buffer.readByteRaw(-634907812);
		sizeX = buffer.readByteRaw(1542479062);
	}

	@Override
	void applyTo(ArrayUtil target, byte guard) {
		try {
			target.enabled = enabled;
			target.offsetX = offsetX;
			target.height = height;
			target.depth = depth;
			target.sizeX = sizeX;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hl.ao(" + ')');
		}
	}

	@Override
	void resetTo(ArrayUtil target) {
		target.enabled = enabled;
		target.offsetX = offsetX;
		target.height = height;
		target.depth = depth;
		target.sizeX = sizeX;
	}

	@Override
	void readState(PacketBuffer4 buffer, byte guard) {
		try {
			enabled = buffer.readUnsignedByteRaw(1294810038) == 1;
			offsetX = buffer.readByteRaw(768633320);
			height = buffer.readByteRaw(-946669772);
			depth = buffer.readByteRaw(-1785718518);
			sizeX = buffer.readByteRaw(1901347532);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hl.ax(" + ')');
		}
	}
}
