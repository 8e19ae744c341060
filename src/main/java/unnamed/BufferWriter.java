package unnamed;

public class BufferWriter {
    BufferWriter() throws Throwable {
        throw new Error();
    }

    /**
     * Writes one byte holding 128 - value.
     */
    static void writeByteSub(PacketBuffer4 buffer, int value, byte guard) {
        buffer.writeNegOffsetByte(value, 0);
    }

    /**
     * Writes value as two bytes, low byte first.
     */
    static void writeLEShort(PacketBuffer4 buffer, int value, int guard) {
        buffer.writeByteRaw(value, 0);
        buffer.writeByteRaw(value >> 8, 0);
    }
}
