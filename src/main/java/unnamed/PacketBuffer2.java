/*
 * Holds a scaled position and a LockedLazy reference, plus two static utilities. One wraps a long
 * array into a LONG-typed TypedArray2. The other quicksorts a long key array while moving a
 * parallel payload array in step.
 */
package unnamed;

public class PacketBuffer2 {

    static final int BUFFER_SIZE = 23;

    static final int CHUNK_SIZE = 16;

    static final int MAX_COUNT = 300;
    int index;
    LockedLazy source;

    /**
     * The array itself is stored, not copied, so later writes to longs show through the buffer. A
     * null array fails on longs.length and is wrapped.
     */
    static TypedArray2 createBuffer(long[] longs, int i) {
        try {
            TypedArray2 buffer = new TypedArray2(FieldType2.LONG, true);
            buffer.longValues = longs;
            buffer.size = longs.length * -633696957;
            buffer.capacity = longs.length * 200000061;
            return buffer;
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "nh.aa()");
        }
    }

    PacketBuffer2(int pos, LockedLazy lock) {
        this.index = -786719953 * pos;
        this.source = lock;
    }

    /**
     * Sorts keys[l..r] inclusive in ascending order and applies every swap to payloads too, so
     * payloads[k] stays paired with keys[k]. Both arrays must cover index r. Call it with l = 0, r
     * = length - 1 and a nonzero mode: mode 0 does nothing, while the recursive calls pass nonzero
     * modes.
     */
    public static void sortWithPayload(long[] keys, Object[] payloads, int l, int r, byte mode) {
        // Base case: range invalid or no mode defined
        if (l >= r || mode == 0) {
            return;
        }

        try {
            // Choose pivot from middle of [l..r]
            int centerIndex = (r + l) / 2;
            long pivotKey = keys[centerIndex];
            keys[centerIndex] = keys[r];
            keys[r] = pivotKey;

            Object pivotValue = payloads[centerIndex];
            payloads[centerIndex] = payloads[r];
            payloads[r] = pivotValue;

            // Tie-break offset; disabled when adding it to the pivot would overflow
            boolean midGreater = pivotKey != Long.MAX_VALUE;
            int nulls = midGreater ? 1 : 0;
            if (pivotKey == Long.MAX_VALUE && mode == 0) {
                throw new IllegalStateException();
            }

            int store = l;

            // Partition [l..r-1] around pivotKey
            for (int i = l; i < r; i++) {
                long current = keys[i];
                // token is 1 at odd indexes and 0 at even ones, so keys equal to the pivot
                // alternate sides. With pivot 5, a 5 at index 3 passes 5 < 6 and moves left, while
                // a 5 at index 2 fails 5 < 5 and stays right.
                int token = i & nulls;

                if (current < pivotKey + token) {
                    if (mode == 0) {
                        return;
                    }

                    // Swap keys
                    keys[i] = keys[store];
                    keys[store] = current;

                    // Swap values
                    Object temp = payloads[i];
                    payloads[i] = payloads[store];
                    payloads[store] = temp;

                    store++;
                }
            }

            // Swap pivot into final position
            keys[r] = keys[store];
            keys[store] = pivotKey;

            payloads[r] = payloads[store];
            payloads[store] = pivotValue;

            // Recurse on [l, store-1] and [store+1, r]
            sortWithPayload(keys, payloads, l, store - 1, (byte) -76);
            sortWithPayload(keys, payloads, store + 1, r, (byte) -45);
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "nh.aa()");
        }
    }

    public static int sortOrderOf(ActorUpdater p) {
        return p.value * 1511174579;
    }
}
