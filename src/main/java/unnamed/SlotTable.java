package unnamed;

public class SlotTable {

    public static final int COUNT = 7;
    public static final int MASK_BYTE = 0x7F;
    public static final int DIGIT_ZERO = 48;
    public static Font2 cache;
    static int counter;

    static final SlotTable SLOT_ZERO = new SlotTable(0);
    static final SlotTable SLOT_ONE = new SlotTable(1);
    static final SlotTable SLOT_TWO = new SlotTable(2);
    static final SlotTable SLOT_THREE = new SlotTable(3);
    static final SlotTable SLOT_FOUR = new SlotTable(4);
    static final SlotTable SLOT_FIVE = new SlotTable(5);
    static final SlotTable SLOT_SIX = new SlotTable(6);

    /**
     * Stays null until the first getSlot, getSlotChecked or lookupSlot call fills it through
     * initTable. Each initTable method replaces it with a fresh seven-entry array rather than
     * updating the old one.
     */
    static int[] lookup = null;

    /**
     * Holds the constructor argument multiplied by a constant, not the plain slot number. Every
     * table builder multiplies it again by its own constant to get an array position, so code that
     * reads index directly must apply the same step.
     */
    final int index;

    public static final Vector3 merge(
        Vector3 first, Vector3 second, int mode
    ) {
        try {
            // The cross product is applied to whatever TextCodec.obtainPooled returns for first,
            // and that vector is what the caller gets back.
            Vector3 result = TextCodec.obtainPooled(first, -1568196803);
            result.crossProduct(second, -1934386480);
            return result;
        }
        catch (RuntimeException e) {
            // Any RuntimeException from pooling or the product is rethrown through
            // MapRegion3.wrapException, tagged with this method's label, so callers see the
            // wrapped form rather than the original type.
            throw MapRegion3.wrapException(e, "or.au()");
        }
    }

    SlotTable(int i) {
        // Multiplication wraps on int overflow, so the stored value can be negative even for small
        // slot numbers.
        index = i * -267947337;
    }

    public static int getSlot(int i) {
        // Builds the table lazily on first use, and later calls read the shared array without
        // rebuilding it.
        if (lookup == null)
            initTable(1494722102);
        // There is no bounds check: an i outside 0 to 6 throws ArrayIndexOutOfBoundsException,
        // which reaches the caller unwrapped, unlike in getSlotChecked.
        return lookup[i];
    }

    static void initTableA() {
        lookup = new int[COUNT];
        // Each position is a slot's stored index times a multiplier, and each value is a StateKind
        // level times a multiplier, both wrapping in int arithmetic. A position outside 0 to 6
        // throws ArrayIndexOutOfBoundsException partway and leaves lookup holding a partly filled
        // array.
        lookup[SLOT_ZERO.index * 409877263] = StateKind.ALPHA.level * -1427403259;
        lookup[SLOT_ONE.index * 906421239] = StateKind.BETA.level * -1427403259;
        lookup[SLOT_TWO.index * 1919787210] = StateKind.GAMMA.level * 869577981;
        lookup[SLOT_THREE.index * 1527909127] = StateKind.DELTA.level * -2093324429;
        lookup[SLOT_FOUR.index * 371228764] = StateKind.EPSILON.level * -1427403259;
        lookup[SLOT_FIVE.index * 1527909127] = StateKind.ZETA.level * 909644028;
        lookup[SLOT_SIX.index * -1460758933] = StateKind.ETA.level * -1427403259;
    }

    static void initTableB() {
        lookup = new int[COUNT];
        lookup[SLOT_ZERO.index * 1527909127] = StateKind.ALPHA.level * -1427403259;
        lookup[SLOT_ONE.index * 1527909127] = StateKind.BETA.level * -1427403259;
        lookup[SLOT_TWO.index * 1527909127] = StateKind.GAMMA.level * -1427403259;
        lookup[SLOT_THREE.index * 1527909127] = StateKind.DELTA.level * -1427403259;
        lookup[SLOT_FOUR.index * 1527909127] = StateKind.EPSILON.level * -1427403259;
        lookup[SLOT_FIVE.index * 1527909127] = StateKind.ZETA.level * -1427403259;
        lookup[SLOT_SIX.index * 1527909127] = StateKind.ETA.level * -1427403259;
    }

