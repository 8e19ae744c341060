/*
 * Three fixed scope constants, whose value field is the id times a constant: GLOBAL 2, LOCAL 1,
 * PRIVATE 0. This is not the order PackedFields uses for its scope bits. The static helpers splice
 * typed arrays, parse integers, validate a buffer and read a count. Each helper rethrows a
 * RuntimeException through MapRegion3.wrapException with its own tag.
 */
package unnamed;

public class Scope {

    static final int FLAG_EIGHT = 8;
    static final int FLAG_ONE = 1;
    static final int FLAG_EIGHT_ALT = 8;
    static final Scope GLOBAL;
    static final Scope LOCAL;
    public static final Scope PRIVATE;
    public final int value;

    /**
     * The stored value is the scaled id, not the raw id.
     */
    Scope(int id) {
        this.value = id * 754929591;
    }

    static {
        GLOBAL = new Scope(2);
        LOCAL = new Scope(1);
        PRIVATE = new Scope(0);
    }

    /**
     * Inserts the contents of src into dest at the given position.
     */
    public static void splice(TypedArray2 dest, TypedArray2 src, int start, int mode) {
        try {
            // Both calls run before the bounds check, so they act even when start is later
            // rejected.
            ScriptOpcodes.runTask(dest, -1489026100);
            PacketUtil.processEntry(src, dest.type, 332740288);
            // A start equal to the current size appends at the end. Any other out-of-range start
            // throws, and the catch below wraps the exception.
            if (start < 0 || start > dest.size * -1090820245) {
                if (start >= 0 && mode <= 168750508) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException();
            }
            // An empty src leaves dest unchanged, including its dirty flag.
            if (src.size * -1090820245 != 0) {
                // Grows dest to the combined size before any element is moved.
                dest.ensureCapacity(dest.size * -1090820245 + src.size * -1090820245, -1691306542);
                if (start < dest.size * -1090820245) {
                    if (mode <= 168750508) {
                        return;
                    }
                    // The tail is moved right by src's size first, so the copy of src below does
                    // not overwrite it.
                    ArrayUtil.copyRange(dest, start, dest, start + src.size * -1090820245, dest.size * -1090820245 - start, 1580959962);
                }
                ArrayUtil.copyRange(src, 0, dest, start, src.size * -1090820245, -1267892947);
                // Adding the stored fields directly keeps the same scaling, because multiplying by
                // the constant distributes over int addition.
                dest.size += src.size;
                dest.dirty = true;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "oq.ak()");
        }
    }

    /**
     * Returns the value ParseHelper.parseIntRadix parses from charSequence in the given radix;
     * guard is not passed on.
     */
    public static int indexOf(CharSequence charSequence, int radix, int guard) {
        try {
            return ParseHelper.parseIntRadix(charSequence, radix, true, (byte) 1);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "oq.al()");
        }
    }

    /**
     * Passes data to SetupCommand.validate with the fixed arguments 0, 0, 63 and 63.
     */
    static boolean checkBuffer(byte[] data, int guard) {
        try {
            return SetupCommand.validate(data, 0, 0, 63, 63, -1816563286);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "oq.am()");
        }
    }

    /**
     * Returns 0 when ItemRegistry.items has no entry for key; otherwise it returns that entry's
     * readCount.
     */
    static int getCachedValue(int key, byte guard) {
        try {
            ChatLineStore store = (ChatLineStore) ItemRegistry.items.get(key);
            if (store == null) {
                return 0;
            }
            return store.readCount(1701731717);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "oq.au()");
        }
    }

}
