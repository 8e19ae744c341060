/*
 * Provides trigonometry on an angle unit of 2048 steps per turn. The static block fills sine and
 * cosine tables scaled by 65536 and a 512 by 512 atan2 table, and the int lookups mask with
 * ANGLE_MASK so any int wraps into range. The double variants go through ModeOption.lookupTable or
 * EntryCache.lookup and divide by 65536. resetClientState empties the client's menu entries and
 * hides the menu.
 */
package unnamed;

public class SinCosTable {
   public static final int ONE = 65536;
   public static final int QUARTER_TURN = 512;
   public static final int FULL_TURN = 2048;
   public static final int SHIFT = 16;
   public static final int ANGLE_MASK = 2047;
   public static final int SIXTEENTH_TURN = 128;
   public static final int SEVEN_EIGHTHS = 1792;
   static final int LIMIT = 202;
   static final int[] SIN_TABLE = new int[FULL_TURN];
   static final int[] COS_TABLE = new int[FULL_TURN];
   static final int[][] ATAN2_TABLE = new int[512][512];

   SinCosTable() throws Throwable {
      throw new Error();
   }

   public static double sinDouble(int angle) {
      return (double)ModeOption.lookupTable(angle, 788574614) / 65536.0D;
   }

   public static int sinLookup(int angle) {
      return SIN_TABLE[angle & ANGLE_MASK];
   }

   public static double sinDoubleAlt(int angle) {
      return (double)ModeOption.lookupTable(angle, -1296609571) / 65536.0D;
   }

   public static int sinLookupAlt(int angle) {
      return SIN_TABLE[angle & ANGLE_MASK];
   }

   public static double cosDouble(int angle) {
      return (double)EntryCache.lookup(angle, 2041578367) / 65536.0D;
   }

   public static double cosDoubleAlt(int angle) {
      return (double)EntryCache.lookup(angle, 2041578367) / 65536.0D;
   }

   public static double sinDoubleWide(int angle) {
      return (double)ModeOption.lookupTable(angle, 91997526) / 65536.0D;
   }

   public static double cosDoubleWide(int angle) {
      return (double)ModeOption.lookupTable(angle, 1532674459) / 65536.0D;
   }

   public static float radiansFloat(int angle) {
      // Divides by 2048 in float before scaling by 2π, so 512 gives about 1.5708 and 2048 wraps to
      // 0.
      return (float)((double)((float)(angle & ANGLE_MASK) / 2048.0F) * 6.283185307179586D);
   }

   public static float radiansFloatAlt(int angle) {
      return (float)((double)((float)(angle & ANGLE_MASK) / 2048.0F) * 6.283185307179586D);
   }

   public static float radiansFloatMasked(int angle) {
      return (float)((double)((float)(angle & ANGLE_MASK) / 2048.0F) * 6.283185307179586D);
   }

   public static int sinLookupChecked(int angle) {
      return SIN_TABLE[angle & ANGLE_MASK];
   }

   public static double cosDoubleChecked(int angle) {
      return (double)ModeOption.lookupTable(angle, -1946458805) / 65536.0D;
   }

   public static int cosLookup(int angle) {
      return COS_TABLE[angle & ANGLE_MASK];
   }

   static void resetClientState(byte __dummy) {
      try {
         MenuEntries menuEntries = client.menuEntries;
         menuEntries.count = 0;
         menuEntries.reset(-1);
         client.menuVisible = false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gp.eu()");
      }
   }

   static {
      int x;
      for(x = 0; x < FULL_TURN; ++x) {
         // Each step is 2π/2048 radians, so SIN_TABLE[512] is 65536 and COS_TABLE[512] truncates
         // to 0.
         double radians = 0.0030679615757712823D * (double)x;
         SIN_TABLE[x] = (int)(Math.sin(radians) * 65536.0D);
         COS_TABLE[x] = (int)(Math.cos(radians) * 65536.0D);
      }

      for(x = -256; x < 256; ++x) {
         for(int z = -256; z < 256; ++z) {
            // The offset of 256 fits x and z from -256 to 255. atan2(x, z) is rounded into 2048
            // units, a quarter turn is subtracted and the result is masked, so x=1, z=0 gives 0
            // and x=0, z=1 gives 1536.
            ATAN2_TABLE[x + 256][z + 256] = (int)Math.round(Math.atan2((double)x, (double)z) * 325.94932345220167D) - QUARTER_TURN & ANGLE_MASK;
         }
      }

   }
}
