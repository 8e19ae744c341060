/*
 * Decodes a 16-bit count and a signed mode byte from a PacketBuffer4 and writes them into an
 * ArrayUtil through setEntry. All four read variants use the same layout, and applyTo and resetTo
 * make the same call. A static helper also reads numeric entries from a VarCache.
 */
package unnamed;

public class PairCodec extends NameCodec {
   public static final int PACKET_ID = 1401;
   static GameContext registry;
   byte mode;
   final PacketRouter packetRouter;
   int count = -931675283;

   PairCodec(PacketRouter router) {
      this.packetRouter = router;
   }

   /**
    * Returns an Integer entry widened to long, a Long entry as is, and -1 for a missing key or any
    * other type. A stored -1 therefore cannot be told apart from an absent one.
    */
   public static long getLongAttribute(VarCache cache, int key) {
      Object value = cache.values.get(key);
      if (value instanceof Integer) {
         return (Integer)value;
      } else {
         return value instanceof Long ? (Long)value : -1L;
      }
   }

   @Override
   void readFlags(PacketBuffer4 buffer) {
      // The short comes first and the byte second; swapping the reads would misalign every
      // following field in the buffer.
      this.count = buffer.readUnsignedShortRaw(-284563019) * 931675283;
      this.mode = buffer.readByteRaw(-352166450);
   }

   @Override
   void readValues(PacketBuffer4 buffer) {
      this.count = buffer.readUnsignedShortRaw(-284563019) * 931675283;
      this.mode = buffer.readByteRaw(-903606225);
   }

   @Override
   void readHeader(PacketBuffer4 buffer) {
      this.count = buffer.readUnsignedShortRaw(-284563019) * 931675283;
      this.mode = buffer.readByteRaw(-559013964);
   }

   @Override
   void applyTo(ArrayUtil array, byte flag) {
      try {
         array.setEntry(this.count * 1771454875, this.mode, 96541732);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, ("io.ao(" + ')'));
      }
   }

   @Override
   void resetTo(ArrayUtil array) {
      array.setEntry(this.count * 1771454875, this.mode, 2120906560);
   }

   @Override
   void readState(PacketBuffer4 buffer, byte flag) {
      try {
         this.count = buffer.readUnsignedShortRaw(-284563019) * 931675283;
         this.mode = buffer.readByteRaw(-1032766886);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, ("io.ax(" + ')'));
      }
   }
}
