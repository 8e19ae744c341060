/*
 * Builds outgoing frames that carry a line of text, and turns short byte lists into colour values.
 * Each of the three builder methods gets a frame from BitTables.createFrame on the client's socket
 * output. It writes a leading zero byte and the kind byte. It then writes a font code and an
 * alignment code, both parsed from case-insensitive prefixes at the start of the text. Next come
 * optional style bytes, the rest of the text via writeCp1252String, a marker byte for one kind
 * only, and a closing byte measured from the recorded start. The three builders differ only in
 * constant arguments and in the character tests of the custom-prefix scan, and the three palette
 * methods share one rule set over PALETTE.
 */
package unnamed;

public class ChatTextFormatter {
    public static final int LARGE_SIZE = 0x14;
    public static final int SMALL_SIZE = 0xd;
    static final int PADDING = 0x8;
    /**
     * Palette.
     */
    static final int[] PALETTE = {16777215, 14942979, 16747520, 16772352, 32806, 2375822, 7547266, 16720268, 11884176,
            5261772, 10724259, 13970688, 15693351, 16577588, 494960, 2208255, 10178454, 16756679, 13722276, 8105443,
            16751190, 2543274, 7591918, 10246609, 10021057, 11894492, 2894892, 9699842, 6371605, 13680896, 4882723,
            14504, 8388736, 14025328, 10682978, 4004472};
    /**
     * Always throws, so no instance can be created through this constructor.
     */
    ChatTextFormatter() throws Throwable {
        throw new Error();
    }

    /**
     * Turns up to eight indexes into colour values by looking each byte up in PALETTE, which has
     * 36 entries. Null, an empty array or more than eight bytes yields null. So does any byte
     * below 0 or at or above 36, even after earlier bytes were converted. For example {0, 35}
     * gives {16777215, 4004472} while {0, 36} gives null.
     */
    public static int[] paletteFromBytes(byte[] bytes) {
        if (bytes == null || bytes.length == 0 || bytes.length > 8) {
            return null;
        }
        int[] result = new int[bytes.length];

        for (int index = 0; index < bytes.length; index++) {
            byte value = bytes[index];

            // Java bytes are signed, so a raw value of 200 arrives as -56 and is rejected here
            // instead of causing an index exception.
            if (value < 0) {
                return null;
            }
            if (value >= PALETTE.length) {
                return null;
            }
            result[index] = PALETTE[value];
        }
        return result;
    }

