/*
 * Holds three Object arrays decoded from the int key arrays of an ItemDefinition looked up by
 * height. It also holds width, height and seed, each stored multiplied by a fixed constant. The
 * decodeTypes helpers map each int to a value chosen by the code of its CurveUtil entry. Other
 * static helpers read a mask by index, move pending text from a ByteStream into a Config3, and
 * return an updater's scale.
 */
package unnamed;

public class OauthPayload {
   static final String TOKEN_PATH = "shield/oauth/token";
   static String interfaceName;
   public final int width;
   public final int height;
   public final long seed;
   public final Object[] keys;
   public final Object[] values;
   public final Object[] types;

   OauthPayload(int width, int height, long seed) {
      ItemDefinition def = Constants4.getDefinition(height, (byte)-64);
      // The fields hold the arguments times fixed multipliers, not the raw values; the definition
      // lookup above uses the raw height.
      this.width = width * 1845087349;
      this.height = height * 1560602385;
      this.seed = seed * -4427939406054360341L;
      this.keys = decodeTypesA(def.intKeys);
      this.values = decodeTypesA(def.altIntKeys);
      this.types = decodeTypesA(def.otherIntKeys);
   }

   /**
    * Codes 0 and 3 give null, 1 gives an empty string, 2 gives the result of Tween.verify, and 4
    * gives that result cast to long. Any other code leaves the slot null. For example, two entries
    * with codes 1 and 4 decode to an empty string and a long.
    */
   static Object[] decodeTypesA(int[] types) {
      Object[] decoded = new Object[types.length];

      for (int i = 0; i < types.length; i++) {
         int type = CurveUtil.getEntry(types[i], (byte)14).code;
         switch(type) {
            case 0:
            case 3:
               decoded[i] = null;
               break;
            case 1:
               decoded[i] = "";
               break;
            case 2:
               decoded[i] = Tween.verify(types[i], 66097427);
               break;
            case 4:
               decoded[i] = (long)Tween.verify(types[i], 66097427);
         }
      }

      return decoded;
   }

   /**
    * Same body and mapping as decodeTypesA.
    */
   static Object[] decodeTypesB(int[] types) {
      Object[] decoded = new Object[types.length];

      for (int i = 0; i < types.length; i++) {
         int type = CurveUtil.getEntry(types[i], (byte)14).code;
         switch(type) {
            case 0:
            case 3:
               decoded[i] = null;
               break;
            case 1:
               decoded[i] = "";
               break;
            case 2:
               decoded[i] = Tween.verify(types[i], 66097427);
               break;
            case 4:
               decoded[i] = (long)Tween.verify(types[i], 66097427);
         }
      }

      return decoded;
   }

   /**
    * Same body and mapping as decodeTypesA.
    */
   static Object[] decodeTypesC(int[] types) {
      Object[] decoded = new Object[types.length];

      for (int i = 0; i < types.length; i++) {
         int type = CurveUtil.getEntry(types[i], (byte)14).code;
         switch(type) {
            case 0:
            case 3:
               decoded[i] = null;
               break;
            case 1:
               decoded[i] = "";
               break;
            case 2:
               decoded[i] = Tween.verify(types[i], 66097427);
               break;
            case 4:
               decoded[i] = (long)Tween.verify(types[i], 66097427);
         }
      }

      return decoded;
   }

   public static long lookupLong(int index, byte unused) {
      try {
         // Any RuntimeException, such as one from an index outside the masks array, is rethrown
         // through MapRegion3.wrapException with a location tag.
         return BitUtils.masks[index];
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "xd.ax()");
      }
   }

   public static boolean applyPendingNames(ByteStream stream, Config3 config) {
      if (stream == null) {
         stream.prepare();
      }

      boolean changed = false;
      // Each pending string is applied only when it is non-empty, then reset to "" so the next
      // call does not apply it again. The result is true if either setter reported a change.
      if (stream.pendingText != null && !stream.pendingText.isEmpty()) {
         changed = config.setTextValue(TextFormatter.decodeTags(stream.pendingText, (byte)-7), (byte)28);
         stream.pendingText = "";
      }

      if (stream.pendingBackupText != null && !stream.pendingBackupText.isEmpty()) {
         changed |= config.setBackupText(TextFormatter.decodeTags(stream.pendingBackupText, (byte)-19), -53232026);
         stream.pendingBackupText = "";
      }

      return changed;
   }

   public static double getScale(ActorUpdater updater) {
      return updater.scale;
   }
}
