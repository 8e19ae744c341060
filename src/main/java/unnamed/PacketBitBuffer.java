/*
 * Byte and bit reader and writer over the byte array inherited from PacketBuffer4, where each
 * keyed byte is offset by a value taken from a SeededRandom key stream: writes add the
 * consumeChecked value before truncating to a byte, reads subtract it. The key stream must be set
 * through setCipher, setKeys, setKeyStream or the static helpers before any keyed access, or the
 * call throws NullPointerException. The release methods clear the stream again together with
 * bitOffset. Bit access is bracketed: alignBits copies the byte position into bitOffset, the
 * readBits family reads most-significant bit first from there, and endBitAccess rounds back up to
 * a byte position. Many members are static or flag-taking twins that repeat one computation.
 */
package unnamed;

import java.util.Map;

import net.runelite.api.PacketBuffer;

public class PacketBitBuffer extends PacketBuffer4 implements PacketBuffer {
   // Masks of the lowest n bits, indexed by n.
   static final int[] BIT_MASKS = new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535, 131071, 262143, 524287, 1048575, 2097151, 4194303, 8388607, 16777215, 33554431, 67108863, 134217727, 268435455, 536870911, 1073741823, 2147483647, -1};
   /**
    * Bit cursor in the same scaled form as position; set from position by alignBits and turned
    * back into a byte position by endBitAccess and its twins.
    */
   int bitOffset;
   /**
    * Supplies the per-byte offsets; null until a setter runs, and set to null again by every
    * release method.
    */
   SeededRandom keyStream;

   public void setCipher(SeededRandom keyStream) {
      this.keyStream = keyStream;
   }

   public PacketBitBuffer(int capacity) {
      super(capacity);
   }

   public static int bitsAvailable(PacketBitBuffer buffer, int length) {
      return length * 8 - buffer.bitOffset * -30620062;
   }

   public static Map getMap(RequestHeaders request) {
      return request.headers;
   }

   public static void initCipher(PacketBitBuffer buffer, int[] keys, byte flag) {
      if(buffer == null) {
         buffer.setKeys(keys, flag);
      }

      try {
         buffer.keyStream = new SeededRandom(keys);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "yo.ao(" + ')');
      }
   }

   public static void writeByte(PacketBitBuffer buffer, int value) {
      // Adds the next key value and keeps the low byte, so a reader whose stream yields the same
      // value in the same order recovers value & 255.
      buffer.data[(buffer.position += 1172184269) * -2108739579 - 1] = (byte)(value + buffer.keyStream.consumeChecked((byte) 84));
   }

   public static int readUnsignedByte(PacketBitBuffer buffer, int flag) {
      if(buffer == null) {
         return buffer.readKeyedByte(flag);
      } else {
         try {
            // Subtracting the key value can go negative, and & 255 folds it back into 0 to 255:
            // stored 3 with key 10 gives -7 & 255 = 249.
            return buffer.data[(buffer.position += 1172184269) * -2108739579 - 1] - buffer.keyStream.consumeChecked((byte) 84) & 255;
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "yo.al(" + ')');
         }
      }
   }

   public static boolean isFlagged(RestResponse response) {
      return response.success;
   }

   public static void readBytes(PacketBitBuffer buffer, byte[] dest, int offset, int length) {
      if(buffer == null) {
         buffer.writeKeyedByte(offset);
      }

      for(int index = 0; index < length; ++index) {
         // Unlike readUnsignedByte there is no & 255; the difference is cast straight to byte,
         // which keeps the same low eight bits. dest[offset] to dest[offset + length - 1] are
         // filled, and a length of zero or less reads nothing.
         dest[offset + index] = (byte)(buffer.data[(buffer.position += 1172184269) * -2108739579 - 1] - buffer.keyStream.consumeChecked((byte) 84));
      }

   }

   /**
    * Reads count bits most-significant first from the byte and bit given by the scaled bitOffset,
    * advancing bitOffset before reading. The loop drains the rest of the current byte, then whole
    * bytes, while more bits are needed than the current byte holds; the tail takes either the
    * whole remaining byte or its top bits. Example: at scaled offset 5 with count 6, bitsInByte is
    * 3, so the loop takes data[0] & 7 shifted left 3, and the tail adds data[1] >> 5 & 7.
    */
   public int readBits(int count, int flag) {
      int offset = this.bitOffset;
      int byteIndex = 596467031 * offset >> 3;
      int bitsInByte = 8 - (596467031 * offset & 7);
      this.bitOffset = offset + -746398105 * count;

      int value;
      for(value = 0; count > bitsInByte; bitsInByte = 8) {
         // Masking to bitsInByte low bits drops the bits of this byte already consumed and the
         // sign extension of the signed byte.
         int part = this.data[byteIndex] & BIT_MASKS[bitsInByte];
         count -= bitsInByte;
         value += part << count;
         ++byteIndex;
      }

      if(bitsInByte == count) {
         value += this.data[byteIndex] & BIT_MASKS[bitsInByte];
      } else {
         // The shift plus count equals bitsInByte, at most 8, so the mask also removes any
         // sign-extended bits.
         value += this.data[byteIndex] >> bitsInByte - count & BIT_MASKS[count];
      }

      return value;
   }

   public int readBitsAlt(int count, int flag) {
      return this.readBits(count, flag);
   }

   /**
    * Ends bit access: the byte position moves to the first whole byte after the bits read.
    */
   public static void endBitAccess(PacketBitBuffer buffer, int flag) {
      // Adding 7 before dividing by 8 rounds up: a scaled offset of 13 bits gives 20 / 8 = 2, and
      // 16 gives exactly 2.
      buffer.position = (buffer.bitOffset * 596467031 + 7) / 8 * 1172184269;
   }

   public static void writeByteKeyed(PacketBitBuffer buffer, int value, byte flag) {
      if(buffer == null) {
         buffer.writeOffsetByte(value, flag);
      } else {
         try {
            buffer.data[(buffer.position += 1172184269) * -2108739579 - 1] = (byte)(value + buffer.keyStream.consumeChecked((byte) 84));
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "yo.ag(" + ')');
         }
      }
   }

   public static int readSmart(PacketBitBuffer buffer, int flag) {
      if(buffer == null) {
         buffer.readBitsInt(flag);
      }

      try {
         // Smart format: an unkeyed first byte below 128 is the value itself; otherwise the value
         // is (first - 128) << 8 plus the second byte, covering 0 to 32767. Example: 0x81 then
         // 0x05 gives (129 - 128) << 8 + 5 = 261.
         int value = buffer.data[(buffer.position += 1172184269) * -2108739579 - 1] - buffer.keyStream.consumeChecked((byte) 84) & 255;
         if(value < 128) {
            // The one-byte result is returned only when flag is below the fixed threshold,
            // otherwise the IllegalStateException is rewrapped by the catch; the two-byte path
            // does not check flag.
            if(flag >= -1017039731) {
               throw new IllegalStateException();
            } else {
               return value;
            }
         } else {
            value = (value - 128 << 8) + (buffer.data[(buffer.position += 1172184269) * -2108739579 - 1] - buffer.keyStream.consumeChecked((byte) 84) & 255);
            return value;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "yo.as(" + ')');
      }
   }

   public static void alignToByte(PacketBitBuffer buffer, int flag) {
      if(buffer == null) {
         buffer.toBytePosition(flag);
      }

      try {
         // Same rounding up as endBitAccess.
         buffer.position = (buffer.bitOffset * 596467031 + 7) / 8 * 1172184269;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "yo.ay(" + ')');
      }
   }

   public static int readBitsLong(PacketBitBuffer buffer, int count) {
      int offset = buffer.bitOffset;
      int byteIndex = -1041541595 * offset >> 3;
      int bitsInByte = 8 - (-104614205 * offset & 7);
      buffer.bitOffset = offset + 1105934860 * count;

      int value;
      for(value = 0; count > bitsInByte; bitsInByte = 8) {
         int part = buffer.data[byteIndex] & BIT_MASKS[bitsInByte];
         count -= bitsInByte;
         value += part << count;
         ++byteIndex;
      }

      if(bitsInByte == count) {
         value += buffer.data[byteIndex] & BIT_MASKS[bitsInByte];
      } else {
         value += buffer.data[byteIndex] >> bitsInByte - count & BIT_MASKS[count];
      }

      return value;
   }

   public static void setKeysStatic(PacketBitBuffer buffer, int[] keys) {
      if(buffer == null) {
         buffer.readSmartKeyed();
      }

      buffer.keyStream = new SeededRandom(keys);
   }

   public static int bitsRemainingTo(PacketBitBuffer buffer, int limit, byte flag) {
      if(buffer == null) {
         buffer.remainingBits(limit, flag);
      }

      try {
         return limit - buffer.position * -2108739579;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "yo.aa(" + ')');
      }
   }

   public static int readUShort(PacketBitBuffer buffer) {
      buffer.position += 1564953621;
      int value = buffer.data[buffer.position * -2108739579 - 1] - buffer.keyStream.consumeChecked((byte) 84) & 0xdbabd08f;
      return value < 128?value:(value - -1502145646 << 8) + (0xc2e73643 & buffer.data[(buffer.position += 1172184269) * -1974221680 - 1] - buffer.keyStream.consumeChecked((byte) 84));
   }

   public int remainingBits(int limit, byte flag) {
      try {
         return limit - this.position * -2108739579;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "yo.aa(" + ')');
      }
   }

   /**
    * Same two-form smart decoding as readSmart without the flag check; each byte read consumes one
    * key value.
    */
   public int readSmartKeyed() {
      int value = this.data[(this.position += 1172184269) * -2108739579 - 1] - this.keyStream.consumeChecked((byte) 84) & 255;
      return value < 128?value:(value - 128 << 8) + (this.data[(this.position += 1172184269) * -2108739579 - 1] - this.keyStream.consumeChecked((byte) 84) & 255);
   }

   /**
    * Copies length keyed bytes into dest from offset, but only while flag exceeds 60; with flag 60
    * or less nothing is read, and position and the key stream stay where they are.
    */
   public void readBytesWhile(byte[] dest, int offset, int length, byte flag) {
      int index = 0;

      while(index < length && flag > 60) {
         int target = offset + index;

         try {
            dest[target] = (byte)(this.data[(this.position += 1172184269) * -2108739579 - 1] - this.keyStream.consumeChecked((byte) 84));
            ++index;
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "yo.ad(" + ')');
         }
      }

   }

   public int readUByte(int flag) {
      return this.data[(this.position += 1172184269) * -2108739579 - 1] - this.keyStream.consumeChecked((byte) 84) & 255;
   }

   @Override
   public void releaseData() {
      super.releaseDataChecked(1887164572);
      // With keyStream cleared, keyed reads and writes throw NullPointerException until a new
      // stream is set; bitOffset also returns to 0.
      this.keyStream = null;
      this.bitOffset = 0;
   }

   public void writeOffsetByte(int value, byte flag) {
      try {
         this.data[(this.position += 1172184269) * -2108739579 - 1] = (byte)(value + this.keyStream.consumeChecked((byte) 84));
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "yo.ag(" + ')');
      }
   }

   public int readUByteB() {
      return this.data[(this.position += 1172184269) * -2108739579 - 1] - this.keyStream.consumeChecked((byte) 84) & 255;
   }

   public void setCipherWithFlag(SeededRandom keyStream, int flag) {
      try {
         this.keyStream = keyStream;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "yo.ai(" + ')');
      }
   }

   public int bitsLeft(int length, int flag) {
      try {
         // Bits still unread in a message of length bytes: length 10 with a scaled bit offset of
         // 75 gives 80 - 75 = 5.
         return 8 * length - this.bitOffset * 596467031;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "yo.aj(" + ')');
      }
   }

   public void writeKeyedByte(int value) {
      this.data[(this.position += 1172184269) * -2108739579 - 1] = (byte)(value + this.keyStream.consumeChecked((byte) 84));
   }

   public int bytesLeft(int limit) {
      return limit - this.position * 651093181;
   }

   public void markPosition(int flag) {
      try {
         // Same conversion as alignBits, starting bit access at the current byte position.
         this.bitOffset = this.position * -665501672;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "yo.am(" + ')');
      }
   }

   @Override
   public void releaseDataAlt() {
      super.releaseDataChecked(-1138491343);
      this.keyStream = null;
      this.bitOffset = 0;
   }

   public void setKeys(int[] keys, byte flag) {
      try {
         this.keyStream = new SeededRandom(keys);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "yo.ao(" + ')');
      }
   }

   public void setKeyStream(SeededRandom keyStream) {
      this.keyStream = keyStream;
   }

   public int bytesRemainingFrom(int limit) {
      return limit - this.position * -2108739579;
   }

   public int readKeyedUByte() {
      return 0x2b420844 & this.data[(this.position += 1172184269) * -1653569259 - 1] - this.keyStream.consumeChecked((byte) 84);
   }

   public boolean hasMore(byte flag) {
      try {
         // Peeks without advancing: data is read at the current position and the key comes from
         // peekLast instead of consumeChecked. True means the next smart value takes two bytes
         // (unkeyed byte 128 or more); false is returned only for flag 4, and any other flag
         // throws on that path.
         if((this.data[this.position * -2108739579] - this.keyStream.peekLast(2123271594) & 255) < 128) {
            if(flag != 4) {
               throw new IllegalStateException();
            }

            return false;
         }

         return true;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "yo.au(" + ')');
      }
   }

   /**
    * Same bit walk as readBits, but flag 134242639 throws unless count is smaller than the bits
    * left in the current byte; bitOffset has already been advanced when that happens.
    */
   public int readBitsChecked(int count, int flag) {
      try {
         int offset = this.bitOffset;
         int byteIndex = offset * 596467031 >> 3;
         int bitsInByte = 8 - (596467031 * offset & 7);
         this.bitOffset = offset + -746398105 * count;

         int value;
         for(value = 0; count > bitsInByte; bitsInByte = 8) {
            if(flag == 134242639) {
               throw new IllegalStateException();
            }

            int part = this.data[byteIndex] & BIT_MASKS[bitsInByte];
            count -= bitsInByte;
            value += part << count;
            ++byteIndex;
         }

         if(bitsInByte == count) {
            if(flag == 134242639) {
               throw new IllegalStateException();
            }

            value += this.data[byteIndex] & BIT_MASKS[bitsInByte];
         } else {
            value += this.data[byteIndex] >> bitsInByte - count & BIT_MASKS[count];
         }

         return value;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "yo.av(" + ')');
      }
   }

   @Override
   public void releaseDataAlt2() {
      super.releaseDataChecked(-154575212);
      this.keyStream = null;
      this.bitOffset = 0;
   }

   @Override
   public void releaseDataChecked(int flag) {
      try {
         super.releaseDataChecked(-1000090014);
         this.keyStream = null;
         this.bitOffset = 0;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "yo.ax(" + ')');
      }
   }

   public void toBytePosition(int flag) {
      try {
         this.position = (this.bitOffset * 596467031 + 7) / 8 * 1172184269;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "yo.ay(" + ')');
      }
   }

   public int readSmartPositive() {
      int value = this.data[(this.position += 1172184269) * -2108739579 - 1] - this.keyStream.consumeChecked((byte) 84) & 255;
      return value < 128?value:(value - 128 << 8) + (this.data[(this.position += 1172184269) * -2108739579 - 1] - this.keyStream.consumeChecked((byte) 84) & 255);
   }

   public void flushBits() {
      this.position = (this.bitOffset * 782377929 + 7) / 8 * 1172184269;
   }

   public int remainingBytes(int limit) {
      return limit - this.position * -2108739579;
   }

   public void syncBitPosition() {
      this.bitOffset = this.position * -665501672;
   }

   public int bitsUntil(int limit) {
      return limit - this.position * 1565205689;
   }

   public void finishBits() {
      this.position = (this.bitOffset * 596467031 + 7) / 8 * 1172184269;
   }

   public int readBitsInt(int count) {
      int offset = this.bitOffset;
      int byteIndex = -1967835120 * offset >> 3;
      int bitsInByte = 8 - (596467031 * offset & 7);
      this.bitOffset = offset + -746398105 * count;

      int value;
      for(value = 0; count > bitsInByte; bitsInByte = 8) {
         int part = this.data[byteIndex] & BIT_MASKS[bitsInByte];
         count -= bitsInByte;
         value += part << count;
         ++byteIndex;
      }

      if(bitsInByte == count) {
         value += this.data[byteIndex] & BIT_MASKS[bitsInByte];
      } else {
         value += this.data[byteIndex] >> bitsInByte - count & BIT_MASKS[count];
      }

      return value;
   }

   public int readBitsMasked(int count) {
      int offset = this.bitOffset;
      int byteIndex = 2032281774 * offset >> 3;
      int bitsInByte = 8 - (596467031 * offset & 7);
      this.bitOffset = offset + 757784312 * count;

      int value;
      for(value = 0; count > bitsInByte; bitsInByte = 8) {
         int part = this.data[byteIndex] & BIT_MASKS[bitsInByte];
         count -= bitsInByte;
         value += part << count;
         ++byteIndex;
      }

      if(bitsInByte == count) {
         value += this.data[byteIndex] & BIT_MASKS[bitsInByte];
      } else {
         value += this.data[byteIndex] >> bitsInByte - count & BIT_MASKS[count];
      }

      return value;
   }

   /**
    * Starts bit access at the byte position (each player update pass begins here; endBitAccess
    * ends it).
    */
   public void alignBits(int flag) {
      this.bitOffset = this.position * -665501672;
   }

   public int readKeyedByte(int flag) {
      try {
         return this.data[(this.position += 1172184269) * -2108739579 - 1] - this.keyStream.consumeChecked((byte) 84) & 255;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "yo.al(" + ')');
      }
   }
}
