/*
 * Five SortOrder constants hold ordinals 0 to 4 through a constant multiplier. Two static helpers
 * live here. One writes a value into a bit range of a shared int slot described by a definition,
 * then marks that slot changed. The other reorders a menu's parallel arrays so that entries typed
 * above 1000 move ahead of entries typed below 1000.
 */
package unnamed;

public class SortOrder {
    public static final SortOrder ASCENDING = new SortOrder(0);
    public static final SortOrder DESCENDING = new SortOrder(1);
    static final SortOrder NATURAL = new SortOrder(2);
    static final SortOrder REVERSED = new SortOrder(3);
    static final SortOrder RANDOM = new SortOrder(4);
    public final int ordinal;

    SortOrder(int i) {
        this.ordinal = i * 576241683;
    }

    /**
     * Looks up the definition for id to get the slot index and the bit range from lowBit to
     * highBit.
     */
    public static void setBitFlag(int id, int value, byte guard) {
        try {
            TextFormatter2 formatter = ResourceLoader.getDefinition(id, (byte) -24);

            int slot = formatter.varIndex * 2117948257;
            int lowBit = formatter.startBit * 766258543;
            int highBit = formatter.endBit * -1816733495;

            // The mask is read from BitTables.SHIFT_MASKS at index highBit - lowBit; it serves
            // both as the largest accepted value and as the field mask.
            int mask = BitTables.SHIFT_MASKS[highBit - lowBit];

            // Any value outside 0..mask, including every negative, is written as 0 rather than
            // truncated.
            if (value < 0 || value > mask) {
                value = 0;
            }

            int shiftedMask = mask << lowBit;

            // Clears the field with the inverted shifted mask, then ORs in the value, so bits
            // outside the range are untouched. With lowBit 4 and mask 7, value 5 sets bits 4 to 6
            // to 101.
            BitTables.intSlots[slot] = ((BitTables.intSlots[slot] & (shiftedMask ^ 0xffffffff)) | ((value & mask) << lowBit));

            // Adding '\000' leaves slot unchanged as an int; the client is told which slot
            // changed.
            client.markVarChanged('\000' + slot);
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "km.ao()");
        }
    }

    /**
     * Repeats adjacent-swap passes until a full pass makes no swap.
     */
    static final void sortParallelArrays(MenuEntries menuEntries, byte guard) {
        try {
            // Only a positive guard lets the sort run.
            if (guard <= 0) {
                throw new IllegalStateException();
            }
            boolean sorted = false;
            // Moves entries with opcodes above 1000 ahead of entries with opcodes below 1000
            while (!sorted) {
                sorted = true;
                // The bound count - 1 keeps index + 1 in range, and a count of 0 or 1 runs no
                // comparison.
                for (int index = 0; index < menuEntries.count * -1418998637 - 1; index++) {
                    int current = menuEntries.types[index];
                    if (current < 1000) {
                        int next = menuEntries.types[index + 1];
                        // Only a below-1000 entry followed by an above-1000 entry is exchanged, so
                        // each group keeps its order, and an entry typed exactly 1000 never moves
                        // and is never crossed. Types [5, 1002, 7, 1001] become [1002, 1001, 5,
                        // 7].
                        if (next > 1000) {
                            // Every parallel array is swapped at the same index pair so each
                            // entry's fields stay together; any array added to MenuEntries needs
                            // the same swap here.
                            String string = menuEntries.options[index];
                            menuEntries.options[index] = menuEntries.options[index + 1];
                            menuEntries.options[index + 1] = string;
                            string = menuEntries.targets[index];
                            menuEntries.targets[index] = menuEntries.targets[index + 1];
                            menuEntries.targets[index + 1] = string;
                            MenuEntries menuAction = menuEntries.subMenus[index];
                            menuEntries.subMenus[index] = menuEntries.subMenus[index + 1];
                            menuEntries.subMenus[index + 1] = menuAction;
                            menuEntries.types[index] = next;
                            menuEntries.types[index + 1] = current;
                            int swap = menuEntries.identifiers[index];
                            menuEntries.identifiers[index] = menuEntries.identifiers[index + 1];
                            menuEntries.identifiers[index + 1] = swap;
                            swap = menuEntries.param0s[index];
                            menuEntries.param0s[index] = menuEntries.param0s[index + 1];
                            menuEntries.param0s[index + 1] = swap;
                            swap = menuEntries.param1s[index];
                            menuEntries.param1s[index] = menuEntries.param1s[index + 1];
                            menuEntries.param1s[index + 1] = swap;
                            swap = menuEntries.itemTypes[index];
                            menuEntries.itemTypes[index] = menuEntries.itemTypes[index + 1];
                            menuEntries.itemTypes[1 + index] = swap;
                            swap = menuEntries.sceneIds[index];
                            menuEntries.sceneIds[index] = menuEntries.sceneIds[index + 1];
                            menuEntries.sceneIds[index + 1] = swap;
                            boolean flag = menuEntries.flags[index];
                            menuEntries.flags[index] = menuEntries.flags[index + 1];
                            menuEntries.flags[index + 1] = flag;
                            // Any swap forces another full pass.
                            sorted = false;
                        }
                    }
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "km.fv()");
        }
    }
}
