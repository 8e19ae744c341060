/*
 * A fixed-size bit set stored as 64-bit words, with bit i in word i >>> 6 at position i & 63,
 * which can be filled from a PacketBuffer4 as entries of a word-index delta followed by a long
 * value. The static methods are alternate entry points to the instance readers and testers, and
 * initGrid fills a CollisionMap2 grid with one flag value near its edges and another inside.
 */
package unnamed;

public class LongBitSet {
   static final int INITIAL_FLAG = 11;
   static final int DEFAULT_FLAG = 117;
   final long[] words;

   /**
    * Allocates size / 64 + 1 words, so size 128 and size 130 both give 3 words.
    */
   public LongBitSet(int size) {
      this.words = new long[size / 64 + 1];
   }

   public static boolean isBitSet(LongBitSet bitSet, int index) {
      if (bitSet == null) {
         return bitSet.isBitSetAt(index);
      }
      // Example: index 70 tests word 1 at bit 6.
      return 0L != (bitSet.words[index >>> 6] & 1L << (index & 0x3F));
   }

   public static void readWords(LongBitSet bitSet, PacketBuffer4 buffer, int offset) {
      if (bitSet == null) {
         bitSet.countBits();
      }
      // Reading stops once offset bytes past the starting position have been consumed.
      int end = offset + buffer.position * -2108739579;
      int index = 0;
      while (buffer.position * -2108739579 < end) {
         // Each entry's short is added to a running word index, so deltas 3, 0, 2 write words 3, 3
         // and 5.
         index += buffer.readUnsignedShortSigned(1971282600);
         // An index past the last word goes to ErrorThrower5.throwFormatted and the loop ends.
         if (index >= bitSet.words.length) {
            ErrorThrower5.throwFormatted("Received out-of-range word ", index);
            break;
         }
         long value = PacketBuffer4.readLongUnsigned(buffer, 1631288842);
         bitSet.words[index] = value;
      }
   }

   public static void initGrid(CollisionMap2 map) {
      if (map == null) {
         map.reset();
      }
      for (int x = 0; x < map.width * 1045459157; x++) {
         for (int y = 0; y < map.height * -1194619412; y++) {
            // Cells with x or y below 1, or within 5 of the far edges as computed here, get one
            // flag value and all other cells get the other.
            if (x < 1 || y < 1 || x >= map.width * -687755773 - 5 || y >= 1289612372 * map.height - 5) {
               map.flags[x][y] = 16777215;
            } else {
               map.flags[x][y] = 1073741824;
            }
         }
      }
   }

   /**
    * Sums Long.bitCount over all words; countBitsChecked and countSetBits compute the same total.
    */
   public int countBits() {
      long[] w = this.words;
      int count = 0;
      for (int i = 0; i < w.length; ++i) {
         count += Long.bitCount(w[i]);
      }
      return count;
   }

   public int countBitsChecked(int check) {
      try {
         long[] w = this.words;
         int count = 0;
         for (int i = 0; i < w.length; ++i) {
            long word = w[i];
            int bits = Long.bitCount(word);
            count += bits;
         }
         return count;
      }
      catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "uv.ai()");
      }
   }

   public void readFrom(PacketBuffer4 buffer, int offset) {
      int end = offset + buffer.position * -2108739579;
      int index = 0;
      while (buffer.position * -2108739579 < end) {
         index += buffer.readUnsignedShortSigned(-1911813989);
         if (index >= this.words.length) {
            ErrorThrower5.throwFormatted("Received out-of-range word ", index);
            break;
         }
         long value = PacketBuffer4.readLongUnsigned(buffer, -670138648);
         this.words[index] = value;
      }
   }

   /**
    * Returns true only for a set bit and a guard other than -1, since guard -1 turns that result
    * into IllegalStateException; an index beyond the words also fails, and both are rethrown
    * through MapRegion3.wrapException.
    */
   public boolean getBitChecked(int index, byte guard) {
      int wordIndex = index >>> 6;
      long mask = 1L << (index & 0x3F);
      try {
         if (0L != (this.words[wordIndex] & mask)) {
            if (guard == -1) {
               throw new IllegalStateException();
            }
            return true;
         }
         return false;
      }
      catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "uv.ao()");
      }
   }

   public int countSetBits() {
      long[] w = this.words;
      int count = 0;
      for (int i = 0; i < w.length; ++i) {
         count += Long.bitCount(w[i]);
      }
      return count;
   }

   public boolean isBitSetAt(int index) {
      return 0L != (this.words[index >>> 6] & 1L << (index & 0x3F));
   }

   /**
    * A limit of 213032207 reads nothing; any other limit reads as readFrom does, except that an
    * out-of-range index throws RuntimeException instead of calling ErrorThrower5.
    */
   public void readWordsLimited(PacketBuffer4 buffer, int offset, int limit) {
      try {
         int end = offset + buffer.position * -2108739579;
         int index = 0;
         while (buffer.position * -2108739579 < end && limit != 213032207) {
            index += buffer.readUnsignedShortSigned(-1373066202);
            if (index >= this.words.length) {
               if (limit == 213032207) {
                  throw new IllegalStateException();
               }
               throw new RuntimeException("Received out-of-range word " + index);
            }
            long value = PacketBuffer4.readLongUnsigned(buffer, -793484855);
            this.words[index] = value;
         }
      }
      catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "uv.ax()");
      }
   }
}
