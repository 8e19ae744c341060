package unnamed;

/**
 * Static helpers of the component opcodes and the login key block.
 */
public class Constants2 {

    Constants2() {
    }

    /**
     * Makes widget the component later opcodes act on: ScriptFactory.defaultModel when primary
     * is set, ConstantStates.states otherwise. A null widget clears that slot.
     */
    static void assignWidget(ByteStream widget, boolean primary, int guard) {
        if (primary) {
            ScriptFactory.defaultModel = widget;
        } else {
            ConstantStates.states = widget;
        }
    }

    /**
     * Blanks the 24 key bytes at offset once they have been copied out, so the buffer no
     * longer carries them.
     */
    static void applyKeyMask(PacketBuffer4 buffer, int offset, byte guard) {
        byte[] data = buffer.data;
        for (int index = 0; index < 24; index++) {
            data[offset + index] = 0;
        }
    }
}
