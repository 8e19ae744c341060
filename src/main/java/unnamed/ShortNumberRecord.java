/*
 * Holds one member update read from a PacketBuffer4 and applies it to the matching ClanMember2 of
 * a ClanChannelImpl. Every read variant consumes the same layout: a discarded leading unsigned
 * byte, an unsigned short index, a signed flags byte, an unsigned short count, a discarded
 * unsigned long, a C string label and a discarded trailing byte. Every write variant finds the
 * member by index and overwrites its rankId, worldId and nameHolder with whatever a read last
 * stored. The two numeric fields are stored multiplied by one constant and multiplied by another
 * wherever they are used.
 */
package unnamed;

public class ShortNumberRecord extends StreamCodec {
	final EntryChain chain;
	// Integer fields hold values scaled by obfuscation multipliers
	int index = 1011516607;
	/**
	 * Copied unchanged into the member's rankId.
	 */
	byte flags;
	/**
	 * Scaled before being written to the member's worldId.
	 */
	int count;
	/**
	 * Null until a read; wrapped in a TaggedString as the member's name.
	 */
	String label;
	static final int SIZE_SMALL = 2;
	static final int SIZE_B = 19;
	static final int SIZE_MEDIUM = 7;
	
	ShortNumberRecord(EntryChain owner) {
		this.chain = owner;
	}
	
	/**
	 * Draws one quad from the given texture coordinates and colours, then returns
	 * PathState.intersectDistance computed from right, faceCount, top, several scaled static
	 * values and the model's bounds at startIdx. Any RuntimeException is rethrown wrapped with a
	 * method tag.
	 */
	static int measureAndDraw(Model2 model, int startIdx, int right, int faceCount, int top, float u1, float v1, float u2, float v2, int color, int secondaryColor, int renderType, int drawMode) {
		try {
			TextureStore.drawQuad(u1, v1, u2, v2, color, secondaryColor, renderType, (short)16562);
			return PathState.intersectDistance(right, faceCount, top, Floor1Decoder.instanceCount * -1976614983, Scene.originY * -1332716733, HttpFetcher.activeFetchCount * -1671421651, TopBound.bound * -636532857, BitConfig.legacyKey * 619418695, Scene.originZ * 2123875145, model.boundsOf(startIdx), (byte)1);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "id.aw()");
		}
	}
	
	public static boolean isEmpty(WorldView2 worldView) {
		// A null argument is dereferenced on purpose so that it fails immediately
		if (worldView == null) {
			worldView.validate();
		}
		
		// True when the scaled entry count is zero.
		return worldView.entryCount * 210542743 == 0;
	}
	
	public static int getSize(HighlightState state) {
		// Returns the stored match start after scaling.
		return state.matchStart * 1905929281;
	}
	
	@Override
	void writeTo(ClanChannelImpl channel) {
		// The scaled index selects the member, and the cast throws ClassCastException for an entry
		// of another type.
		ClanMember2 member = (ClanMember2)channel.members.get(this.index * 877466817);
		member.rankId = this.flags;
		member.worldId = this.count * 971747627;
		member.nameHolder = new TaggedString(this.label);
	}
	
	@Override
	void read(PacketBuffer4 buffer) {
		// The reads must follow the stream layout in this order; dropping or reordering one shifts
		// every later field.
		buffer.readUnsignedByteRaw(1801955836);
		this.index = buffer.readUnsignedShortRaw(-284563019) * -1011516607;
		this.flags = buffer.readByteRaw(373984234);
		this.count = buffer.readUnsignedShortRaw(-284563019) * -971869737;
		// The long is read only to advance past it.
		PacketBuffer4.readLongUnsigned(buffer, -696353643);
		this.label = buffer.readCStringRaw((byte)0);
		// ShortTextRecord's layout has no trailing byte; this one is discarded.
		buffer.readUnsignedByteRaw(2134891244);
	}
	
	@Override
	void readAlt(PacketBuffer4 buffer) {
		// Same layout and steps as read.
		buffer.readUnsignedByteRaw(2132948752);
		this.index = buffer.readUnsignedShortRaw(-284563019) * -1011516607;
		this.flags = buffer.readByteRaw(1127418373);
		this.count = buffer.readUnsignedShortRaw(-284563019) * -971869737;
		PacketBuffer4.readLongUnsigned(buffer, 1524825611);
		this.label = buffer.readCStringRaw((byte)0);
		buffer.readUnsignedByteRaw(1207442714);
	}
	
	@Override
	void readLegacy(PacketBuffer4 buffer) {
		buffer.readUnsignedByteRaw(1614124320);
		this.index = buffer.readUnsignedShortRaw(-284563019) * -1011516607;
		this.flags = buffer.readByteRaw(780822570);
		this.count = buffer.readUnsignedShortRaw(-284563019) * -971869737;
		PacketBuffer4.readLongUnsigned(buffer, -1597990683);
		this.label = buffer.readCStringRaw((byte)0);
		buffer.readUnsignedByteRaw(1541172312);
	}
	
	@Override
	void writeWithFlag(ClanChannelImpl channel, int flag) {
		try {
			// Same assignments as writeTo, but a RuntimeException is rethrown wrapped with this
			// method's tag.
			ClanMember2 member = (ClanMember2)channel.members.get(this.index * 877466817);
			member.rankId = this.flags;
			member.worldId = this.count * 971747627;
			member.nameHolder = new TaggedString(this.label);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "id.ao()");
		}
	}
	
	@Override
	void writeDefault(ClanChannelImpl channel) {
		ClanMember2 member = (ClanMember2)channel.members.get(this.index * 877466817);
		member.rankId = this.flags;
		member.worldId = this.count * 971747627;
		member.nameHolder = new TaggedString(this.label);
	}
	
	@Override
	void readDefault(PacketBuffer4 buffer) {
		buffer.readUnsignedByteRaw(1387769564);
		this.index = buffer.readUnsignedShortRaw(-284563019) * -1011516607;
		this.flags = buffer.readByteRaw(-1514201158);
		this.count = buffer.readUnsignedShortRaw(-284563019) * -971869737;
		PacketBuffer4.readLongUnsigned(buffer, -1082025932);
		this.label = buffer.readCStringRaw((byte)0);
		buffer.readUnsignedByteRaw(1608970210);
	}
	
	@Override
	void readWithMode(PacketBuffer4 buffer, byte mode) {
		try {
			// Same reads as read, with failures wrapped like writeWithFlag.
			buffer.readUnsignedByteRaw(1406931413);
			this.index = buffer.readUnsignedShortRaw(-284563019) * -1011516607;
			this.flags = buffer.readByteRaw(-1251469432);
			this.count = buffer.readUnsignedShortRaw(-284563019) * -971869737;
			PacketBuffer4.readLongUnsigned(buffer, 75751146);
			this.label = buffer.readCStringRaw((byte)0);
			buffer.readUnsignedByteRaw(1557095910);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "id.ax()");
		}
	}
}
