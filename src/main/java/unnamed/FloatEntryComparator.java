/*
 * Orders Map.Entry objects by their Float values, from largest to smallest, and also holds two
 * static helpers: one picks a tile level from flag bits, the other fills KeyTable.keyCodes.
 * compare, compareObjects and compareEntries all go through compareFloatValues. compareFloatValues
 * rethrows any RuntimeException through MapRegion3.wrapException with a context tag, such as a
 * ClassCastException for a non-Float value.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

class FloatEntryComparator implements Comparator {

    final RequestHeaders owner;

    /**
     * Compares entry2's value with entry1's, which reverses natural order. With entry1 at 2.0 and
     * entry2 at 1.0, 1.0.compareTo(2.0) gives -1, so entry1 sorts first. A null value throws
     * NullPointerException, which is wrapped like any other failure.
     */
    int compareFloatValues(Map.Entry entry1, Map.Entry entry2, int filler) {
        try {
            return ((Float) entry2.getValue()).compareTo((Float) entry1.getValue());
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "rb.ax()");
        }
    }

    FloatEntryComparator(RequestHeaders owner) {
        this.owner = owner;
    }


    static CacheEntry2[] entryCache;

    /**
     * Returns 0 when flag mask 8 is set in tileFlags[l][x][y]. Otherwise, for l above 0, it
     * returns l - 1 if mask 2 is set at level 1 of the same column, else l. Example: l = 2, mask 8
     * clear there and mask 2 set in tileFlags[1][x][y] gives 1. The paths through these flag tests
     * first require filler below -136154994 and throw IllegalStateException otherwise, which the
     * catch then wraps.
     */
    static int adjustLevel(WorldView2 CollisionManager, int l, int x, int y, int filler) {
        try {
            byte[][][] tileFlags = CollisionManager.tileFlags;
            if ((tileFlags[l][x][y] & 8) != 0) {
                if (filler >= -136154994) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            if (l > 0) {
                if (filler >= -136154994) {
                    throw new IllegalStateException();
                }
                if ((tileFlags[1][x][y] & 2) != 0) {
                    if (filler >= -136154994) {
                        throw new IllegalStateException();
                    }
                    return l - 1;
                }
            }
            return l;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "rb.aw()");
        }
    }

    /**
     * Writes one of two fixed sets of twelve entries into KeyTable.keyCodes, chosen by whether
     * SocketRequestQueue.vendor contains "microsoft" in any letter case. Entries outside the
     * chosen set keep their prior values. A null vendor or a table too short for an index throws,
     * and that exception is wrapped with tag "rb.ax()".
     */
    static void initKeyTable(int filler) {
        try {
            if (SocketRequestQueue.vendor.toLowerCase().indexOf("microsoft") != -1) {
                KeyTable.keyCodes[186] = 57;
                KeyTable.keyCodes[187] = 27;
                KeyTable.keyCodes[188] = 71;
                KeyTable.keyCodes[189] = 26;
                KeyTable.keyCodes[190] = 72;
                KeyTable.keyCodes[191] = 73;
                KeyTable.keyCodes[192] = 58;
                KeyTable.keyCodes[219] = 42;
                KeyTable.keyCodes[220] = 74;
                KeyTable.keyCodes[221] = 43;
                KeyTable.keyCodes[222] = 59;
                KeyTable.keyCodes[223] = 28;
            } else {
                KeyTable.keyCodes[44] = 71;
                KeyTable.keyCodes[45] = 26;
                KeyTable.keyCodes[46] = 72;
                KeyTable.keyCodes[47] = 73;
                KeyTable.keyCodes[59] = 57;
                KeyTable.keyCodes[61] = 27;
                KeyTable.keyCodes[91] = 42;
                KeyTable.keyCodes[92] = 74;
                KeyTable.keyCodes[93] = 43;
                KeyTable.keyCodes[192] = 28;
                KeyTable.keyCodes[222] = 58;
                KeyTable.keyCodes[520] = 59;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "rb.ax()");
        }
    }

    /**
     * Forwards to compareFloatValues, so it gives the same order as compare.
     */
    public static int compareEntries(FloatEntryComparator comparator, Object first, Object second) {
        if (comparator == null)
            comparator.equals(first);
        return comparator.compareFloatValues((Map.Entry)first, (Map.Entry)second, 639238107);
    }

    /**
     * Returns the name's text through getRawText.
     */
    public static String describe(TaggedString name) {
        if (name == null)
            return name.getRawTextCopy();
        return name.getRawText(51414704);
    }

    /**
     * Orders by descending value by comparing entry1's value with entry's; unlike compare, it does
     * not wrap exceptions.
     */
    public static int compareDescending(FloatEntryComparator comparator, Map.Entry entry, Map.Entry entry1) {
        if (comparator == null)
            comparator.compareByValueDesc(entry, entry);
        return ((Float)entry1.getValue()).compareTo((Float)entry.getValue());
    }

    public int compareObjects(Object first, Object second) {
        return this.compareFloatValues((Map.Entry)first, (Map.Entry)second, 639238107);
    }

    /**
     * Same descending comparison as compareFloatValues, but without the exception wrapping.
     */
    int compareByValue(Map.Entry a, Map.Entry b) {
        return ((Float)b.getValue()).compareTo((Float)a.getValue());
    }

    int compareByValueDesc(Map.Entry a, Map.Entry b) {
        return ((Float)b.getValue()).compareTo((Float)a.getValue());
    }

    @Override
    public int compare(Object a, Object b) {
        try {
            return this.compareFloatValues((Map.Entry)a, (Map.Entry)b, 639238107);

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "rb.compare()");
        }
    }

    /**
     * Identity equality, which stays consistent with the inherited identity hashCode.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    public boolean isSameAs(Object obj) {
        return this == obj;
    }

}
