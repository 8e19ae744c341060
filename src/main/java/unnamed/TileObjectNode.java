/*
 * Holds a TileObject with tick, count, height, offset and animation fields, and extends
 * LinkedNode3 so it can sit in the node lists used elsewhere.
 */
package unnamed;

import net.runelite.api.TileObject;

class TileObjectNode extends LinkedNode3 {
   public TileObject tileObject;
   public int startTick;
   public int updateCount;
   public int height;
   public StringConstants animation;
   public int deltaY;

   public TileObjectNode() {
   }

   public static void dispatchAction(Camera camera, Projector projector, boolean flag, boolean secondFlag) {
      // fails fast on null
      if(camera == null) {
         camera.dispatch(projector, flag, flag);
      }

   }
}
