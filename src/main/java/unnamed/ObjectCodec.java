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

    /**
     * Places the world entities of view that are drawn in mode (Actor4.modeOption), in the order
     * of the view's entity ids, as NodeComparator2.processTargetAction places the target entity.
     * The target entity (Client2.targetIndex) is placed before the modes (FieldType) and skipped.
     */
    static void applyMode(WorldView2 view, ModeOption mode, int guard) {
        for (int i = 0; i < view.keys.size(871311613); i++) {
            int id = view.keys.get(i, 1582405129);
            if (id == Client2.targetIndex * -1948359803) {
                continue;
            }
            Actor4 entity = (Actor4) view.entries.lookup(id);
            if (entity != null && entity.modeOption == mode) {
                NodeComparator2.processTargetAction(view, entity, false, -1371609453);
            }
        }
    }
}