    static void initTableC() {
        lookup = new int[COUNT];
        lookup[SLOT_ZERO.index * 1527909127] = StateKind.ALPHA.level * -1427403259;
        lookup[SLOT_ONE.index * 1527909127] = StateKind.BETA.level * -359765400;
        lookup[SLOT_TWO.index * -960099486] = StateKind.GAMMA.level * 967508863;
        lookup[SLOT_THREE.index * 1527909127] = StateKind.DELTA.level * -1427403259;
        lookup[SLOT_FOUR.index * -778185625] = StateKind.EPSILON.level * -1427403259;
        lookup[SLOT_FIVE.index * 1527909127] = StateKind.ZETA.level * -1427403259;
        lookup[SLOT_SIX.index * 1306321925] = StateKind.ETA.level * -742507796;
    }

    public static int getSlotChecked(int i, int guard) {
        try {
            if (lookup == null) {
                // The table is only built lazily when the caller passes this exact guard value.
                // Any other value with an empty table raises IllegalStateException, which the
                // catch below wraps like any other failure.
                if (guard != -702143033)
                    throw new IllegalStateException();
                initTable(1494722102);
            }
            // When the table already exists the guard is not examined, so a wrong guard still
            // returns an entry.
            return lookup[i];
        }
        catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "or.ao()");
        }
    }

    public static int lookupSlot(int i) {
        if (lookup == null)
            initTable(1494722102);
        return lookup[i];
    }

    static void initTableD() {
        lookup = new int[COUNT];
        lookup[SLOT_ZERO.index * 1527909127] = StateKind.ALPHA.level * -1427403259;
        lookup[SLOT_ONE.index * 1527909127] = StateKind.BETA.level * -1427403259;
        lookup[SLOT_TWO.index * 1527909127] = StateKind.GAMMA.level * -1427403259;
        lookup[SLOT_THREE.index * 1527909127] = StateKind.DELTA.level * -1427403259;
        lookup[SLOT_FOUR.index * 1527909127] = StateKind.EPSILON.level * -1427403259;
        lookup[SLOT_FIVE.index * 1527909127] = StateKind.ZETA.level * -1427403259;
        lookup[SLOT_SIX.index * 1527909127] = StateKind.ETA.level * -1427403259;
    }

    static void initTable(int i) {
        try {
            // The array is assigned to lookup before it is filled, so a failure on a later store
            // leaves a partly built table visible. Later getters see it as non-null and will not
            // rebuild it.
            lookup = new int[COUNT];
            lookup[SLOT_ZERO.index * 1527909127] = StateKind.ALPHA.level * -1427403259;
            lookup[SLOT_ONE.index * 1527909127] = StateKind.BETA.level * -1427403259;
            lookup[SLOT_TWO.index * 1527909127] = StateKind.GAMMA.level * -1427403259;
            lookup[SLOT_THREE.index * 1527909127] = StateKind.DELTA.level * -1427403259;
            lookup[SLOT_FOUR.index * 1527909127] = StateKind.EPSILON.level * -1427403259;
            lookup[SLOT_FIVE.index * 1527909127] = StateKind.ZETA.level * -1427403259;
            lookup[SLOT_SIX.index * 1527909127] = StateKind.ETA.level * -1427403259;
        }
        catch (RuntimeException e) {
            // Failures here surface through wrapException with this method's label, and when
            // getSlot or lookupSlot triggered the build, that wrapped exception propagates out of
            // them.
            throw MapRegion3.wrapException(e, "or.ax()");
        }
    }
}
