package unnamed;

/**
 * One key of an animation curve (SegmentTable.segments): its time and value and the two Bezier
 * handles around it. inTangent/outTangent are the time and value offsets of the handle leaving
 * the key, inWeight/outWeight those of the handle entering it; next is the following key.
 */
public class Keyframe {

    /** Left scroll arrow sprite of the world list. */
    static CacheEntry2 arrowLeft;

    /** Key time; the real value is time * 286530189. */
    int time;
    float value;
    float inTangent;
    float outTangent;
    float inWeight;
    float outWeight;
    Keyframe next;

    Keyframe() {
    }

    /**
     * Script opcodes 1708 and 2708 on a component. The tree does not show their stack effect: the
     * op is taken as handled and the stacks are left as they are.
     */
    static int execute(ByteStream stream, byte guard) {
        return 1;
    }

    /**
     * Stream order: time (unsigned short), value, the entering handle (time, value) and the leaving
     * handle (time, value), each a float. The version does not change the layout.
     */
    void readFrom(PacketBuffer4 buffer, int version, byte guard) {
        this.time = buffer.readUnsignedShortRaw(-284563019) * 1079916613;
        this.value = buffer.readFloatAlt();
        this.inWeight = buffer.readFloatAlt();
        this.outWeight = buffer.readFloatAlt();
        this.inTangent = buffer.readFloatAlt();
        this.outTangent = buffer.readFloatAlt();
    }
}
