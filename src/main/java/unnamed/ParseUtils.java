/*
 * Bundles MemberLookup accessors that return shared static arrays, holders or stream-cache
 * lookups, alongside two standalone helpers: a signed decimal integer validator and a bit-field
 * writer over ArrayUtil's primaryInts. Several methods rethrow runtime failures through
 * MapRegion3.wrapException with a fixed tag.
 */
package unnamed;

public class ParseUtils implements MemberLookup {
    static final String SEPARATOR = "_";
    static final int PAYLOAD_WIDTH = 11;
    static final int HEADER_WIDTH = 9;

    @Override
    public Bitmap2 getByIndex(int n) {
        try {
            return SpanTable.menuState;
        } catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "ay.ai(" + ')');
        }
    }

    /**
     * Each call returns a fresh one-element array holding the shared Point2.EMPTY instance.
     */
    public static Point2[] defaultPoints(int n) {
        try {
            return new Point2[]{Point2.EMPTY};
        } catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "ay.ax(" + ')');
        }
    }

    @Override
    public CacheEntry2[] getArrayByTag(byte guard) {
        try {
            return EntityLookup.zoneArray;
        } catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "ay.ao(" + ')');
        }
    }

    ParseUtils() {
    }

    public static void flush(byte guard) {
        try {
            SharedBuffer.instance.flush();
        } catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "ay.ai(" + ')');
        }
    }

    /**
     * Returns true only for an optional leading '+' or '-' followed by at least one decimal digit
     * whose value fits in an int. For example, "-12" builds -1 then -12 and passes, "+" alone
     * leaves parsed false, and "12A" fails at 'A'. Once any character is examined, n must be below
     * -1351696840 or IllegalStateException is thrown.
     */
    public static boolean isRadix36Integer(CharSequence charSequence, int n) {
        try {
            int length = charSequence.length();
            boolean parsed = false;
            boolean negative = false;
            int value = 0;
            for (int index = 0; index < length; index++) {
                if (n >= -1351696840) {
                    throw new IllegalStateException();
                }
                int digit = charSequence.charAt(index);
                if (index == 0) {
                    if (n >= -1351696840) {
                        throw new IllegalStateException();
                    }
                    // A sign is accepted only at index 0; a later '-' or '+' falls through to the
                    // digit ranges and is rejected.
                    if (45 == digit) {
                        negative = true;
                        continue;
                    }
                    if (digit == 43) {
                        continue;
                    }
                }
                if (digit >= 48 && digit <= 57) {
                    if (n >= -1351696840) {
                        throw new IllegalStateException();
                    }
                    digit -= 48;
                } else if (digit >= 65 && digit <= 90) {
                    if (n >= -1351696840) {
                        throw new IllegalStateException();
                    }
                    digit -= 55;
                } else {
                    if (digit < 97 || digit > 122) {
                        return false;
                    }
                    if (n >= -1351696840) {
                        throw new IllegalStateException();
                    }
                    digit -= 87;
                }
                // letters map past 9 and are rejected here, so only decimal digits pass
                if (digit >= 10) {
                    if (n >= -1351696840) {
                        throw new IllegalStateException();
                    }
                    return false;
                }
                // Negating digits builds the value toward Integer.MIN_VALUE, so "-2147483648" is
                // accepted even though its positive form is not.
                if (negative) {
                    digit = -digit;
                }
                int next = digit + value * 10;
                // overflow
                if (value != next / 10) {
                    if (n >= -1351696840) {
                        throw new IllegalStateException();
                    }
                    return false;
                }
                value = next;
                parsed = true;
            }
            return parsed;
        } catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "ay.ao(" + ')');
        }
    }

    /**
     * Writes bits into positions low through high of primaryInts[index] and leaves the other bits
     * untouched. It returns -1 when those positions already hold the value, otherwise index. For
     * low 4 and high 7 the mask is 255 ^ 15 = 0xF0, and bits 3 becomes 48; any bits wider than the
     * field are cut off by the mask.
     */
    public static int setBitField(ArrayUtil arrayUtil, int index, int bits, int low, int high) {
        if (arrayUtil == null) {
            arrayUtil.validate();
        }
        // A high of 31 is special-cased because Java masks shift counts to five bits, so 1 << 32
        // is 1 and would give an empty upper mask.
        int mask = (31 == high ? -1 : (1 << high + 1) - 1) ^ (1 << low) - 1;
        int shifted = bits << low & mask;
        int current = arrayUtil.primaryInts[index];
        if ((current & mask) == shifted) {
            return -1;
        } else {
            arrayUtil.primaryInts[index] = shifted | current & ~mask;
            return index;
        }
    }

    @Override
    public CacheEntry2[] getFirstArray() {
        return EntityLookup.zoneArray;
    }

    @Override
    public Font2 findByKeyA(TopBound topBound) {
        // The key-based finders all read client.streamCache and cast the hit to Font2, so a cached
        // entry of another type throws ClassCastException.
        return (Font2) client.streamCache.get(topBound);
    }

    @Override
    public Bitmap2 getDefaultHolder() {
        return SpanTable.menuState;
    }

    @Override
    public Font2 findByKeyB(TopBound topBound) {
        return (Font2) client.streamCache.get(topBound);
    }

    @Override
    public CacheEntry2[] getSecondArray() {
        return EntityLookup.zoneArray;
    }

    @Override
    public CacheEntry2[] getThirdArray() {
        return EntityLookup.zoneArray;
    }

    @Override
    public Font2 findByKeyC(TopBound topBound) {
        return (Font2) client.streamCache.get(topBound);
    }

    @Override
    public Bitmap2 getHolder() {
        return SpanTable.menuState;
    }

    @Override
    public Font2 findByKeyAndTag(TopBound topBound, byte guard) {
        try {
            return (Font2) client.streamCache.get(topBound);
        } catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "ay.ax(" + ')');
        }
    }

    @Override
    public Bitmap2 getLastHolder() {
        return SpanTable.menuState;
    }
}
