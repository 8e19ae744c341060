/*
 * Lets ValueCodec callers store Long values in a PacketBuffer4. Every read method calls
 * readLongUnsigned and every write method calls writeLongFull, so a value written by any write
 * method reads back through any read method. The check argument of writeValue and readSized is not
 * used.
 */
package unnamed;

/**
 * Codec for Long values: every read form decodes one big-endian 8-byte long and every write form
 * writes one.
 */
final class LongCodec implements ValueCodec {

    LongCodec() {
    }

    @Override
    public Object readValue(PacketBuffer4 buffer) {
        return PacketBuffer4.readLongUnsigned(buffer, -1570910694);
    }

    @Override
    public void writeValue(Object value, PacketBuffer4 buffer, int check) {
        // The cast throws ClassCastException when value is not a Long, such as an Integer, before
        // writeLongFull is called.
        PacketBuffer4.writeLongFull(buffer, (Long) value);
    }

    @Override
    public void writeValueDefault(Object value, PacketBuffer4 buffer) {
        PacketBuffer4.writeLongFull(buffer, (Long) value);
    }

    @Override
    public Object readPacked(PacketBuffer4 buffer) {
        return PacketBuffer4.readLongUnsigned(buffer, -1570910694);
    }

    @Override
    public Object readSized(PacketBuffer4 buffer, int check) {
        return PacketBuffer4.readLongUnsigned(buffer, -1570910694);
    }

    @Override
    public Object readCompact(PacketBuffer4 buffer) {
        return PacketBuffer4.readLongUnsigned(buffer, -1570910694);
    }

    @Override
    public Object readRaw(PacketBuffer4 buffer) {
        return PacketBuffer4.readLongUnsigned(buffer, -1570910694);
    }

    @Override
    public void writeCompact(Object value, PacketBuffer4 buffer) {
        PacketBuffer4.writeLongFull(buffer, (Long) value);
    }
}
