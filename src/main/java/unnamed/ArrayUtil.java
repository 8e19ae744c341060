package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A clan's settings: its name (text), the setting bytes SettingsRecord carries, the member arrays
 * (name hashes in longs and names in strings when kept, ranks in bytes, extra info bits in
 * primaryInts, join days in secondaryInts, muted flags in flags; size members, read times
 * 1315458227; LogoState.resizeArrays grows them) and the clan's int, long and string settings by
 * id. The NameCodec updates apply themselves to it. Also the static home of a few camera values and
 * of copyRange.
 */
public class ArrayUtil {

    static int centerY;
    static int offsetY;
    static int referenceY;
    static int screenY;

    String text;
    boolean enabled;
    byte offsetX;
    byte height;
    byte depth;
    byte sizeX;
    boolean useLongs;
    boolean useStrings;
    int size;
    long[] longs;
    String[] strings;
    byte[] bytes;
    int[] primaryInts;
    int[] secondaryInts;
    boolean[] flags;
    final Map<Integer, Object> settings = new HashMap<>();

    /**
     * Copies length values from src at srcOffset to dest at destOffset, in the backing array of
     * the arrays' type; overlapping ranges of one array copy as if through a temporary array.
     */
    static void copyRange(TypedArray2 src, int srcOffset, TypedArray2 dest, int destOffset, int length, int guard) {
        if (src.type == FieldType2.INTEGER) {
            System.arraycopy(src.intValues, srcOffset, dest.intValues, destOffset, length);
        } else if (src.type == FieldType2.LONG) {
            System.arraycopy(src.longValues, srcOffset, dest.longValues, destOffset, length);
        } else {
            System.arraycopy(src.objectValues, srcOffset, dest.objectValues, destOffset, length);
        }
    }

    /** The int setting id of these settings (script opcode 74), or null when it has none. */
    static Integer lookupInteger(ArrayUtil settings, int id, byte guard) {
        Object value = settings == null ? null : settings.settings.get(id);
        return value instanceof Integer ? (Integer) value : null;
    }

    /** Makes sure the member arrays exist for the current size. */
    void validate() {
        if (this.bytes == null) {
            LogoState.resizeArrays(this, this.size * 1315458227);
        }
    }

    /** The member names: the kept names, else the names decoded from the hashes. */
    String[] getMemberNames() {
        if (this.strings != null) {
            return this.strings;
        }
        int count = this.size * 1315458227;
        String[] names = new String[count];
        for (int i = 0; i < count && this.longs != null; ++i) {
            names[i] = NameCodec.decodeName(this.longs[i]);
        }
        return names;
    }

    int[] getMemberRanks() {
        int count = this.size * 1315458227;
        int[] ranks = new int[count];
        for (int i = 0; i < count; ++i) {
            ranks[i] = this.bytes[i];
        }
        return ranks;
    }

    /** Sets the member count, growing the member arrays when they are too small. */
    void setCount(int count, int guard) {
        if (this.bytes == null || this.bytes.length < count) {
            LogoState.resizeArrays(this, count);
        }
        this.size = count * 1475297915;
    }

    /** Removes the member at index; the members after it move down one place. */
    void applyValue(int index, int guard) {
        int count = this.size * 1315458227;
        int tail = count - index - 1;
        if (tail > 0) {
            if (this.longs != null) {
                System.arraycopy(this.longs, index + 1, this.longs, index, tail);
            }
            if (this.strings != null) {
                System.arraycopy(this.strings, index + 1, this.strings, index, tail);
            }
            System.arraycopy(this.bytes, index + 1, this.bytes, index, tail);
            System.arraycopy(this.primaryInts, index + 1, this.primaryInts, index, tail);
            System.arraycopy(this.secondaryInts, index + 1, this.secondaryInts, index, tail);
            System.arraycopy(this.flags, index + 1, this.flags, index, tail);
        }
        this.size = (count - 1) * 1475297915;
    }

    /** Sets the rank of the member at index. */
    void setEntry(int index, byte rank, int guard) {
        this.bytes[index] = rank;
    }

    /** Sets the muted flag of the member at index. */
    void applyFlag(int index, boolean muted, byte guard) {
        this.flags[index] = muted;
    }

    /** Sets bits low to high of the extra info of the member at index. */
    void assign(int index, int bits, int low, int high, int guard) {
        ParseUtils.setBitField(this, index, bits, low, high);
    }

    void put(int id, int value, int guard) {
        this.settings.put(id, value);
    }

    void setPair(int id, long value) {
        this.settings.put(id, value);
    }

    void putEntry(int id, String value, int guard) {
        this.settings.put(id, value);
    }

    /** Sets bits low to high of the int setting id (a missing setting counts as 0). */
    void setRange(int id, int bits, int low, int high, byte guard) {
        Object current = this.settings.get(id);
        int value = current instanceof Integer ? (Integer) current : 0;
        int mask = (31 == high ? -1 : (1 << high + 1) - 1) ^ (1 << low) - 1;
        this.settings.put(id, bits << low & mask | value & ~mask);
    }
}
