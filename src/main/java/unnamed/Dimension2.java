/*
 * Defines a fixed set of nine Dimension2 instances built from the pairs (0, 0) through (8, 8). It
 * also offers four lookups that map an index to one of them through Link.find and fall back to
 * LEVEL_8 when find returns null. Each instance stores its constructor arguments multiplied by
 * fixed constants. The three overriding accessors return height multiplied by a further constant.
 * Two unrelated static helpers sit alongside: one reads a slot of an IntStack2, and one pulls a
 * value out of the header lines in a map entry.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class Dimension2 implements Describable
{
    static final int SCALE_FACTOR;
    static final int MAX_SHIFT;
    public static final int CACHE_SIZE;
    static final boolean DEBUG_MODE = false;
    static final int CACHE_LIMIT;
    static final Dimension2 NONE;
    static final Dimension2 LEVEL_1;
    static final Dimension2 LEVEL_2;
    static final Dimension2 LEVEL_3;
    static final Dimension2 LEVEL_4;
    static final Dimension2 LEVEL_5;
    static final Dimension2 LEVEL_6;
    static final Dimension2 LEVEL_7;
    static final Dimension2 LEVEL_8;
    final int width;
    /**
     * Holds the second constructor argument times -511967843; getId, id and getWeight each return
     * it times 412446901.
     */
    final int height;
    
    Dimension2(final int first, final int second) {
        this.width = first * 614589911;
        this.height = second * -511967843;
    }
    
    /**
     * Builds the nine-slot table NONE through LEVEL_8 afresh on every call and hands it to
     * Link.find with the index. A null result from find is replaced by LEVEL_8, so this method
     * returns null only if LEVEL_8 itself is null.
     */
    static Dimension2 fromIndex(final int index) {
        final Dimension2[] all = new Dimension2[9];
        all[0] = Dimension2.NONE;
        all[1] = Dimension2.LEVEL_1;
        all[2] = Dimension2.LEVEL_2;
        all[3] = Dimension2.LEVEL_3;
        all[4] = Dimension2.LEVEL_4;
        all[5] = Dimension2.LEVEL_5;
        all[6] = Dimension2.LEVEL_6;
        all[7] = Dimension2.LEVEL_7;
        final Dimension2 last;
        // last is kept so the fallback below can return LEVEL_8 without reading the array again.
        all[8] = (last = Dimension2.LEVEL_8);
        final Dimension2 found = (Dimension2)Link.find(all, index, (byte)32);
        return (found == null) ? last : found;
    }
    
    /**
     * Same table, search and LEVEL_8 fallback as fromIndex, so the same index gives the same
     * instance.
     */
    static Dimension2 fromIndexAlt(final int index) {
        final Dimension2[] all = new Dimension2[9];
        all[0] = Dimension2.NONE;
        all[1] = Dimension2.LEVEL_1;
        all[2] = Dimension2.LEVEL_2;
        all[3] = Dimension2.LEVEL_3;
        all[4] = Dimension2.LEVEL_4;
        all[5] = Dimension2.LEVEL_5;
        all[6] = Dimension2.LEVEL_6;
        all[7] = Dimension2.LEVEL_7;
        final Dimension2 last;
        all[8] = (last = Dimension2.LEVEL_8);
        final Dimension2 found = (Dimension2)Link.find(all, index, (byte)32);
        return (found == null) ? last : found;
    }
    
    /**
     * Same body as fromIndex.
     */
    static Dimension2 lookup(final int index) {
        final Dimension2[] all = new Dimension2[9];
        all[0] = Dimension2.NONE;
        all[1] = Dimension2.LEVEL_1;
        all[2] = Dimension2.LEVEL_2;
        all[3] = Dimension2.LEVEL_3;
        all[4] = Dimension2.LEVEL_4;
        all[5] = Dimension2.LEVEL_5;
        all[6] = Dimension2.LEVEL_6;
        all[7] = Dimension2.LEVEL_7;
        final Dimension2 last;
        all[8] = (last = Dimension2.LEVEL_8);
        final Dimension2 found = (Dimension2)Link.find(all, index, (byte)32);
        return (found == null) ? last : found;
    }
    
    /**
     * Same body as fromIndex.
     */
    static Dimension2 forIndex(final int index) {
        final Dimension2[] all = new Dimension2[9];
        all[0] = Dimension2.NONE;
        all[1] = Dimension2.LEVEL_1;
        all[2] = Dimension2.LEVEL_2;
        all[3] = Dimension2.LEVEL_3;
        all[4] = Dimension2.LEVEL_4;
        all[5] = Dimension2.LEVEL_5;
        all[6] = Dimension2.LEVEL_6;
        all[7] = Dimension2.LEVEL_7;
        final Dimension2 last;
        all[8] = (last = Dimension2.LEVEL_8);
        final Dimension2 found = (Dimension2)Link.find(all, index, (byte)32);
        return (found == null) ? last : found;
    }
    
    static {
        SCALE_FACTOR = 2;
        MAX_SHIFT = 12;
        CACHE_SIZE = 2;
        CACHE_LIMIT = 148;
        // Each level is built from the pair (n, n), so LEVEL_3, for example, stores 3 times each
        // constructor constant.
        NONE = new Dimension2(0, 0);
        LEVEL_1 = new Dimension2(1, 1);
        LEVEL_2 = new Dimension2(2, 2);
        LEVEL_3 = new Dimension2(3, 3);
        LEVEL_4 = new Dimension2(4, 4);
        LEVEL_5 = new Dimension2(5, 5);
        LEVEL_6 = new Dimension2(6, 6);
        LEVEL_7 = new Dimension2(7, 7);
        LEVEL_8 = new Dimension2(8, 8);
    }
    
    /**
     * Reads data[index] with no range check of its own, so an index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getElement(final IntStack2 intStack2, final int index) {
        return intStack2.data[index];
    }
    
    /** Returns the value that follows the given key in the entry's header lines, up to the next ';'. */
    public static String findCookieValue(final WaitingRoom waitingRoom, final String key, final Map.Entry entry) {
        if (waitingRoom == null) {
            waitingRoom.acceptSetCookie(entry);
        }
        // The entry value is cast to a list of strings; lines are scanned in order, and the first
        // one containing key decides the result.
        for (final String s : (List<String>)entry.getValue()) {
            final int index = s.indexOf(key);
            if (index < 0) {
                continue;
            }
            // For example, key "name=" in "a=1; name=abc ; b=2" starts the value right after the
            // '=' and ends it at the next ';', which gives "abc" after trimming.
            final int start = index + key.length();
            int end = s.indexOf(';', start);
            // When no ';' follows the key, the value runs to the end of the line.
            if (end < 0) {
                end = s.length();
            }
            return s.substring(start, end).trim();
        }
        // Reached when no line contains the key, including when the list is empty.
        return null;
    }
    
    @Override
    public int getId(final byte guard) {
        int value;
        try {
            // The guard byte is not read, so the result always equals id() and getWeight().
            value = this.height;
        }
        catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "ty.ao()");
        }
        return value * 412446901;
    }
    
    @Override
    public int id() {
        return this.height * 412446901;
    }
    
    @Override
    public int getWeight() {
        return this.height * 412446901;
    }
}
