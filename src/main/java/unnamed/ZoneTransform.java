package unnamed;

public interface ZoneTransform {
  PacketBuffer4 applyTop(PacketBuffer4 buffer);

  PacketBuffer4 applyBottom(PacketBuffer4 buffer);

  PacketBuffer4 applyLeft(PacketBuffer4 buffer);

  PacketBuffer4 applyRight(PacketBuffer4 buffer);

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