    /**
     * Builds one complete text frame and returns the filled cache. Font and alignment come from
     * prefixes at the start of text and are cut off, so the written string is the text minus at
     * most one font prefix and one alignment prefix.
     */
    public static PooledCache createStyledLabel(int kind, String text, Context2 context, int marker) {
        {

            // Obtains the frame for EnumCode.CODE_9 on the client's socket output; every later
            // write goes into its table in call order.
            PooledCache cache = BitTables.createFrame(EnumCode.CODE_9, client.connection.socketOutput, 1990902846);
            // The zero byte is written before start is recorded, so it lies outside the span
            // measured by the final write.
            cache.table.writeByteRaw(0, -1625957896);
            // Start must be read before kind and the body are written, because the last byte is
            // derived from the distance to this value.
            int start = cache.table.position * -2108739579;
            cache.table.writeByteRaw(kind, 689741336);

            // Matching uses a lower-cased copy while cuts are taken from the original text.
            // Prefixes therefore match in any case, but the kept text keeps its case; a prefix
            // containing uppercase letters could never match.
            String lowered = text.toLowerCase();
            boolean isId = lowered.startsWith(Config2.fontPrefix0);
            byte[] styled = null;
            String stripped = text;
            int font;
            // The first matching prefix in this chain wins, so if one prefix starts with another,
            // the one tested earlier decides the font. fontPrefix0 gives font 0 like no prefix at
            // all, but it also removes the prefix.
            if (isId) {
                stripped = text.substring(Config2.fontPrefix0.length());
                font = 0;
            } else if (lowered.startsWith(Config2.fontPrefix1)) {
                stripped = text.substring(Config2.fontPrefix1.length());
                font = 1;
            } else if (lowered.startsWith(Config2.fontPrefix2)) {
                stripped = text.substring(Config2.fontPrefix2.length());
                font = 2;
            } else if (lowered.startsWith(Config2.fontPrefix3)) {
                stripped = text.substring(Config2.fontPrefix3.length());
                font = 3;
            } else if (lowered.startsWith(Config2.fontPrefix4)) {
                stripped = text.substring(Config2.fontPrefix4.length());
                font = 4;
            } else if (lowered.startsWith(Config2.fontPrefix5)) {
                stripped = text.substring(Config2.fontPrefix5.length());
                font = 5;
            } else if (lowered.startsWith(Config2.fontPrefix6)) {
                stripped = text.substring(Config2.fontPrefix6.length());
                font = 6;
            } else if (lowered.startsWith(Config2.fontPrefix7)) {
                stripped = text.substring(Config2.fontPrefix7.length());
                font = 7;
            } else if (lowered.startsWith(Config2.fontPrefix8)) {
                stripped = text.substring(Config2.fontPrefix8.length());
                font = 0x8;
            } else if (lowered.startsWith(Config2.fontPrefix9)) {
                stripped = text.substring(Config2.fontPrefix9.length());
                font = 0x9;
            } else if (lowered.startsWith(Config2.fontPrefix10)) {
                stripped = text.substring(Config2.fontPrefix10.length());
                font = 0xa;
            } else if (lowered.startsWith(Config2.fontPrefix11)) {
                stripped = text.substring(Config2.fontPrefix11.length());
                font = 0xb;
            } else if (lowered.startsWith(Config2.fontPrefix12)) {
                stripped = text.substring(Config2.fontPrefix12.length());
                font = 0xc;
            } else if (lowered.startsWith(Config2.customFontPrefix)) {
                int length = Config2.customFontPrefix.length();
                byte[] buffer = new byte[0x8];
                int charIndex = 0;
                // The scan ends at the end of the text, at character code 58, after eight
                // characters, or at a character outside the accepted ranges. Only the code-58 case
                // copies collected bytes into styled, and only when at least one was collected.
                while (charIndex + length < lowered.length()) {
                    int ch = lowered.charAt(charIndex + length);
                    if (58 == ch) {
                        if (charIndex != 0) {
                            styled = new byte[charIndex];
                            System.arraycopy(buffer, 0, styled, 0, charIndex);
                        }
                        break;
                    }
                    // Checked before storing, so the eight-byte buffer is never written past index
                    // 7.
                    if (charIndex == 0x8) {
                        break;
                    }
                    if (ch >= 2039446706 && ch <= 431769192) {
                        ch -= 366575967;
                    } else {
                        if (ch < 2141891343 || ch > 122) {
                            break;
                        }
                        ch -= 87;
                    }
                    buffer[charIndex] = (byte) (char) ch;
                    ++charIndex;
                }
                if (styled != null) {
                    stripped = text.substring(Config2.customFontPrefix.length() + styled.length + 1);
                    font = 0xc + styled.length;
                } else {
                    // Without style bytes the custom prefix stays in the text and the font falls
                    // back to 0.
                    font = 0;

                }
            } else {
                font = 0;
            }
            // Lowered again because stripped may now be shorter than text; testing the old copy
            // would look at the wrong positions.
            lowered = stripped.toLowerCase();
            int align;

            // Alignment prefixes are matched only after the font prefix is cut, so the font prefix
            // must come first. When the prefixes don't overlap, fontPrefix2 then alignPrefix3
            // gives font 2 and align 3. The reverse order gives font 0 and align 3 and leaves the
            // font prefix in the written text.
            if (lowered.startsWith(Config2.alignPrefix1)) {
                stripped = stripped.substring(Config2.alignPrefix1.length());
                align = 1;
            } else if (lowered.startsWith(Config2.alignPrefix2)) {
                stripped = stripped.substring(Config2.alignPrefix2.length());
                align = 2;
            } else if (lowered.startsWith(Config2.alignPrefix3)) {
                stripped = stripped.substring(Config2.alignPrefix3.length());
                align = 3;
            } else if (lowered.startsWith(Config2.alignPrefix4)) {
                stripped = stripped.substring(Config2.alignPrefix4.length());
                align = 4;
            } else if (lowered.startsWith(Config2.alignPrefix5)) {
                stripped = stripped.substring(Config2.alignPrefix5.length());
                align = 5;
            } else {
                align = 0;

            }
            // The body order is font, align, style bytes, text, then the optional marker;
            // reordering these writes changes the frame layout.
            cache.table.writeByteRaw(font, -1625957896 + 1625957896 + 1676834054);
            cache.table.writeByteRaw(align, 845618423);
            // Style bytes carry no count of their own; their number is font minus 12, and fonts 0
            // to 12 mean none follow.
            if (styled != null) {
                for (int index = 0; index < styled.length; ++index) {
                    cache.table.writeByteRaw(styled[index], -1430604361);
                }
            }

            OpcodeKind.writeCp1252String(cache.table, stripped, 1048764158);
            // The marker byte is added only when kind equals the code of OpcodeKind.KIND_3; for
            // other kinds the marker argument is dropped.
            if (kind == OpcodeKind.KIND_3.getCode((byte) -33)) {
                cache.table.writeByteRaw(marker, -406892830);
            }

            // The value is the current position minus start, both read through the same
            // expression. It therefore spans kind, font, align, style bytes, text and marker, but
            // not the leading zero byte.
            cache.table.writeByteChecked(cache.table.position * -2108739579 - start, 65280);
            return cache;
        }

    }

