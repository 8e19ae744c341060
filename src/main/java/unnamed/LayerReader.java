/*
 * Decodes a two-component filter description from a PacketBuffer4 into a FilterBank. A packed byte
 * gives each component's coefficient count, followed by two levels, a flag byte, a first set of
 * value pairs, and a second set that is either read from the buffer or copied from the first. The
 * ToneEnvelope is read afterwards only when the two sets or the two levels can differ.
 */
package unnamed;

public class LayerReader {
  public static final String VERSION_FILE = "version.dat";

  LayerReader() throws Throwable {
    // Throws on construction, so the class is used only through its static method.
    throw new Error();
  }

  public static void readLayer(FilterBank filterBank, PacketBuffer4 buf, ToneEnvelope envelope) {
    if (filterBank == null) {
      filterBank.readAlternate(buf, envelope);
    } else {
      // The high nibble is component 0's coefficient count and the low nibble is component 1's:
      // 0x21 gives 2 and 1.
      int orders = buf.readUnsignedByteRaw(1787663276);
      filterBank.orders[0] = orders >> 4;
      filterBank.orders[1] = orders & 15;
      // A zero byte means no coefficients: both levels are zeroed and nothing more is read from
      // the buffer.
      if (orders != 0) {
        filterBank.levels[0] = buf.readUnsignedShortRaw(-284563019);
        filterBank.levels[1] = buf.readUnsignedShortRaw(-284563019);
        // Bit (component * 4 + coeff) marks a coefficient whose second
        // value is read separately; otherwise the first value is copied.
        int flags = buf.readUnsignedByteRaw(2051685413);
        // Filter sub-component
        for (int i = 0; i < 2; ++i) {
          // Filter coefficient
          for (int j = 0; j < filterBank.orders[i]; ++j) {
            filterBank.freqTable[i][0][j] = buf.readUnsignedShortRaw(-284563019);
            filterBank.dampTable[i][0][j] = buf.readUnsignedShortRaw(-284563019);
          }
        }

        for (int component = 0; component < 2; ++component) {
          for (int coeff = 0; coeff < filterBank.orders[component]; ++coeff) {
            // Example: component 1, coefficient 2 tests bit 6 (1 << 4, shifted left 2).
            if ((flags & (1 << (component * 4)) << coeff) != 0) {
              filterBank.freqTable[component][1][coeff] = buf.readUnsignedShortRaw(-284563019);
              filterBank.dampTable[component][1][coeff] = buf.readUnsignedShortRaw(-284563019);
            } else {
              filterBank.freqTable[component][1][coeff] = filterBank.freqTable[component][0][coeff];
              filterBank.dampTable[component][1][coeff] = filterBank.dampTable[component][0][coeff];
            }
          }
        }

        // The envelope follows only when some second value was read separately or the two levels
        // differ.
        if (flags != 0 || filterBank.levels[1] != filterBank.levels[0]) {
          envelope.readPoints(buf);
        }
      } else {
        filterBank.levels[0] = filterBank.levels[1] = 0;
      }
    }
  }
}
