package unnamed;

/**
 * What an animation curve track drives, with how many value slots it has: the bone transforms
 * (PRIMARY: rotation, translation and scale, 3 axes each), the other targets, and the kind whose
 * presence makes the whole animation loop (LOOPING).
 */
public class WorldViewKind implements Flagged {
    static final WorldViewKind FIRST = new WorldViewKind(0, 0);
    static final WorldViewKind SECOND = new WorldViewKind(1, 9);
    static final WorldViewKind THIRD = new WorldViewKind(2, 3);
    static final WorldViewKind FOURTH = new WorldViewKind(3, 6);
    static final WorldViewKind FIFTH = new WorldViewKind(4, 1);
    static final WorldViewKind SIXTH = new WorldViewKind(5, 3);
    static final WorldViewKind PRIMARY = SECOND;
    static final WorldViewKind LOOPING = SIXTH;

    final int code;
    final int slotCount;

    WorldViewKind(int code, int slotCount) {
        this.code = code;
        this.slotCount = slotCount;
    }

    int getSlotCount(int guard) {
        return this.slotCount;
    }

    public int getCode(byte guard) {
        return this.code;
    }

    public int getValueAlt() {
        return this.code;
    }

    public int getIntValue() {
        return this.code;
    }
}
