package unnamed;

import java.awt.FontFormatException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads names out of TrueType and OpenType font files.
 */
public final class FontFiles {
    private static final int TAG_NAME = 0x6e616d65;
    private static final int FAMILY_NAME_ID = 1;

    private FontFiles() {
    }

    /**
     * The family name from the font's name table: the Windows English record first, then any
     * Windows record, then Macintosh, then Unicode. Null when the table has no family name. The
     * stream is read to its end and left open. A collection gives the name of its first font.
     */
    public static String readFamilyName(InputStream in) throws IOException, FontFormatException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) bytes.write(chunk, 0, n);
        ByteBuffer font = ByteBuffer.wrap(bytes.toByteArray());
        try {
            int start = 0;
            int version = font.getInt(0);
            if (version == 0x74746366) {
                // 'ttcf': the offset of the first font follows the header.
                start = font.getInt(12);
                version = font.getInt(start);
            }
            if (version != 0x00010000 && version != 0x74727565 && version != 0x4f54544f) {
                throw new FontFormatException("Unsupported sfnt");
            }
            int numTables = font.getShort(start + 4) & 0xffff;
            int nameTable = -1;
            for (int i = 0; i < numTables; i++) {
                int record = start + 12 + i * 16;
                if (font.getInt(record) == TAG_NAME) {
                    nameTable = font.getInt(record + 8);
                    break;
                }
            }
            if (nameTable < 0) return null;
            int count = font.getShort(nameTable + 2) & 0xffff;
            int strings = nameTable + (font.getShort(nameTable + 4) & 0xffff);
            String best = null;
            int bestRank = Integer.MAX_VALUE;
            for (int i = 0; i < count; i++) {
                int record = nameTable + 6 + i * 12;
                int platform = font.getShort(record) & 0xffff;
                int language = font.getShort(record + 4) & 0xffff;
                int nameId = font.getShort(record + 6) & 0xffff;
                if (nameId != FAMILY_NAME_ID) continue;
                int rank;
                if (platform == 3) {
                    rank = language == 0x409 ? 0 : 1;
                } else if (platform == 1) {
                    rank = 2;
                } else if (platform == 0) {
                    rank = 3;
                } else {
                    continue;
                }
                if (rank >= bestRank) continue;
                int length = font.getShort(record + 8) & 0xffff;
                int offset = strings + (font.getShort(record + 10) & 0xffff);
                byte[] raw = new byte[length];
                font.position(offset);
                font.get(raw);
                best = new String(raw, platform == 1 ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_16BE);
                bestRank = rank;
            }
            return best;
        } catch (IndexOutOfBoundsException | java.nio.BufferUnderflowException | IllegalArgumentException e) {
            throw new FontFormatException("Truncated font file");
        }
    }
}
