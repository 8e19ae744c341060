/*
 * Holds a pixel array with two offsets, which the three-argument constructor stores multiplied by
 * fixed constants. hasReachableTarget returns true at the first match it finds. It checks local
 * players and enabled NPCs through CameraHelper.intersects, then other actors in the active scene
 * through overlap of their tile rectangles. priority ignores its arguments.
 */
package unnamed;

public class PixelBuffer {
   public static final int SIZE = 5;
   static final int LIMIT = 20;
   public int offsetX;
   public int offsetY;
   public int[] pixels;

   public PixelBuffer() {
      this.offsetX = 0;
      this.offsetY = 0;
   }

   public PixelBuffer(int[] pixels, int offsetX, int offsetY) {
      this.pixels = pixels;
      this.offsetX = offsetX * -313667325;
      this.offsetY = offsetY * 1078274981;
   }

   // Checks the local entries first, then the listed NPCs, then other actors in the same scene.
   static boolean hasReachableTarget(Actor4 actor, WorldView2 view, int guard) {
      try {
         for (int i = 0; i < client.playerList.localCount * 1277709427; i++) {
            // Passing 1112979900 as guard makes any pass throw IllegalStateException, which the
            // outer catch wraps, so callers must pass another value.
            if (guard == 1112979900) {
               throw new IllegalStateException();
            }

            if (CameraHelper.intersects(actor, (Link)view.linkTable.get(client.playerList.localIndices[i]), (byte)127)) {
               return true;
            }
         }

         for (int i = 0; i < view.npcIndices.size(871311613); i++) {
            if (guard == 1112979900) {
               throw new IllegalStateException();
            }

            Npc npc = (Npc)view.npcTable.get(view.npcIndices.get(i, 380387065));
            // Missing table entries and NPCs whose transformed definition is disabled are skipped.
            if (npc != null && npc.definition.transform().isEnabled()) {
               if (guard == 1112979900) {
                  throw new IllegalStateException();
               }

               if (CameraHelper.intersects(actor, npc, (byte)126)) {
                  if (guard == 1112979900) {
                     throw new IllegalStateException();
                  }

                  return true;
               }
            }
         }

         // This rectangle is handed to Rect.recycleInto both on a hit and before the final false,
         // so both normal exits from the third loop release it.
         Rect bounds = BitUtil.boundsAt(actor.position, Overlay2.tileSize(actor.size, 1100350439), (byte)86);

         for (int i = 0; i < view.actorIndices.size(871311613); i++) {
            if (guard == 1112979900) {
               throw new IllegalStateException();
            }

            Actor4 other = (Actor4)view.actorTable.lookup(view.actorIndices.get(i, 1014378842));
            if (other != null) {
               if (guard == 1112979900) {
                  throw new IllegalStateException();
               }

               if (other != actor) {
                  if (guard == 1112979900) {
                     throw new IllegalStateException();
                  }

                  // Only actors other than this one whose scene id matches the active scene id,
                  // after its multiplier, are compared.
                  if (other.owner.scene.worldViewId == client.activeSceneId * 918470751) {
                     Rect otherBounds = BitUtil.boundsAt(other.position, Overlay2.tileSize(other.size, -1181111006), (byte)-92);
                     if (bounds.overlaps(otherBounds, -1826138009)) {
                        if (guard == 1112979900) {
                           throw new IllegalStateException();
                        }

                        // Both rectangles are recycled before returning true; on a miss only
                        // otherBounds is recycled here and bounds is kept for the next actor.
                        Rect.recycleInto(bounds, -1234707233);
                        Rect.recycleInto(otherBounds, -1234707233);
                        return true;
                     }

                     Rect.recycleInto(otherBounds, -1234707233);
                  }
               }
            }
         }

         Rect.recycleInto(bounds, -1234707233);
         return false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "xc.cd()");
      }
   }

   /**
    * Ignores every argument and always returns 2.
    */
   static int priority(int index, ClientScript script, boolean checkNest, byte unused) {
      return 2;
   }
}
