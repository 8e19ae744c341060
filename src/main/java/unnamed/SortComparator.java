/*
 * Comparator that orders Entity2 objects by the TaggedString each returns from getLabel, compared
 * through TaggedString.compareKey. The ascending flag fixed at construction chooses the operand
 * order, and false swaps the two entities to reverse the order. compare, compareObjects and
 * compareItems all route through the static compareWith, while equals is plain identity. A static
 * helper also turns a byte array or ByteCodec into bytes.
 */
package unnamed;

import java.util.Comparator;

public class SortComparator implements Comparator {
   static final int bufferLimit = 16384;
   /**
    * True compares first against second; false compares second against first, so the same labels
    * sort descending.
    */
   final boolean ascending;

   int compareSorted(Entity2 first, Entity2 second) {
      TaggedString firstLabel;
      TaggedString secondLabel;
      int seed;
      if(this.ascending) {
         firstLabel = first.getLabel((byte) 27);
         secondLabel = second.getLabel((byte) -16);
         seed = -583482093;
      } else {
         firstLabel = second.getLabel((byte) -102);
         secondLabel = first.getLabel((byte) 5);
         seed = -1188463196;
      }

      return firstLabel.compareKey(secondLabel, seed);
   }

   public SortComparator(boolean ascending) {
      this.ascending = ascending;
   }

   /**
    * Returns null for null; for a byte[], the array itself, or a fresh copy when copy is true; and
    * ByteCodec.readBytes output for a ByteCodec. Any other type raises IllegalArgumentException. A
    * flag of 3 or more throws IllegalStateException on every path, and every exception leaves
    * through MapRegion3.wrapException.
    */
   public static byte[] toByteArray(Object value, boolean copy, byte flag) {
      try {
         if(value == null) {
            if(flag >= 3) {
               throw new IllegalStateException();
            }

            return null;
         } else if(value instanceof byte[]) {
            if(flag >= 3) {
               throw new IllegalStateException();
            } else {
               byte[] bytes = (byte[]) value;
               if(copy) {
                  if(flag >= 3) {
                     throw new IllegalStateException();
                  }

                  // A copy keeps the caller's later writes to the source out of the result: a
                  // 4-byte input yields a new 4-byte array holding the same bytes.
                  byte[] copied = new byte[bytes.length];
                  System.arraycopy(bytes, 0, copied, 0, copied.length);
                  bytes = copied;
               }

               return bytes;
            }
         } else if(value instanceof ByteCodec) {
            if(flag >= 3) {
               throw new IllegalStateException();
            } else {
               ByteCodec codec = (ByteCodec) value;
               return codec.readBytes(1656031849);
            }
         } else {
            throw new IllegalArgumentException();
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "yl.ao(" + ')');
      }
   }

   public static int compareWith(SortComparator comparator, Entity2 first, Entity2 second, int seed) {
      if(comparator == null) {
         return comparator.compareByFlag(first, first, seed);
      } else {
         try {
            return comparator.ascending?first.getLabel((byte) 21).compareKey(second.getLabel((byte) -86), -1398603380):second.getLabel((byte) -16).compareKey(first.getLabel((byte) -104), -422693716);
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "yl.ax(" + ')');
         }
      }
   }

   public static boolean equalsDelegate(SortComparator comparator, Object other) {
      if(comparator == null) {
         comparator.compareObjects(other, other);
      }

      return comparator.super$equals(other);
   }

   public int compareObjects(Object first, Object second) {
      return compareWith(this, (Entity2) first, (Entity2) second, -1076530917);
   }

   public int compareItems(Object first, Object second) {
      return compareWith(this, (Entity2) first, (Entity2) second, -1076530917);
   }

   int compareByFlag(Entity2 first, Entity2 second, int seed) {
      try {
         return this.ascending?first.getLabel((byte) 21).compareKey(second.getLabel((byte) -86), -1398603380):second.getLabel((byte) -16).compareKey(first.getLabel((byte) -104), -422693716);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "yl.ax(" + ')');
      }
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         return compareWith(this, (Entity2) first, (Entity2) second, -1371259039);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "yl.compare(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      // Identity only, so two comparators with the same ascending flag are still unequal.
      return this == other;
   }

   private boolean super$equals(Object other) {
      return super.equals(other);
   }
}
