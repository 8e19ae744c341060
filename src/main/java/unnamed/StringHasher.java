/*
 * Decodes a 16-bit index from a PacketBuffer4 and applies it by removing the channel member at
 * that index through removeMemberNotify. Each read variant reads the short, skips one byte, then
 * reads a marker byte; a marker other than 255 steps the position back and reads and drops a long.
 * Two static helpers pack a position into an int and hash a string.
 */
package unnamed;

public class StringHasher extends StreamCodec {
   static final int FLAG_D = 15;
   static final int FLAG_E = 4;
   static final int FLAG_F = 2;
   static final int FLAG_G = 101;
   final EntryChain entryChain;
   /**
    * Initial state before any read; the first decode overwrites it with the short times a
    * constant.
    */
   int stamp = -1647242453;

   public static int packPosition(int high, int low, byte unused) {
      // Subtraction binds tighter than the shift, so this is ((-3 - high) << 8) + low. For high 0
      // and low 5 that gives -768 + 5 = -763. A low of 256 or more is not masked and spills into
      // the upper part.
      return (-3 - high << 8) + low;
   }

   StringHasher(EntryChain chain) {
      this.entryChain = chain;
   }

   /**
    * Empty text returns 0 without checking the guard; otherwise guard must be 1 or the first
    * iteration throws. Overflow wraps silently in int arithmetic. For two characters with codes c1
    * and c2 the result is 31*c1 + c2.
    */
   public static int hashString(CharSequence text, byte guard) {
      try {
         int length = text.length();
         int hash = 0;

         // hash = 31 * hash + mapped character code
         for(int index = 0; index < length; ++index) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            hash = (hash << 5) - hash + Renderable.charToCode(text.charAt(index), (byte)-1);
         }

         return hash;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, ("ir.am(" + ')'));
      }
   }

   @Override
   void writeTo(ClanChannelImpl channel) {
      // The stamp is multiplied by a second constant to get the index passed to
      // removeMemberNotify; writeWithFlag and writeDefault make the identical call.
      channel.removeMemberNotify(this.stamp * -759501699, -296059613);
   }

   @Override
   void read(PacketBuffer4 buffer) {
      this.stamp = buffer.readUnsignedShortRaw(-284563019) * 1647242453;
      // The value of this byte is read and dropped, only to move past it.
      buffer.readUnsignedByteRaw(1869469369);
      if (buffer.readUnsignedByteRaw(1729786610) != 255) {
         buffer.position -= 1172184269;
         PacketBuffer4.readLongUnsigned((buffer), 2050529869);
      }
   }

   @Override
   void readAlt(PacketBuffer4 buffer) {
      this.stamp = buffer.readUnsignedShortRaw(-284563019) * 1647242453;
      buffer.readUnsignedByteRaw(1708437581);
      if (buffer.readUnsignedByteRaw(1897747508) != 255) {
         buffer.position -= 1172184269;
         PacketBuffer4.readLongUnsigned((buffer), -1237582305);
      }
   }

   @Override
   void readLegacy(PacketBuffer4 buffer) {
      this.stamp = buffer.readUnsignedShortRaw(-284563019) * 1647242453;
      buffer.readUnsignedByteRaw(1509645621);
      if (buffer.readUnsignedByteRaw(2017397525) != 255) {
         buffer.position -= 1172184269;
         PacketBuffer4.readLongUnsigned((buffer), 1084651937);
      }
   }

   @Override
   void writeWithFlag(ClanChannelImpl channel, int flag) {
      try {
         channel.removeMemberNotify(this.stamp * -759501699, -296059613);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, ("ir.ao(" + ')'));
      }
   }

   @Override
   void writeDefault(ClanChannelImpl channel) {
      channel.removeMemberNotify(this.stamp * -759501699, -296059613);
   }

   @Override
   void readDefault(PacketBuffer4 buffer) {
      this.stamp = buffer.readUnsignedShortRaw(-284563019) * 1647242453;
      buffer.readUnsignedByteRaw(2079191467);
      if (buffer.readUnsignedByteRaw(2082877584) != 255) {
         buffer.position -= 1172184269;
         PacketBuffer4.readLongUnsigned((buffer), 441723589);
      }
   }

   @Override
   void readWithMode(PacketBuffer4 buffer, byte mode) {
      try {
         this.stamp = buffer.readUnsignedShortRaw(-284563019) * 1647242453;
         buffer.readUnsignedByteRaw(1795741697);
         // A mode of 4 or more skips the step back and the long read even when the marker is not
         // 255, so the buffer then sits right after the marker.
         if (buffer.readUnsignedByteRaw(1898390392) != 255 && mode < 4) {
            buffer.position -= 1172184269;
            PacketBuffer4.readLongUnsigned((buffer), -1597306798);
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, ("ir.ax(" + ')'));
      }
   }
}
