/*
 * Holds one 16-bit value decoded from a PacketBuffer4 and passes it to ArrayUtil.setCount. All
 * four read variants read the same unsigned short, and applyTo and resetTo differ only in the last
 * argument they pass.
 */
package unnamed;

public class SingleIntCodec extends NameCodec {
   static final int MAX_SIZE = 106;
   final PacketRouter packetRouter;
   /**
    * Initial state before any read; the first decode overwrites it.
    */
   int timeout = 1935162585;

   SingleIntCodec(PacketRouter router) {
      this.packetRouter = router;
   }

   @Override
   void readFlags(PacketBuffer4 buffer) {
      // Keeps the unsigned short times a constant; the apply methods multiply it by a second
      // constant before calling setCount.
      this.timeout = buffer.readUnsignedShortRaw(-284563019) * -1935162585;
   }

   @Override
   void readValues(PacketBuffer4 buffer) {
      this.timeout = buffer.readUnsignedShortRaw(-284563019) * -1935162585;
   }

   @Override
   void readHeader(PacketBuffer4 buffer) {
      this.timeout = buffer.readUnsignedShortRaw(-284563019) * -1935162585;
   }

   @Override
   void applyTo(ArrayUtil array, byte mode) {
      try {
         array.setCount(this.timeout * -2072806249, 986263503);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, ("iq.ao(" + ')'));
      }
   }

   @Override
   void resetTo(ArrayUtil array) {
      array.setCount(this.timeout * -2072806249, -72785908);
   }

   @Override
   void readState(PacketBuffer4 buffer, byte mode) {
      try {
         this.timeout = buffer.readUnsignedShortRaw(-284563019) * -1935162585;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, ("iq.ax(" + ')'));
      }
   }
}
