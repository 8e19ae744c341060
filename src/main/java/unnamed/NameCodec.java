/*
 * Abstract base for nodes that read flags, values, headers and state from a PacketBuffer4 and
 * apply or reset them on an ArrayUtil. It also carries two static helpers. decodeName turns a
 * base-37 long into a display name using NameTable's character table. inBounds tests whether a
 * code lies inside the ValueKind wide range.
 */
package unnamed;

import java.util.Iterator;

public abstract class NameCodec extends LinkedNode3 {
   public static final int MAX_GROUP = 9;
   static final int MAX_NAME_LENGTH = 100;
   static Iterator pendingIterator;

   public static boolean inBounds(int code, int flag) {
      try {
         // Gives true only when code lies between the scaled FIRST_WIDE and LAST_WIDE codes,
         // inclusive at both ends. Once code reaches the lower end, a flag of 16711935 or less
         // throws instead.
         if (code >= ValueKind.FIRST_WIDE.code * -850266367) {
            if (flag <= 16711935) {
               throw new IllegalStateException();
            }

            if (code <= ValueKind.LAST_WIDE.code * -850266367) {
               if (flag <= 16711935) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hv.ax()");
      }
   }

   NameCodec() {
   }

   // Decodes a base-37 encoded name; '_' capitalises the previous character and becomes a non-breaking space
   public static String decodeName(long value) {
      // Values of zero or below, and values at or above this limit, return null without decoding.
      if (value > 0L && value < 6582952005840035281L) {
         try {
            // A zero lowest base-37 digit rejects the whole value.
            if (value % 37L == 0L) {
               return null;
            } else {
               int count = 0;

               // Counts the base-37 digits first so the builder is sized once; for example, 1369
               // divides by 37 three times before reaching zero, so it has three digits.
               for(long val = value; val != 0L; val /= 37L) {
                  ++count;
               }

               StringBuilder sb = new StringBuilder(count);

               // Digits come out least significant first, so the text is built backwards and
               // reversed afterwards.
               while(value != 0L) {
                  long rem = value;
                  value /= 37L;
                  char ch = NameTable.characters[(int)(rem - value * 37L)];
                  if ('_' == ch) {
                     int i = sb.length() - 1;
                     sb.setCharAt(i, Character.toUpperCase(sb.charAt(i)));
                     ch = 160;
                  }

                  sb.append(ch);
               }

               sb.reverse();
               // After reversal, the first character is always capitalised.
               sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
               return sb.toString();
            }
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "hv.ax()");
         }
      } else {
         return null;
      }
   }

   abstract void readFlags(PacketBuffer4 buffer);

   abstract void readValues(PacketBuffer4 buffer);

   abstract void readHeader(PacketBuffer4 buffer);

   abstract void applyTo(ArrayUtil target, byte mode);

   abstract void resetTo(ArrayUtil target);

   abstract void readState(PacketBuffer4 buffer, byte mode);
}
