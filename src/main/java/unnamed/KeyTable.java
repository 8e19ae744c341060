package unnamed;

/**
 * Maps a Java key code to the client's key index; -1 (bit 0x80 set) marks a key the client
 * ignores. The indices follow the keyboard rows, 16 to a row: the digit row from 16, the Q row
 * from 32, the A row from 48 and the Z row from 64 (FloatEntryComparator.initKeyTable adds the
 * punctuation keys of each row for the running VM). The other keys the game reads by index:
 * Escape 13, Shift 81, Ctrl 82, Enter 84, Backspace 85, Alt 86, the arrows left 96, right 97,
 * up 98, down 99 (text fields move the caret so; the camera steps its wrapping angle with 96/97
 * and the one held in the camera's range with 98/99), Delete 101, Home 102, End 103, Page Up 104,
 * Page Down 105.
 */
public class KeyTable {
    static final int[] keyCodes = new int[521];
    // The same table under the name the key handlers read it by.
    static final int[] codes = keyCodes;

    static {
        for (int i = 0; i < keyCodes.length; i++) {
            keyCodes[i] = -1;
        }
        String digits = "1234567890";
        for (int i = 0; i < digits.length(); i++) {
            keyCodes[digits.charAt(i)] = 16 + i;
        }
        setRow("QWERTYUIOP", 32);
        setRow("ASDFGHJKL", 48);
        setRow("ZXCVBNM", 64);
        // Pairs of Java key code and index, in the order of the list above.
        int[] named = {27, 13, 16, 81, 17, 82, 10, 84, 8, 85, 18, 86, 37, 96, 39, 97, 38, 98, 40, 99,
                127, 101, 36, 102, 35, 103, 33, 104, 34, 105};
        for (int i = 0; i < named.length; i += 2) {
            keyCodes[named[i]] = named[i + 1];
        }
    }

    private static void setRow(String keys, int first) {
        for (int i = 0; i < keys.length(); i++) {
            keyCodes[keys.charAt(i)] = first + i;
        }
    }
}
