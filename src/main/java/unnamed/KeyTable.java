package unnamed;

/**
 * Maps a Java key code to the client's key index; -1 (bit 0x80 set) marks a key the client
 * ignores. The indices follow the keyboard rows, 16 to a row: the digit row from 16, the Q row
 * from 32, the A row from 48 and the Z row from 64 (FloatEntryComparator.initKeyTable adds the
 * punctuation keys of each row for the running VM).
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
    }

    private static void setRow(String keys, int first) {
        for (int i = 0; i < keys.length(); i++) {
            keyCodes[keys.charAt(i)] = first + i;
        }
    }
}
