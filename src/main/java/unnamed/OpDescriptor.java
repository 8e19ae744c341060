package unnamed;

/**
 * A bit field of one int var slot (config group 14): the slot index and the lowest and highest
 * bit of the field. Kept multiplied: arrayIndex by 1904775329 (read back times 2117948257),
 * bitStart by 1484116367 (read times 766258543), bitEnd by 1644478841 (read times -1816733495).
 */
public class OpDescriptor extends ListNode {

    int arrayIndex;

    int bitStart;

    int bitEnd;

    /** Opcode 1 carries the slot as a short and the two bit numbers as bytes; 0 ends the list. */
    void decode(PacketBuffer4 buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByteRaw(0);
            if (opcode == 0) {
                return;
            }

            if (opcode == 1) {
                this.arrayIndex = buffer.readUnsignedShortRaw(0) * 1904775329;
                this.bitStart = buffer.readUnsignedByteRaw(0) * 1484116367;
                this.bitEnd = buffer.readUnsignedByteRaw(0) * 1644478841;
            }
        }
    }
}
