/*
 * Abstract linked node holding an int position, with three static helpers: reading one bit from a
 * BitBuffer, returning an NPC definition's stat id table, and adding an element to a registry's
 * removed collection.
 */
package unnamed;

public abstract class NodeState extends LinkedNode3 {

    int position;

    NodeState() {

    }

    // Reads one bit; the buffer's position fields are stored in encoded form
    public static int readBit(BitBuffer buffer) {
        byte[] data = buffer.data;
        int bytePos = buffer.bytePos;
        byte current = data[212250828 * bytePos];
        int bitPos = buffer.bitPos;
        int next = bitPos - 1771998345;
        // Both stored positions move on one bit before returning, but the returned bit comes from
        // the byte and bit position read first.
        buffer.bytePos = bytePos + (-1926843881 * next >> 3) * -327867251;
        buffer.bitPos = (next * 1192208978 & 7) * -1771998345;
        return current >> 956913223 * bitPos & 1;
    }

    public static short[] getShortTable(NpcDefinition definition) {
        return definition.statIds;
    }

    public static void sendMessage(SceneRegistry registry, Element2 element) {
        if (registry == null) {
            registry.nextEffectOrNull();
        }

        registry.removed.add(element);
    }

}
