package unnamed;

/**
 * Codec of FieldType2.OBJECT. Plain objects have no wire form, so every read and write fails.
 */
final class ObjectCodec implements ValueCodec {

    ObjectCodec() {
    }

    private static UnsupportedOperationException noWireForm() {
        return new UnsupportedOperationException("object values have no wire form");
    }

    @Override
    public Object readValue(PacketBuffer4 buffer) {
        throw noWireForm();
    }

    @Override
    public void writeValue(Object value, PacketBuffer4 buffer, int check) {
        throw noWireForm();
    }

    @Override
    public void writeValueDefault(Object value, PacketBuffer4 buffer) {
        throw noWireForm();
    }

    @Override
    public Object readPacked(PacketBuffer4 buffer) {
        throw noWireForm();
    }

    @Override
    public Object readSized(PacketBuffer4 buffer, int check) {
        throw noWireForm();
    }

    @Override
    public Object readCompact(PacketBuffer4 buffer) {
        throw noWireForm();
    }

    @Override
    public Object readRaw(PacketBuffer4 buffer) {
        throw noWireForm();
    }

    @Override
    public void writeCompact(Object value, PacketBuffer4 buffer) {
        throw noWireForm();
    }
}
