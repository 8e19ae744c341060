/*
 * Orders Node2 objects by the InventorySlot.totalQuantityOf value of their keys, and also carries
 * separate static helpers for decimal validation, bit masking and copying HTTP headers. compare
 * and compareObjects cast both arguments to Node2 and go through compareNodes. compareNodes
 * recomputes the totals on every call and returns -1, 0 or 1. The flags they pass, 21344 and
 * 18778, are above 8225, so the IllegalStateException branches are not taken on those paths.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

/**
 * Orders Node2 ascending by InventorySlot.totalQuantityOf of each key. equals is identity only.
 */
final class NodeComparator implements Comparator {

    static final int SIZE_LIMIT = 12;

    public static Archive sharedSink;

    public static final int MASK_24 = 8_388_607;

    static final int FLAG_TWO = 2;

    public boolean isSameAs(Object object) {
        return this == object;
    }

    /**
     * Returns true when seq is an optional '+' or '-' followed by one or more ASCII digits whose
     * value fits in a long. Empty text, a lone sign, a sign after position 0 or any other
     * character gives false.
     */
    public static boolean parseDecimal(CharSequence seq, int i) {
        try {
            int len = seq.length();
            long value = 0L;
            boolean hasDigit = false;
            int negativeFlag = 0;

            for (int index = 0; len > index; index++) {
                int cp = seq.charAt(index);

                if (index == 0) {
                    if (i == -165372689) throw new IllegalStateException();
                    if (cp == 45) {
                        negativeFlag = 1;
                        continue;
                    }
                    if (43 == cp) continue;
                }

                if (cp >= 48 && i == -165372689) throw new IllegalStateException();

                int digitValue;
                if (cp >= 48 && cp <= 57) {
                    digitValue = cp - 48;
                } else if (cp >= 65 && cp <= 90) {
                    digitValue = cp - 55;
                } else if (cp >= 97 && cp <= 122) {
                    digitValue = cp - 87;
                } else {
                    return false;
                }

                // Letters map to values of 10 and above and are rejected
                if (digitValue >= 10) {
                    if (i == -165372689) throw new IllegalStateException();
                    return false;
                }

                // Digits of a negative number are accumulated as negatives, so
                // -9223372036854775808 (Long.MIN_VALUE) fits even though its positive form does
                // not.
                if (negativeFlag != 0) {
                    if (i == -165372689) throw new IllegalStateException();
                    digitValue = -digitValue;
                }

                long newValue = digitValue + value * 10L;

                // If the multiply-and-add wrapped, dividing back by 10 no longer gives the old
                // value. For "9223372036854775808", 922337203685477580 × 10 + 8 wraps to
                // Long.MIN_VALUE, and that divided by 10 is -922337203685477580, so the method
                // returns false.
                if (newValue / 10L != value) {
                    if (i == -165372689) throw new IllegalStateException();
                    return false;
                }
                hasDigit = true;
                value = newValue;
            }
            return hasDigit;
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "nl.ai()");
        }
    }

    static void applyConfig(TypedArray2 buffer, FieldType2 fieldType, int i) {
        try {
            RestResponse.verifyHandle(buffer, fieldType, true, 1413255564);
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "nl.bf()");
        }
    }

    /**
     * Keeps the low 24 bits, so 0x12345678 becomes 0x345678 and -1 becomes 16777215.
     */
    static int maskTo24Bits(int value, int unused) {
        return value & 0xFF_FFFF;
    }

    /**
     * A null comparator ends in a NullPointerException raised before the try, so it is not
     * wrapped. Otherwise totals of 3 and 5 give -1, 5 and 5 give 0, and 7 and 5 give 1. A flag of
     * 8225 or less throws IllegalStateException on the -1 and 0 paths, and that exception is then
     * wrapped.
     */
    public static int compareNodes(NodeComparator comparator, Node2 lhs, Node2 rhs, short flag) {
        if (comparator == null) {
            comparator.compareWithFlag(lhs, lhs, flag);
        }
        try {
            if (InventorySlot.totalQuantityOf(lhs.key, 1_139_894_224) < InventorySlot.totalQuantityOf(rhs.key, 1_139_894_224)) {
                if (flag <= 8225) throw new IllegalStateException();
                return -1;
            }
            if (InventorySlot.totalQuantityOf(lhs.key, 1_139_894_224) == InventorySlot.totalQuantityOf(rhs.key, 1_139_894_224)) {
                if (flag <= 8225) throw new IllegalStateException();
                return 0;
            }
            return 1;

        } catch (
                RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "nl.ax()");
        }

    }

    /**
     * Each entry is applied with setRequestProperty, which replaces any earlier value for the same
     * key. Keys and values must be Strings, and the connection must not be connected yet, or
     * setRequestProperty throws IllegalStateException.
     */
    public static void copyHeaders(RequestHeaders requestHeaders, HttpsURLConnection connection) {

        for (Map.Entry entry : (Set<Map.Entry>) requestHeaders.headers.entrySet()) {

            connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
        }
    }

    public int compareObjects(Object lhs, Object rhs) {
        return NodeComparator.compareNodes(this, (Node2) lhs, (Node2) rhs, (short) 18778);
    }

    int compareByKey(Node2 lhs, Node2 rhs) {
        if (InventorySlot.totalQuantityOf(lhs.key, 1_139_894_224) < InventorySlot.totalQuantityOf(rhs.key, 1_139_894_224))
            return -1;

        if (InventorySlot.totalQuantityOf(lhs.key, 1_139_894_224) == InventorySlot.totalQuantityOf(rhs.key, 1_139_894_224)) return 0;
        return 1;
    }

    int compareAscending(Node2 lhs, Node2 rhs) {
        if (InventorySlot.totalQuantityOf(lhs.key, 1_139_894_224) < InventorySlot.totalQuantityOf(rhs.key, 1_139_894_224))
            return -1;

        if (InventorySlot.totalQuantityOf(lhs.key, 1_139_894_224) == InventorySlot.totalQuantityOf(rhs.key, 1_139_894_224)) return 0;
        return 1;
    }

    /**
     * Despite the name, returns the same ascending result as compareByKey and compareAscending,
     * without any flag check.
     */
    int compareDescending(Node2 lhs, Node2 rhs) {
        if (InventorySlot.totalQuantityOf(lhs.key, 1_139_894_224) < InventorySlot.totalQuantityOf(rhs.key, 1_139_894_224))
            return -1;

        if (InventorySlot.totalQuantityOf(lhs.key, 1_139_894_224) == InventorySlot.totalQuantityOf(rhs.key, 1_139_894_224)) return 0;
        return 1;
    }

    int compareWithFlag(Node2 lhs, Node2 rhs, short flag) {
        try {
            if (InventorySlot.totalQuantityOf(lhs.key, 1_139_894_224) < InventorySlot.totalQuantityOf(rhs.key, 1_139_894_224)) {
                if (flag <= 8225) {
                    throw new IllegalStateException();
                }
                return -1;
            } else if (InventorySlot.totalQuantityOf(lhs.key, 1_139_894_224) == InventorySlot.totalQuantityOf(rhs.key, 1_139_894_224)) {
                if (flag <= 8225) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            return 1;
        } catch (

                RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "nl.ax()");
        }

    }

    /**
     * A ClassCastException for a non-Node2 argument is wrapped here with the "nl.compare()" tag,
     * as is anything compareNodes throws.
     */
    @Override
    public int compare(Object lhs, Object rhs) {
        try {
            return NodeComparator.compareNodes(this, (Node2) lhs, (Node2) rhs, (short) 21344);
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "nl.compare()");
        }
    }

    @Override
    public boolean equals(Object object) {
        return this == object;
    }

}
