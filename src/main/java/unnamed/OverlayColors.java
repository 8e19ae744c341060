/*
 * Looks up ColorScheme2 definitions by id for ComponentLookup, using ColorScheme2.colorCache first
 * and on a miss decoding file id of scene cache group 4 and caching it. The three lookups share
 * this path. The class also has a vector-angle helper and a texture call passed on to Utilities.
 */
package unnamed;

public class OverlayColors implements ComponentLookup {
   static final byte MAX_BYTE = 127;
   static final int MAX_CACHE_SIZE = 2000;

   // Angle of the vector in 14-bit units (16384 per full turn)
   public static int combine(int x, int y, int extra) {
      // x is the first atan2 argument, so the angle runs from the y axis toward x.
      double theta = Math.atan2(x, y);
      long v;
      try {
         // For x = 1, y = 0, theta is pi/2, which becomes 4096.
         v = Math.round(theta * 2607.5945876176133D);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hu.ai()");
      }

      // The mask wraps negative angles into 0..16383: -pi/2 gives -4096, which becomes 12288.
      return (int)v & 16383;
   }

   OverlayColors() {
   }

   static void drawTexture(int x, int y, int width, int height, int sx, int sy, byte mode) {
      try {
         Utilities.removeLocation(IntSetting.instance, x, y, width, height, sx, sy, 336519530);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hu.de()");
      }
   }

   @Override
   public ColorScheme2 getChild(int id) {
      ColorScheme2 def = (ColorScheme2)ColorScheme2.colorCache.get((long)id);
      if (def != null) {
         return def;
      } else {
         byte[] data = SceneUtil.sceneCache.getFile(4, id, 1392106838);
         def = new ColorScheme2(new PacketBuffer4(data), id);
         CacheUtil.put(ColorScheme2.colorCache, def, (long)id);
         return def;
      }
   }

   @Override
   public ColorScheme2 getSibling(int id) {
      ColorScheme2 def = (ColorScheme2)ColorScheme2.colorCache.get((long)id);
      if (def != null) {
         return def;
      } else {
         byte[] data = SceneUtil.sceneCache.getFile(4, id, 757744827);
         def = new ColorScheme2(new PacketBuffer4(data), id);
         CacheUtil.put(ColorScheme2.colorCache, def, (long)id);
         return def;
      }
   }

   @Override
   public ColorScheme2 getChildAt(int id, int flags) {
      try {
         ColorScheme2 def = (ColorScheme2)ColorScheme2.colorCache.get((long)id);
         if (def != null) {
            // A cached hit is returned only when flags is above 1606495950; otherwise this throws.
            if (flags <= 1606495950) {
               throw new IllegalStateException();
            } else {
               return def;
            }
         } else {
            byte[] data = SceneUtil.sceneCache.getFile(4, id, 1376648269);
            def = new ColorScheme2(new PacketBuffer4(data), id);
            CacheUtil.put(ColorScheme2.colorCache, def, (long)id);
            return def;
         }
      } catch (RuntimeException e) {
         // Any RuntimeException here, including that IllegalStateException, is rewrapped with this
         // method's tag.
         throw MapRegion3.wrapException(e, "hu.ax()");
      }
   }
}
