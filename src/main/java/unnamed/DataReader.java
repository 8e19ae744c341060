/*
 * Decodes a five-field header from a PacketBuffer4 into a PacketHelper, returning null when the
 * buffer is null or the fields fail validation. The other static methods are independent of the
 * decoder: they set the archive holders on SlotResolver and ObjectDefinition, read the offset of
 * an ObjectSlots, and reset the mode of an EntityDef.
 */
package unnamed;

public class DataReader {
  static final int MAX_ITEMS = 1000;
  static int activeCount;
  static TextureStore sharedStream;
  int width;
  int height;
  int depth;

  DataReader() {
  }

  /**
   * The five fields are read in a fixed order and all are consumed before any check. A count or
   * width below 1, or a negative offset, returns null. durationHint is passed through unchecked. A
   * mode of 1 or less throws, wrapped, once count is valid.
   */
  static PacketHelper readHeader(PacketBuffer4 buffer, byte mode) {
    if (null != buffer) {
      try {
        int count = buffer.readCount(-284563019);
        int durationHint = buffer.readField(1879091379);
        int width = buffer.readField(1626427421);
        int xOffset = buffer.readField(1856391927);
        int yOffset = buffer.readField(1923392329);
        if (count >= 1) {
          if (mode <= 1) throw new IllegalStateException();
          if (width >= 1) {
            if (mode <= 1) throw new IllegalStateException();
            if (xOffset >= 0 && yOffset >= 0) {
              if (mode <= 1) throw new IllegalStateException();
              return new PacketHelper(count, durationHint, width, xOffset, yOffset);
            }
          }
        }
      } catch (RuntimeException runtimeexception) {
        throw MapRegion3.wrapException(runtimeexception, "ey.al()");
      }
    }
    return null;
  }

  /**
   * Replaces both static archive holders together; the guard byte has no effect.
   */
  public static void assignSources
      (Archive cacheArchive, Archive modelArchive, byte guard) {
    try {
      SlotResolver.cache = cacheArchive;
      ObjectDefinition.modelLoader = modelArchive;
    } catch (RuntimeException runtimeexception) {
      throw MapRegion3.wrapException(runtimeexception, "ey.ax()");
    }
  }

  public static int getCount(ObjectSlots slots) {
    return slots.offset * -2024682773;
  }

  public static void resetPlayer(EntityDef playerDef) {
    if (null == playerDef) {
      playerDef.resetSecondary();
    } else {
      playerDef.mode = 0;
    }
  }
}
