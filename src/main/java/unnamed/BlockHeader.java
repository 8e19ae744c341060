/*
 * Parses a block header from a BitBuffer in a fixed field order, keeping an entry count, an
 * optional base value and per-entry codes and lengths, and reading past the other fields.
 */
package unnamed;

public class BlockHeader {

    int entryCount;
    int baseValue;
    int[] codes;
    int[] lengths;

    BlockHeader(BitBuffer buffer) {
        buffer.readBitsChecked(16, 1657955843);
        // A set flag gives 1 to 16 entries (four bits plus one); a clear flag gives exactly one.
        this.entryCount = buffer.readBitChecked((byte)14) != 0 ? buffer.readBitsChecked(4, 1278631973) + 1 : 1;
        if (buffer.readBitChecked((byte)14) != 0) {
            buffer.readBitsChecked(8, 859666567);
        }

        buffer.readBitsChecked(2, 1422490321);
        if (this.entryCount > 1) {
            // A single-entry header leaves baseValue at 0.
            this.baseValue = buffer.readBitsChecked(4, 241712204);
        }

        this.codes = new int[this.entryCount];
        this.lengths = new int[this.entryCount];

        for (int i = 0; i < this.entryCount; ++i) {
            buffer.readBitsChecked(8, 1269428334);
            this.codes[i] = buffer.readBitsChecked(8, 1176947936);
            this.lengths[i] = buffer.readBitsChecked(8, 1214111791);
        }

    }

}
