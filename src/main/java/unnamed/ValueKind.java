/*
 * Defines a fixed set of kind constants, each carrying an int code, plus static tests that
 * classify a raw code against them. The constructor stores the code times one factor and every
 * reader multiplies by a second factor that undoes it modulo 2^32, so getCode, getIntValue and
 * getValueAlt all return the number given to the constructor.
 */
package unnamed;

public class ValueKind implements Flagged {
    public static final int MAX_SIZE = 76;
    static boolean initialized;
    public static final ValueKind NONE = new ValueKind(0, 0);
    public static final ValueKind BYTE = new ValueKind(1, 0);
    public static final ValueKind SHORT = new ValueKind(2, 0);
    public static final ValueKind INT;
    public static final ValueKind LONG_TAIL;
    public static final ValueKind FLOAT;
    public static final ValueKind DOUBLE;
    public static final ValueKind CHAR;
    public static final ValueKind BOOL;
    public static final ValueKind OBJECT;
    static final ValueKind FIRST_WIDE;
    public static final ValueKind STRING;
    static final ValueKind ARRAY = new ValueKind(14, 2);
    static final ValueKind MAP;
    static final ValueKind SET;
    static final ValueKind LAST_WIDE;
    public static final ValueKind DATE;
    static final ValueKind LIST;
    static final ValueKind QUEUE;
    public static final ValueKind TIME;
    public static final ValueKind LOCALE;
    public static final ValueKind ZONE;
    static final ValueKind UNKNOWN;
    public final int code;

    /**
     * group is accepted but not stored.
     */
    ValueKind(int code, int group) {
        this.code = code * 1207896321;
    }

    public static boolean isUnknown(int code) {
        return code == UNKNOWN.code * -850266367;
    }

    /**
     * isWideStart and isWide are the same test, true for codes 12 to 17 inclusive, FIRST_WIDE
     * through LAST_WIDE; STRING, ARRAY, MAP and SET pass, while LOCALE (10) and ZONE (11) do not.
     */
    public static boolean isWideStart(int code) {
        return code >= FIRST_WIDE.code * -850266367 && code <= LAST_WIDE.code * -850266367;
    }

    public static boolean isWide(int code) {
        return code >= FIRST_WIDE.code * -850266367 && code <= LAST_WIDE.code * -850266367;
    }

    /**
     * isUnknown, isBoolLike and isObjectLike all accept only UNKNOWN's code, 22, so BOOL (7) and
     * OBJECT (8) return false here.
     */
    public static boolean isBoolLike(int code) {
        return code == UNKNOWN.code * -850266367;
    }

    public static boolean isObjectLike(int code) {
        return code == UNKNOWN.code * -850266367;
    }

    public static double getSampleValue(Interpolation2 interpolation) {
        return interpolation.sampleValue;
    }

    @Override
    public int getCode(byte guard) {
        try {
            return this.code * -850266367;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "kc.ao()");
        }
    }

    @Override
    public int getIntValue() {
        return this.code * -850266367;
    }

    @Override
    public int getValueAlt() {
        return this.code * -850266367;
    }

    static {
        // Codes do not follow declaration order: LONG_TAIL is 9, LOCALE 10 and ZONE 11, and every
        // value from 0 to 22 is used exactly once.
        INT = new ValueKind(3, 0);
        LONG_TAIL = new ValueKind(9, 2);
        FLOAT = new ValueKind(4, 1);
        DOUBLE = new ValueKind(5, 1);
        CHAR = new ValueKind(6, 1);
        BOOL = new ValueKind(7, 1);
        OBJECT = new ValueKind(8, 1);
        FIRST_WIDE = new ValueKind(12, 2);
        STRING = new ValueKind(13, 2);
        MAP = new ValueKind(15, 2);
        SET = new ValueKind(16, 2);
        LAST_WIDE = new ValueKind(17, 2);
        DATE = new ValueKind(18, 2);
        LIST = new ValueKind(19, 2);
        QUEUE = new ValueKind(20, 2);
        TIME = new ValueKind(21, 2);
        LOCALE = new ValueKind(10, 2);
        ZONE = new ValueKind(11, 2);
        UNKNOWN = new ValueKind(22, 3);
    }
}
