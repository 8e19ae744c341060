/*
 * Static helpers: a type-normalising visibility test on a CharTable object, two identical sleep
 * routines, and a wrapper that hands a float key array and its index array to TaskList.sortByKey.
 * The constructor always throws an Error.
 */
package unnamed;

public class MathUtil {
   static final String DECIMAL_PREFIX = "decimal_";
   public static final int MODE_TWO = 2;
   static final int MODE_TWO_ALT = 2;
   static final int MODE_ZERO = 0;
   static final int MODE_TEN = 10;
   public static final int LIMIT_THIRTY_ONE = 31;
   static final int LIMIT_FIFTY_TWO = 52;

   MathUtil() throws Throwable {
      throw new Error();
   }

   /**
    * Type 11 becomes 10 and types 5 through 8 become 4 before NamedObject.hasType is asked, so
    * type 7 is tested as 4. A check at or below -1938170410 throws when either rewrite applies.
    */
   static final boolean isVisibleAt(int id, int type, int check) {
      try {
         NamedObject object = CharTable.lookup(id, 1304058065);
         if (type == 11) {
            if (check <= -1938170410) {
               throw new IllegalStateException();
            }

            type = 10;
         }

         if (type >= 5 && type <= 8) {
            if (check <= -1938170410) {
               throw new IllegalStateException();
            }

            type = 4;
         }

         return NamedObject.hasType(object, type, -1433308769);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "jz.ac()");
      }
   }

   // Multiples of ten are slept as two parts: all but one millisecond, then the last one
   public static final void sleepMillis(long millis) {
      // Zero or negative durations return at once. Interrupts are swallowed, and Thread.sleep
      // clears the interrupted status when it throws, so the caller never learns of them. 20 ms
      // sleeps 19 then 1; 25 ms sleeps 25 in one call.
      if (millis > 0L) {
         if (millis % 10L == 0L) {
            try {
               Thread.sleep(millis - 1L);
            } catch (InterruptedException e) {
            }

            try {
               Thread.sleep(1L);
            } catch (InterruptedException e) {
            }
         } else {
            try {
               Thread.sleep(millis);
            } catch (InterruptedException e) {
            }
         }

      }
   }

   /**
    * Same steps as sleepMillis, with the same handling of zero, negative and interrupted sleeps.
    */
   public static final void sleepMillisCompat(long millis) {
      if (millis > 0L) {
         if (millis % 10L == 0L) {
            try {
               Thread.sleep(millis - 1L);
            } catch (InterruptedException e) {
            }

            try {
               Thread.sleep(1L);
            } catch (InterruptedException e) {
            }
         } else {
            try {
               Thread.sleep(millis);
            } catch (InterruptedException e) {
            }
         }

      }
   }

   public static void sortWithIndices(float[] keys, int[] indices, byte unused) {
      try {
         // Passes the full inclusive range; an empty array gives an end index of -1.
         TaskList.sortByKey(keys, indices, 0, keys.length - 1, -1430160712);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "jz.av()");
      }
   }
}
