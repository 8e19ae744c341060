/*
 * Subclasses decide whether floor, wall, door or object flags in a CollisionMap2 block a tile
 * given by x, y and plane, within bounds held in minX..maxY. Static helpers cover a character
 * lookup, plane unpacking and sending preferences.
 */
package unnamed;

public abstract class CollisionBase {
   static final int BASE_CODE = 54;
   public int minY;
   public static final int TEXT_LIMIT = 32;
   public int minX;
   public static final int MAX_TEXT = TEXT_LIMIT + 1;
   public int maxY;
   public int maxX;

   protected CollisionBase() {
   }

   static boolean isInLookup(char c, int guard) {
      try {
         // Linear scan that returns on the first match; an empty LOOKUP yields false.
         for(int i = 0; i < BlockRenderer.LOOKUP.length(); ++i) {
            if(guard == 1199358208) {
               throw new IllegalStateException();
            }

            char candidate = BlockRenderer.LOOKUP.charAt(i);
            if(c == candidate) {
               if(guard == 1199358208) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gw.ab(" + ')');
      }
   }

   protected abstract boolean checkFloor(int x, int y, int plane, CollisionMap2 map);

   /**
    * Plane is bits 16-18, e.g. 0x30000 gives 3 and 0x80000 gives 0.
    */
   public static int getPlane(long packed) {
      return (int)(packed >>> 16 & 7L);
   }

   static void flushPreferences(int unused) {
      // Serialized on the calling thread, so the executor sends the preferences as they were at
      // this call.
      PacketBuffer4 preferences = WidgetState.clientRef.getPreferences().serialize();
      WidgetState.clientRef.executor.execute(() -> {
         client.sendPreferences(preferences);
      });
   }

   static boolean isReady(byte unused) {
      try {
         return client.ready;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gw.gf(" + ')');
      }
   }

   protected abstract boolean checkWall(int x, int y, int plane, CollisionMap2 map);

   protected abstract boolean checkDoor(int x, int y, int plane, CollisionMap2 map);

   protected abstract boolean checkObject(int x, int y, int plane, CollisionMap2 map, int flags);
}