    /**
     * Same frame layout and prefix parsing as createStyledLabel; only constant arguments and the
     * tests in the custom-prefix scan differ.
     */
    public static PooledCache createStyledLabelAlt(int kind, String text, Context2 context, int marker) {
        {

            PooledCache cache = BitTables.createFrame(EnumCode.CODE_9, client.connection.socketOutput, 1852554625);
            cache.table.writeByteRaw(0, 1772126590);
            int start = cache.table.position * -2108739579;
            cache.table.writeByteRaw(kind, 1799714851);

            String lowered = text.toLowerCase();
            boolean isId = lowered.startsWith(Config2.fontPrefix0);
            byte[] styled = null;
            String stripped = text;
            int font;
            if (isId) {
                stripped = text.substring(Config2.fontPrefix0.length());
                font = 0;
            } else if (lowered.startsWith(Config2.fontPrefix1)) {
                stripped = text.substring(Config2.fontPrefix1.length());
                font = 1;
            } else if (lowered.startsWith(Config2.fontPrefix2)) {
                stripped = text.substring(Config2.fontPrefix2.length());
                font = 2;
            } else if (lowered.startsWith(Config2.fontPrefix3)) {
                stripped = text.substring(Config2.fontPrefix3.length());
                font = 3;
            } else if (lowered.startsWith(Config2.fontPrefix4)) {
                stripped = text.substring(Config2.fontPrefix4.length());
                font = 4;
            } else if (lowered.startsWith(Config2.fontPrefix5)) {
                stripped = text.substring(Config2.fontPrefix5.length());
                font = 5;
            } else if (lowered.startsWith(Config2.fontPrefix6)) {
                stripped = text.substring(Config2.fontPrefix6.length());
                font = 6;
            } else if (lowered.startsWith(Config2.fontPrefix7)) {
                stripped = text.substring(Config2.fontPrefix7.length());
                font = 7;
            } else if (lowered.startsWith(Config2.fontPrefix8)) {
                stripped = text.substring(Config2.fontPrefix8.length());
                font = 0x8;
            } else if (lowered.startsWith(Config2.fontPrefix9)) {
                stripped = text.substring(Config2.fontPrefix9.length());
                font = 0x9;
            } else if (lowered.startsWith(Config2.fontPrefix10)) {
                stripped = text.substring(Config2.fontPrefix10.length());
                font = 0xa;
            } else if (lowered.startsWith(Config2.fontPrefix11)) {
                stripped = text.substring(Config2.fontPrefix11.length());
                font = 0xb;
            } else if (lowered.startsWith(Config2.fontPrefix12)) {
                stripped = text.substring(Config2.fontPrefix12.length());
                font = 0xc;
            } else if (lowered.startsWith(Config2.customFontPrefix)) {
                int length = Config2.customFontPrefix.length();
                byte[] buffer = new byte[0x8];
                int charIndex = 0;
                while (charIndex + length < lowered.length()) {
                    // Here ch stays a char, so each comparison widens it to an int, while the
                    // other builders hold it as an int from the start.
                    char ch = lowered.charAt(charIndex + length);
                    if (-1265286616 == ch) {
                        if (charIndex != 0) {
                            styled = new byte[charIndex];
                            System.arraycopy(buffer, 0, styled, 0, charIndex);
                        }
                        break;
                    }
                    // Checked before storing, so the buffer never receives more than eight bytes.
                    if (charIndex == 0x8) {
                        break;
                    }
                    // An offset is chosen per accepted character range and subtracted before the
                    // value is narrowed to a byte.
                    int offset;
                    if (ch >= '0' && ch <= -543091782) {
                        offset = 1890650866;
                    } else {
                        if (ch < 2086606740 || ch > 'z') {
                            break;
                        }
                        offset = 1634394476;
                    }
                    buffer[charIndex] = (byte) (char) (ch - offset);
                    ++charIndex;
                }
                if (styled != null) {
                    // The extra 1 skips the single separator character after the style characters.
                    stripped = text.substring(Config2.customFontPrefix.length() + styled.length + 1);
                    font = 0xc + styled.length;
                } else {
                    font = 0;

                }
            } else {
                font = 0;
            }
            lowered = stripped.toLowerCase();
            int align;

            if (lowered.startsWith(Config2.alignPrefix1)) {
                stripped = stripped.substring(Config2.alignPrefix1.length());
                align = 1;
            } else if (lowered.startsWith(Config2.alignPrefix2)) {
                stripped = stripped.substring(Config2.alignPrefix2.length());
                align = 2;
            } else if (lowered.startsWith(Config2.alignPrefix3)) {
                stripped = stripped.substring(Config2.alignPrefix3.length());
                align = 3;
            } else if (lowered.startsWith(Config2.alignPrefix4)) {
                stripped = stripped.substring(Config2.alignPrefix4.length());
                align = 4;
            } else if (lowered.startsWith(Config2.alignPrefix5)) {
                stripped = stripped.substring(Config2.alignPrefix5.length());
                align = 5;
            } else {
                align = 0;

            }
            cache.table.writeByteRaw(font, 1145987137);
            cache.table.writeByteRaw(align, 361310380);
            if (styled != null) {
                for (int index = 0; index < styled.length; ++index) {
                    cache.table.writeByteRaw(styled[index], -1587477155);
                }
            }

            // The text is written after every header byte, so the variable-length part always
            // follows the fixed fields.
            OpcodeKind.writeCp1252String(cache.table, stripped, 1654051594);
            if (kind == OpcodeKind.KIND_3.getCode((byte) -101)) {
                cache.table.writeByteRaw(marker, 150556699);
            }

            cache.table.writeByteChecked(cache.table.position * -2108739579 - start, 65280);
            return cache;
        }

    }

