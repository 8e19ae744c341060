/*
 * Holds two labels and returns the primary one only for a selector of exactly 1L, and the
 * secondary for any other value; selectLabel, pickLabel and pickLabelAlt all make that choice. The
 * static helpers are independent: a bit-length count, a fixed RenderMode array and two field
 * accessors.
 */
package unnamed;

public final class LabelPair {
   final String primaryLabel;
   static final int SHIFT_DEFAULT = 9;
   final String secondaryLabel;
   static int counter;
   // Eye z of the last pick ray (Scene; stored times a multiplier).
   static int offsetZ;
   static Model2 sharedLookup;

   String selectLabel(long selector) {
      try {
         return selector == 1L ? this.primaryLabel : this.secondaryLabel;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "rh.ax(" + ')');
      }
   }

   LabelPair(String primary, String secondary) {
      this.primaryLabel = primary;
      this.secondaryLabel = secondary;
   }

   /**
    * Returns the number of significant bits by testing 16, 8, 4, 2 and 1 bit steps, then adding
    * the leftover bit. E.g. 1000: below 65536, so 0; at least 256 leaves 3 and 8; at least 1
    * leaves 1 and 9; the result is 10. 0 gives 0, any negative value gives 32, and guard must be
    * below 8 or several branches throw.
    */
   public static int floorLog2(int value, byte guard) {
      int result = 0;

      try {
         if (value >= 0) {
            if (guard >= 8) {
               throw new IllegalStateException();
            }

            if (value < 65536) {
               result = 0;
            } else {
               if (guard >= 8) {
                  throw new IllegalStateException();
               }

               value >>>= 16;
               result = 16;
            }
         } else {
            value >>>= 16;
            result = 16;
         }

         if (value >= 256) {
            if (guard >= 8) {
               throw new IllegalStateException();
            }

            value >>>= 8;
            result += 8;
         }

         if (value >= 16) {
            value >>>= 4;
            result += 4;
         }

         if (value >= 4) {
            if (guard >= 8) {
               throw new IllegalStateException();
            }

            value >>>= 2;
            result += 2;
         }

         if (value >= 1) {
            if (guard >= 8) {
               throw new IllegalStateException();
            }

            value >>>= 1;
            ++result;
         }

         return result + value;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "rh.am(" + ')');
      }
   }

   /**
    * Builds a fresh array on each call, so changing it does not affect later calls.
    */
   public static RenderMode[] getValues(int guard) {
      try {
         return new RenderMode[]{RenderMode.NONE, RenderMode.ALPHA, RenderMode.BETA, RenderMode.GAMMA};
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "rh.ax(" + ')');
      }
   }

   public static boolean isFlagged(Config3 config) {
      return config.editable;
   }

   public static int[][] getGridIndices(PathGrid grid) {
      return grid.visited;
   }

   String pickLabel(long selector) {
      return selector == 1L ? this.primaryLabel : this.secondaryLabel;
   }

   String pickLabelAlt(long selector) {
      return selector == 1L ? this.primaryLabel : this.secondaryLabel;
   }
}
