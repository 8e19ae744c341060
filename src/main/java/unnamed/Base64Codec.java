/*
 * Builds three 64-character Base64 alphabets and one reverse lookup table once, in the static
 * initializer, for other code to index into. All three share A–Z, a–z and 0–9 at positions 0–61
 * and differ only in the symbols at 62 and 63. Any attempt to construct the class throws an Error,
 * and its only method is a separate bit test.
 */
package unnamed;

public class Base64Codec {

    static final int ZERO_INDEX = 0;

    static final int MAX_CHAR = 65535;

    public static final int PLUS_INDEX = 62;

    public static char[] squareBrackets;

    static int[] squareBracketsMap;

    static char[] roundBrackets;

    static char[] curlyBraces;

    static {
        squareBrackets = new char[64];

        int i;
        for (i = 0; i < 26; ++i) {
            squareBrackets[i] = (char) (65 + i);
        }

        for (i = 26; i < 52; ++i) {
            // 71 + 26 = 97, so positions 26–51 hold 'a' to 'z'; likewise 52 − 4 = 48 puts '0' at
            // position 52.
            squareBrackets[i] = (char) (71 + i);
        }

        for (i = 52; i < 62; ++i) {
            squareBrackets[i] = (char) (i - 4);
        }

        squareBrackets[PLUS_INDEX] = '+';
        squareBrackets[63] = '/';

        roundBrackets = new char[64];

        for (i = 0; i < 26; ++i) {
            roundBrackets[i] = (char) (65 + i);
        }

        for (i = 26; i < 52; ++i) {
            roundBrackets[i] = (char) (71 + i);
        }

        for (i = 52; i < 62; ++i) {
            roundBrackets[i] = (char) (i - 4);
        }

        roundBrackets[62] = '*';
        roundBrackets[63] = '-';

        curlyBraces = new char[64];

        for (i = 0; i < 26; ++i) {
            curlyBraces[i] = (char) (65 + i);
        }

        for (i = 26; i < 52; ++i) {
            curlyBraces[i] = (char) (71 + i);
        }

        for (i = 52; i < 62; ++i) {
            curlyBraces[i] = (char) (i - 4);
        }

        curlyBraces[62] = '-';
        curlyBraces[63] = '_';

        // Reverse table for ASCII codes 0–127, where -1 marks a character it does not map. Codes
        // 43 '+' and 42 '*' both decode to 62, and 47 '/' and 45 '-' both decode to 63.
        squareBracketsMap = new int[128];

        for (i = 0; i < squareBracketsMap.length; ++i) {
            squareBracketsMap[i] = -1;
        }

        for (i = 65; i <= 90; ++i) {
            squareBracketsMap[i] = i - 65;
        }

        for (i = 97; i <= 122; ++i) {
            squareBracketsMap[i] = i - 71;
        }

        for (i = 48; i <= 57; ++i) {
            squareBracketsMap[i] = i + 4;
        }

        squareBracketsMap[43] = PLUS_INDEX;
        squareBracketsMap[42] = PLUS_INDEX;
        squareBracketsMap[47] = 63;
        squareBracketsMap[45] = 63;
    }

    Base64Codec() throws Throwable {
        throw new Error();
    }

    /**
     * True only when value is nonzero and bit 19 is clear: 1 gives true, 0 gives false, and 524288
     * (only bit 19 set) gives false.
     */
    public static boolean hasFlagBit19(long value) {
        boolean condition = value != 0L;
        return condition ? !(1 == (int) (value >>> 19 & 1L)) : condition;
    }

}
