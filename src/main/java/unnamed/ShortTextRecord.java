/*
 * Holds one member update read from a PacketBuffer4 and applies it to a ClanMember2 of a
 * ClanChannelImpl, like ShortNumberRecord but without the discarded bytes before and after the
 * record. Every read variant takes an unsigned short key, a signed flags byte, an unsigned short
 * size, a skipped unsigned long and a C string text. Every write variant finds the member by key
 * and sets its rankId, worldId and nameHolder from these.
 */
package unnamed;

public class ShortTextRecord extends StreamCodec {
	// Integer fields hold values scaled by obfuscation multipliers
	int key = -2086589583;
	byte flags;
	int size;
	String text;
	final EntryChain chain;
	static int sequence;

	ShortTextRecord(EntryChain owner) {
		this.chain = owner;
	}

	@Override
	void writeTo(ClanChannelImpl channel) {
		// The scaled key selects the member, and the cast throws ClassCastException for an entry
		// of another type.
		ClanMember2 member = (ClanMember2)channel.members.get(this.key * -1127757201);
		member.rankId = this.flags;
		// size is scaled before it becomes worldId, and text becomes the name.
		member.worldId = this.size * 639124299;
		member.nameHolder = new TaggedString(this.text);
	}

	@Override
	void read(PacketBuffer4 buffer) {
		// Starts directly at the key, with no leading byte, unlike ShortNumberRecord.
		this.key = buffer.readUnsignedShortRaw(-284563019) * 2086589583;
		this.flags = buffer.readByteRaw(-1899601565);
		this.size = buffer.readUnsignedShortRaw(-284563019) * -1913892041;
		// The long is read only to move past it; the text follows directly.
		PacketBuffer4.readLongUnsigned(buffer, -354293262);
		this.text = buffer.readCStringRaw((byte)0);
	}

	@Override
	void readAlt(PacketBuffer4 buffer) {
		// Same layout as read.
		this.key = buffer.readUnsignedShortRaw(-284563019) * 2086589583;
		this.flags = buffer.readByteRaw(-109697541);
		this.size = buffer.readUnsignedShortRaw(-284563019) * -1913892041;
		PacketBuffer4.readLongUnsigned(buffer, 4462140);
		this.text = buffer.readCStringRaw((byte)0);
	}

	@Override
	void readLegacy(PacketBuffer4 buffer) {
		this.key = buffer.readUnsignedShortRaw(-284563019) * 2086589583;
		this.flags = buffer.readByteRaw(-1017939500);
		this.size = buffer.readUnsignedShortRaw(-284563019) * -1913892041;
		PacketBuffer4.readLongUnsigned(buffer, -263787989);
		this.text = buffer.readCStringRaw((byte)0);
	}

	@Override
	void writeWithFlag(ClanChannelImpl channel, int flag) {
		try {
			// A RuntimeException is rethrown wrapped with this method's tag.
			ClanMember2 member = (ClanMember2)channel.members.get(this.key * -1127757201);
			member.rankId = this.flags;
			member.worldId = this.size * 639124299;
			member.nameHolder = new TaggedString(this.text);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ia.ao()");
		}
	}

	@Override
	void writeDefault(ClanChannelImpl channel) {
		ClanMember2 member = (ClanMember2)channel.members.get(this.key * -1127757201);
		member.rankId = this.flags;
		member.worldId = this.size * 639124299;
		member.nameHolder = new TaggedString(this.text);
	}

	@Override
	void readDefault(PacketBuffer4 buffer) {
		this.key = buffer.readUnsignedShortRaw(-284563019) * 2086589583;
		this.flags = buffer.readByteRaw(1153242156);
		this.size = buffer.readUnsignedShortRaw(-284563019) * -1913892041;
		PacketBuffer4.readLongUnsigned(buffer, 2060569665);
		this.text = buffer.readCStringRaw((byte)0);
	}

	@Override
	void readWithMode(PacketBuffer4 buffer, byte mode) {
		try {
			// Same reads as read, with failures wrapped like writeWithFlag.
			this.key = buffer.readUnsignedShortRaw(-284563019) * 2086589583;
			this.flags = buffer.readByteRaw(899538408);
			this.size = buffer.readUnsignedShortRaw(-284563019) * -1913892041;
			PacketBuffer4.readLongUnsigned(buffer, 461667098);
			this.text = buffer.readCStringRaw((byte)0);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ia.ax()");
		}
	}
}
