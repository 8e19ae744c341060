package unnamed;

/**
 * A range [low, high] of child slots with two values (flags and a second value), in a singly
 * linked list sorted by low; the list of a component sits in a node table keyed by the
 * component. Also the static home of the config archive and of the layout-definition lookup.
 */
public class Constants4 extends LinkedNode3 {
    // Group of the config archive that holds the layout definitions.
    static final int LAYOUT_GROUP = 75;
    static GameContext mainArchive;
    static String osName;
    int low;
    int high;
    int valueA;
    int valueB;
    Constants4 next;
    /** Read times 1625230977 by CacheFile.sizeOf only; nothing in the tree sets it. */
    int ag;

    // Takes raw values; the fields keep them times their multipliers.
    Constants4(int low, int high, int valueA, int valueB) {
        this.low = low * -1963891335;
        this.high = high * -202439007;
        this.valueA = valueA * -1052642513;
        this.valueB = valueB * -1646263807;
    }

    int getFlags(int guard) {
        return this.valueA * -1528417329;
    }

    // The 10-bit value held in bits 1 to 10 of the flags.
    int getValue(int guard) {
        return Utilities.extractBits(this.getFlags(guard), guard);
    }

    static ItemDefinition getLayout(int id, byte guard) {
        ItemDefinition definition = (ItemDefinition) ItemDefinition.cache.get((long) id);
        if (definition != null) {
            return definition;
        }
        byte[] data = ItemDefinition.loader.getFile(LAYOUT_GROUP, id, 0);
        definition = new ItemDefinition(data == null ? null : new PacketBuffer4(data), id);
        CacheUtil.put(ItemDefinition.cache, definition, (long) id);
        return definition;
    }

    static ItemDefinition getDefinition(int id, byte guard) {
        return getLayout(id, guard);
    }

    /**
     * Makes room for a child in the given slot of a parent: the children array is created or
     * grown to hold it. The slot before it must be filled already, and an occupied slot is only
     * taken when replace is set.
     */
    static void applyEntry(ByteStream parent, int slot, boolean replace, ClientScript script, byte guard) {
        if (parent.children == null) {
            parent.children = new ByteStream[slot + 1];
        }
        if (parent.children.length <= slot) {
            ByteStream[] grown = new ByteStream[slot + 1];
            System.arraycopy(parent.children, 0, grown, 0, parent.children.length);
            parent.children = grown;
        }
        if (slot > 0 && parent.children[slot - 1] == null) {
            throw new RuntimeException("" + (slot - 1));
        }
        if (!replace && parent.children[slot] != null) {
            throw new RuntimeException("" + slot);
        }
    }
}
