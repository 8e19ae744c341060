package unnamed;

/**
 * Holds one 16-bit value decoded from a PacketBuffer4 and passes it to ArrayUtil.applyValue. All
 * four read variants read the same unsigned short, and applyTo and resetTo differ only in the last
 * byte argument they pass.
 */
public class CounterCodec extends NameCodec {
   static final int ROWS = 29;
   public static Archive sprites;
   static final long TIMESTAMP = 11745L;
   static final int LAYERS = 3;
   public static final int TYPE_ID = 72;
   static ObjectHolder cache;
   final PacketRouter packetRouter;
   /**
    * Initial state before any read; it is replaced by the first unsigned short decoded.
    */
   int value = 403510353;

   CounterCodec(PacketRouter router) {
      this.packetRouter = router;
   }

   @Override
   void readFlags(PacketBuffer4 buffer) {
      // Keeps the unsigned short times a constant; applyTo and resetTo multiply it by a second
      // constant before use.
      this.value = buffer.readUnsignedShortRaw(-284563019) * -403510353;
   }

   @Override
   void readValues(PacketBuffer4 buffer) {
      this.value = buffer.readUnsignedShortRaw(-284563019) * -403510353;
   }

   @Override
   void readHeader(PacketBuffer4 buffer) {
      this.value = buffer.readUnsignedShortRaw(-284563019) * -403510353;
   }

   @Override
   void applyTo(ArrayUtil array, byte mode) {
      try {
         array.applyValue(this.value * 756239183, (byte)-56);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, ("im.ao(" + ')'));
      }
   }

   @Override
   void resetTo(ArrayUtil array) {
      array.applyValue(this.value * 756239183, (byte)-54);
   }

   @Override
   void readState(PacketBuffer4 buffer, byte mode) {
      try {
         this.value = buffer.readUnsignedShortRaw(-284563019) * -403510353;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, ("im.ax(" + ')'));
      }
   }
}
