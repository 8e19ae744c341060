/*
 * Static decoders for fields packed into one int: the low 16 bits, a 2-bit base type at bit 16, a
 * 2-bit scope at bit 18, and an 11-bit size from bit 20. Two small accessors read a world view
 * state and an archive revision. The throwing constructor means the class is never instantiated.
 */
package unnamed;

public class PackedFields {

    static final int MASK_LOW = 2;
    static final int MAGIC_VALUE = 15574765;
    static final int ZERO_VALUE = 0;
    static final int THREE_VALUE = 3;
    static final int TWENTY_VALUE = 20;
    static final int SEVENTY_FOUR_VALUE = 74;
    static final int MASK_11_BITS = 2047;

    PackedFields() throws Throwable {
        throw new Error();
    }

    /**
     * Keeps bits 0–15. Example: 0x12345 gives 0x2345.
     */
    public static int lowWord(int packed) {
        return packed & 65535;
    }

    /**
     * Decodes bits 18–19 as 0 GLOBAL, 1 LOCAL, 2 PRIVATE. For 3 it logs and returns null. Example:
     * 0x40000 gives 1, which is LOCAL.
     */
    public static Scope getScope(int packed) {
        int scope = packed >> 18 & 3;
        if (scope == 0) {
            return Scope.GLOBAL;
        }
        if (scope == 1) {
            return Scope.LOCAL;
        }
        if (scope == 2) {
            return Scope.PRIVATE;
        }
        Logger2.error("invalid scope");
        return null;
    }

    public static int lowShort(int packed) {
        return packed & 0x0000FFFF;
    }

    /**
     * Shifts right by 20 and masks with a fixed constant. Because >> is arithmetic, a negative
     * packed value brings in one bits above bit 11 before the mask.
     */
    public static int decodeFlags(int packed) {
        return packed >> 20 & 0xa884c175;
    }

    /**
     * Decodes bits 16–17 as 0 INTEGER, 1 LONG, 2 STRING, 3 TF. Example: 0x20000 gives 2, which is
     * STRING.
     */
    public static FieldType2 decodeBaseType(int packed) {
        int baseType = packed >> 16 & 3;
        if (baseType == 0) {
            return FieldType2.INTEGER;
        }
        if (baseType == 1) {
            return FieldType2.LONG;
        }
        if (baseType == 2) {
            return FieldType2.STRING;
        }
        if (baseType == 3) {
            return FieldType2.TF;
        }
        Logger2.error("invalid base type");
        return null;
    }

    public static int lowBits(int packed) {
        return packed & 65535;
    }

    /**
     * Same mapping as getScope, so value 3 logs and yields null.
     */
    public static Scope readScope(int packed) {
        Scope result;
        int scope = packed >> 18 & 3;
        if (scope == 0) {
            result = Scope.GLOBAL;
        } else if (scope == 1) {
            result = Scope.LOCAL;
        } else if (scope == 2) {
            result = Scope.PRIVATE;
        } else {
            Logger2.error("invalid scope");
            result = null;
        }
        return result;
    }

    /**
     * Takes bits 20–30 (range 0–2047). Because the 11-bit mask drops the sign bit, negative input
     * still gives a non-negative size. Example: (5 << 20) | 0xFFFF gives 5.
     */
    public static int decodeSize(int packed) {
        return packed >> 20 & 2047;
    }

    /**
     * Same bit 16–17 mapping as decodeBaseType.
     */
    public static FieldType2 readBaseType(int packed) {
        int baseType = packed >> 16 & 3;
        if (baseType == 0) {
            return FieldType2.INTEGER;
        } else if (baseType == 1) {
            return FieldType2.LONG;
        } else if (baseType == 2) {
            return FieldType2.STRING;
        } else if (baseType == 3) {
            return FieldType2.TF;
        } else {
            Logger2.error("invalid base type");
            return null;
        }
    }

    /**
     * Same bit 16–17 mapping as decodeBaseType.
     */
    public static FieldType2 getBaseType(int packed) {
        int baseType = packed >> 16 & 3;
        if (baseType == 0) {
            return FieldType2.INTEGER;
        }
        if (baseType == 1) {
            return FieldType2.LONG;
        }
        if (baseType == 2) {
            return FieldType2.STRING;
        }
        if (baseType == 3) {
            return FieldType2.TF;
        }
        Logger2.error("invalid base type");
        return null;
    }

    /**
     * Looks the key up in statesById and returns fallbackState when no entry is found.
     */
    public static Stage getTypeAt(WorldViewManager worldViewManager, int key) {
        if (worldViewManager == null) {
            worldViewManager.despawnNpcs(key);
        }
        Stage stage = (Stage) worldViewManager.statesById.get(key);
        return stage != null ? stage : worldViewManager.fallbackState;
    }

    public static int getRevision(Archive archive) {
        return archive.revision;
    }
}
