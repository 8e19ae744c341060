package unnamed;

import java.util.HashMap;

public class TypeLookup {
    public static final int TYPE_COUNT = 3;

    static {
        new HashMap<>();
    }

    /**
     * Always throws, so no instance is ever made.
     */
    TypeLookup() throws Throwable {
        throw new Error();
    }

    /**
     * Returns the first entry whose getCode equals code. Returns null for no match or an empty
     * array, and a null entry throws.
     */
    public static Flagged findByCode(Flagged[] types, int code) {
        for (int i = 0; i < types.length; i++) {
            Flagged flagged = types[i];
            if (code == flagged.getCode((byte) -52)) {
                return flagged;
            }
        }
        return null;
    }

    public static int scaledWidth(CollisionMap2 cm) {
        return 1162070677 * cm.width;
    }
}