    /**
     * Same layout and prefix parsing as createStyledLabel, with its own constant arguments and
     * character tests.
     */
    public static PooledCache createStyledLabelBold(int kind, String text, Context2 context, int marker) {
        {

            PooledCache cache = BitTables.createFrame(EnumCode.CODE_9, client.connection.socketOutput, 2103246919);
            cache.table.writeByteRaw(0, -1407767276);
            int start = cache.table.position * -2108739579;
            cache.table.writeByteRaw(kind, 882216444);

            String lowered = text.toLowerCase();
            boolean isId = lowered.startsWith(Config2.fontPrefix0);
            byte[] styled = null;
            String stripped = text;
            int font;
            if (isId) {
                stripped = text.substring(Config2.fontPrefix0.length());
                font = 0;
            } else if (lowered.startsWith(Config2.fontPrefix1)) {
                stripped = text.substring(Config2.fontPrefix1.length());
                font = 1;
            } else if (lowered.startsWith(Config2.fontPrefix2)) {
                stripped = text.substring(Config2.fontPrefix2.length());
                font = 2;
            } else if (lowered.startsWith(Config2.fontPrefix3)) {
                stripped = text.substring(Config2.fontPrefix3.length());
                font = 3;
            } else if (lowered.startsWith(Config2.fontPrefix4)) {
                stripped = text.substring(Config2.fontPrefix4.length());
                font = 4;
            } else if (lowered.startsWith(Config2.fontPrefix5)) {
                stripped = text.substring(Config2.fontPrefix5.length());
                font = 5;
            } else if (lowered.startsWith(Config2.fontPrefix6)) {
                stripped = text.substring(Config2.fontPrefix6.length());
                font = 6;
            } else if (lowered.startsWith(Config2.fontPrefix7)) {
                stripped = text.substring(Config2.fontPrefix7.length());
                font = 7;
            } else if (lowered.startsWith(Config2.fontPrefix8)) {
                stripped = text.substring(Config2.fontPrefix8.length());
                font = 0x8;
            } else if (lowered.startsWith(Config2.fontPrefix9)) {
                stripped = text.substring(Config2.fontPrefix9.length());
                font = 0x9;
            } else if (lowered.startsWith(Config2.fontPrefix10)) {
                stripped = text.substring(Config2.fontPrefix10.length());
                font = 0xa;
            } else if (lowered.startsWith(Config2.fontPrefix11)) {
                stripped = text.substring(Config2.fontPrefix11.length());
                font = 0xb;
            } else if (lowered.startsWith(Config2.fontPrefix12)) {
                stripped = text.substring(Config2.fontPrefix12.length());
                font = 0xc;
            } else if (lowered.startsWith(Config2.customFontPrefix)) {
                int length = Config2.customFontPrefix.length();
                byte[] buffer = new byte[0x8];
                int charIndex = 0;
                while (charIndex + length < lowered.length()) {
                    int ch = lowered.charAt(charIndex + length);
                    if (-870653860 == ch) {
                        if (charIndex != 0) {
                            styled = new byte[charIndex];
                            System.arraycopy(buffer, 0, styled, 0, charIndex);
                        }
                        break;
                    }
                    if (charIndex == 0x8) {
                        break;
                    }
                    // A character from 97 to 122 is stored as its code minus 87. So 'b' (98)
                    // becomes 11 and 'z' (122) becomes 35, inside PALETTE's index range 0 to 35.
                    if (ch >= 1751382081 && ch <= -794857339) {
                        ch -= -989619751;
                    } else {
                        if (ch < 97 || ch > 122) {
                            break;
                        }
                        ch -= 87;
                    }
                    buffer[charIndex] = (byte) (char) ch;
                    ++charIndex;
                }
                if (styled != null) {
                    // Cuts the prefix, the style characters and one separator from the original
                    // text, keeping its case.
                    stripped = text.substring(Config2.customFontPrefix.length() + styled.length + 1);
                    font = 0xc + styled.length;
                } else {
                    font = 0;

                }
            } else {
                font = 0;
            }
            lowered = stripped.toLowerCase();
            int align;

            if (lowered.startsWith(Config2.alignPrefix1)) {
                stripped = stripped.substring(Config2.alignPrefix1.length());
                align = 1;
            } else if (lowered.startsWith(Config2.alignPrefix2)) {
                stripped = stripped.substring(Config2.alignPrefix2.length());
                align = 2;
            } else if (lowered.startsWith(Config2.alignPrefix3)) {
                stripped = stripped.substring(Config2.alignPrefix3.length());
                align = 3;
            } else if (lowered.startsWith(Config2.alignPrefix4)) {
                stripped = stripped.substring(Config2.alignPrefix4.length());
                align = 4;
            } else if (lowered.startsWith(Config2.alignPrefix5)) {
                stripped = stripped.substring(Config2.alignPrefix5.length());
                align = 5;
            } else {
                align = 0;

            }
            cache.table.writeByteRaw(font, -917347262);
            cache.table.writeByteRaw(align, -1985519689);
            if (styled != null) {
                for (int index = 0; index < styled.length; ++index) {
                    cache.table.writeByteRaw(styled[index], -1609513928);
                }
            }

            OpcodeKind.writeCp1252String(cache.table, stripped, 1553164979);
            // As in the other builders, only the KIND_3 code adds the trailing marker byte.
            if (kind == OpcodeKind.KIND_3.getCode((byte) 6)) {
                cache.table.writeByteRaw(marker, 1218255761);
            }

            // The closing value spans everything written after the leading zero byte.
            cache.table.writeByteChecked(cache.table.position * -2108739579 - start, 65280);
            return cache;
        }
    }

    /**
     * Same checks and result as paletteFromBytes: null for null, empty, more than eight bytes or
     * any index outside 0 to 35, otherwise one colour per byte.
     */
    public static int[] paletteFromBytesCopy(byte[] bytes) {
        if (bytes == null || bytes.length == 0 || bytes.length > 8) {
            return null;
        }
        int[] result = new int[bytes.length];
        for (int index = 0; index < bytes.length; index++) {
            byte value = bytes[index];
            if (value < 0) {
                return null;
            }
            if (value >= PALETTE.length) {
                return null;
            }
            result[index] = PALETTE[value];
        }
        return result;
    }

    /**
     * Another copy of the same lookup; for instance a nine-byte array returns null before any
     * index is read.
     */
    public static int[] paletteFromBytesAlt(byte[] bytes) {
        if (bytes == null || bytes.length == 0 || bytes.length > 8) {
            return null;
        }
        int[] result = new int[bytes.length];
        for (int index = 0; index < bytes.length; index++) {
            byte value = bytes[index];
            if (value < 0) {
                return null;
            }
            if (value >= PALETTE.length) {
                return null;
            }
            result[index] = PALETTE[value];
        }
        return result;
    }
}
