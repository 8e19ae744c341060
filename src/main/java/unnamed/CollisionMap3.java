package unnamed;

/**
 * Holds the entries parsed from a script's bytes (none for an empty one), and the Windows-1252
 * decoder that the buffers' string reads use.
 */
public class CollisionMap3 {

    /** Windows-1252 characters for the bytes 0x80 to 0x9F; 0 where that code page has none. */
    static final char[] HIGH_CHARS = new char[]{'\u20ac', '\u0000', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021', '\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\u0000', '\u017d', '\u0000', '\u0000', '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014', '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\u0000', '\u017e', '\u0178'};

    Object entries;

    CollisionMap3() {
    }

    CollisionMap3(Object entries) {
        this.entries = entries;
    }

    /**
     * Decodes length Windows-1252 bytes from offset. A 0 byte is dropped; a byte the code page
     * leaves undefined becomes '?'.
     */
    public static String decodeString(byte[] bytes, int offset, int length, byte flag) {
        char[] chars = new char[length];
        int count = 0;

        for (int index = 0; index < length; ++index) {
            int value = bytes[index + offset] & 255;
            if (value != 0) {
                if (value >= 128 && value < 160) {
                    char mapped = HIGH_CHARS[value - 128];
                    if (mapped == 0) {
                        mapped = '?';
                    }

                    value = mapped;
                }

                chars[count++] = (char) value;
            }
        }

        return new String(chars, 0, count);
    }
}
