package unnamed;

/**
 * The transform a Dispatcher applies to its buffers (Encoder is the one kind). A class, not an
 * interface, because it also holds two cached statics that InputSampler.clearCaches drops.
 */
public abstract class ZoneTransform {
  static Object[] cachedTransforms;
  static int[] cachedOffsets;

  public abstract PacketBuffer4 applyTop(PacketBuffer4 buffer);

  public abstract PacketBuffer4 applyBottom(PacketBuffer4 buffer);

  public abstract PacketBuffer4 applyLeft(PacketBuffer4 buffer);

  public abstract PacketBuffer4 applyRight(PacketBuffer4 buffer);

  /**
   * Adds 768 to the scaled depth; int overflow wraps without any check.
   */
  static int getDepthIndex(NamedObject namedObject) {
      return 768 + 1490457869 * namedObject.depth;
   }

  static DataReader2 getCachedValue(Container2 component) {
       return component.dataReader;
    }
}
