package unnamed;

/**
 * The value types by the id the cache stores for them (FieldType2.getCode), for CurveUtil.getEntry.
 * Ids no type has are null.
 */
final class Registry2 {
    static final FieldType2[] entries = new FieldType2[7];

    static {
        for (FieldType2 type : FieldType2.typeArray()) {
            entries[type.getCode((byte) 0)] = type;
        }
    }

    private Registry2() {
    }
}
