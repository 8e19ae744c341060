/*
 * Static scene helpers. One gives a point's distance to a rectangle, less a 64-unit margin. One
 * moves every actor in a group, and one sets a config's change listener.
 */
package unnamed;

public class RenderUtil {
   static final int PAD_LEFT = 7;
   static final int PAD_RIGHT = 70;
   public static final int MAX_DISTANCE = 40000;

   /**
    * Always throws, so the class cannot be instantiated.
    */
   RenderUtil() throws Throwable {
      throw new Error();
   }

   /**
    * Adds the x and y gaps outside [minX,maxX] and [minY,maxY], subtracts 64 and clamps the result
    * at 0. For example, x=100, maxX=0 with y inside gives 100 - 64 = 36; x=10, maxX=5, y=20,
    * maxY=8 gives 17 - 64, which clamps to 0. A guard of 2 or more throws IllegalStateException
    * only when y is outside the range.
    */
   static int computeDistance(int x, int y, int minX, int minY, int maxX, int maxY, byte guard) {
      int distance;
      if(x < minX) {
         distance = minX - x;
      } else if(x > maxX) {
         distance = x - maxX;
      } else {
         distance = 0;
      }

      try {
         if(y < minY) {
            if(guard >= 2) {
               throw new IllegalStateException();
            }

            distance += minY - y;
         } else if(y > maxY) {
            if(guard >= 2) {
               throw new IllegalStateException();
            }

            distance += y - maxY;
         }

         distance -= 64;
         return Math.max(distance, 0);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "lc.ac()");
      }
   }

   public static void updateScene(ActorGroup group, int x, int y) {
      if(group == null) {
         // A null group ends in a NullPointerException here.
         group.setForcedMovement(x, x, x, x, x, x, x, x);
      }

      for(int index = 0; index < group.actors.size(); ++index) {
         // Every actor gets the same x and y, in list order.
         ActorMover.move((Link)group.actors.get(index), x, y, (byte)20);
      }

   }

   public static void setEntityComponent(Config3 config, Listener2 listener) {
      if(config == null) {
         // A null config ends in a NullPointerException here.
         config.isEditable(0);
      }

      config.changeListener = listener;
   }
}
