/*
 * Abstract base for records decoded from a PacketBuffer4 through several read variants and then
 * applied to a ClanChannelImpl through several write variants. Each subclass must implement all of
 * them.
 */
package unnamed;

public abstract class StreamCodec extends LinkedNode3 {
    static final int FLAG_A = 28;
    static final int FLAG_B = 123;
    static final int FLAG_C = 104;
    static int instanceCount;

    StreamCodec() {
    }

    abstract void writeTo(ClanChannelImpl channel);

    abstract void read(PacketBuffer4 buffer);

    abstract void readAlt(PacketBuffer4 buffer);

    abstract void readLegacy(PacketBuffer4 buffer);

    abstract void writeWithFlag(ClanChannelImpl channel, int flag);

    abstract void writeDefault(ClanChannelImpl channel);

    abstract void readDefault(PacketBuffer4 buffer);

    abstract void readWithMode(PacketBuffer4 buffer, byte mode);
}
