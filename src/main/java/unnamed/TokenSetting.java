/*
 * Holds a 16-bit value and a boolean read from a packet buffer and hands both to an ArrayUtil
 * target through applyFlag. Every read override decodes an unsigned short followed by one byte,
 * and the flag is true only when that byte is exactly 1. A static helper sets the three
 * coordinates of a Vector3.
 */
package unnamed;

public class TokenSetting extends NameCodec {

    int value;
    /**
     * True only for byte value 1; 0, 2 or 255 all give false.
     */
    boolean flag;
    static final int MAX_TOKENS = 11;
    static final String TOKENS_PATH = "game-session/v1/tokens";
    static final int MAX_SLOTS = 0x5B;
    final PacketRouter outer;

    TokenSetting(PacketRouter router) {
        super();
        this.value = 452437665;
        this.outer = router;
    }

    /**
     * Writes x, y and z directly into the vector's fields.
     */
    public static void setVector(Vector3 vector, float x, float y, float z) {
        if (vector == null) {
            vector.setCoords(x, x, x);
        }

        vector.x = x;
        vector.y = y;
        vector.z = z;
    }

    @Override
    void readFlags(PacketBuffer4 buf) {
        this.value = buf.readUnsignedShortRaw(-284563019) * -452437665;
        this.flag = buf.readUnsignedByteRaw(1793774729) == 1;
    }

    @Override
    void readValues(PacketBuffer4 buf) {
        this.value = buf.readUnsignedShortRaw(-284563019) * -452437665;
        this.flag = buf.readUnsignedByteRaw(1332836048) == 1;
    }

    @Override
    void readHeader(PacketBuffer4 buf) {
        this.value = buf.readUnsignedShortRaw(-284563019) * -452437665;
        this.flag = buf.readUnsignedByteRaw(1303568459) == 1;
    }

    @Override
    void applyTo(ArrayUtil target, byte check) {
        try {
            target.applyFlag(value * -285588833, this.flag, (byte) -91);

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "iu.ao(" + ')');
        }
    }

    @Override
    void resetTo(ArrayUtil target) {
        target.applyFlag(value * -285588833, this.flag, (byte) 21);
    }

    /**
     * flag is assigned only after the mode test, so when enabled is true and mode is 32 or less,
     * the exception leaves the previous flag while value has already been overwritten.
     */
    @Override
    void readState(PacketBuffer4 buf, byte mode) {
        try {
            this.value = buf.readUnsignedShortRaw(-284563019) * -452437665;
            boolean enabled = buf.readUnsignedByteRaw(1677881195) == 1;
            if (enabled && mode <= 32) {
                throw new IllegalStateException();
            }

            this.flag = enabled;

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "iu.ax(" + ')');
        }
    }
}
