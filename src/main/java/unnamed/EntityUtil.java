/*
 * Static helpers. One draws a tile and then returns a distance computed from values relative to
 * global scene offsets. One returns a constant, and one scales a config field.
 */
package unnamed;

public class EntityUtil {
   static final int PAD_TOP = 12;
   public static final int PAD_BOTTOM = 25;
   public static final int MAX_HEIGHT = 149;

   /**
    * Always throws, so the class cannot be instantiated.
    */
   EntityUtil() throws Throwable {
      throw new Error();
   }

   static int resolveValue(Model2 v1, int x, int y1, int trailX, int trailY, Matrix4 trailZ, int w, int h, int additive, byte x1) {
      try {
         Bounds.drawTileAt(trailZ, w, h, additive, (short)28191);
         // Each global offset is multiplied by its own constant and subtracted from the matching
         // coordinate before the distance is computed.
         return PathState.intersectDistance(y1 - ChatMode.offsetX * 1975913589, trailX - ArrayUtil.offsetY * -1914336337, trailY - LabelPair.offsetZ * -1003932477, SpriteHolder.boundsMinX * -1976614983, -1332716733 * Scene.originY, -1671421651 * HttpFetcher.activeFetchCount, -636532857 * TopBound.bound, 619418695 * BitConfig.legacyKey, 2123875145 * Scene.originZ, v1.boundsOf(x), (byte)1);

      } catch (RuntimeException e) {
         // Runtime failures are passed to wrapException with a call tag, and the result is thrown.
         throw MapRegion3.wrapException(e, "ld.ab()");
      }
   }

   static int fallbackCode(int depth, ClientScript script, boolean flag, int arg) {
      // Returns 2 whatever the arguments are.
      return 2;
   }

   public static int getAttributeValue(Config3 config) {
      return config.flags * 1031992447;
   }
}
