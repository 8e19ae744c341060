/*
 * Static lookup helpers. findEntry tries up to three archive keys in turn and returns the first
 * hit. The rest set a global client flag, test a container's link, and update a Rect against two
 * others.
 */
package unnamed;

public class Lookup {
   static final int MAX_ROWS = 9;
   static boolean busy = false;

   /**
    * Always throws, so the class cannot be instantiated.
    */
   Lookup() throws Throwable {
      throw new Error();
   }

   static ClientScript findEntry(int packedValue, int actionType, int levelId, byte boundsFlag) {
      try {
         // The first key packs actionType above the low byte; for example, packedValue 5 and
         // actionType 2 give 5 + 512 = 517.
         ClientScript entry = AdaptiveRateLimiter.loadArchive(packedValue + (actionType << 8), packedValue, 1503775336);
         if(entry != null) {
            return entry;
         } else {
            entry = AdaptiveRateLimiter.loadArchive(StringHasher.packPosition(levelId, packedValue, (byte)92), packedValue, -1325917865);
            if(entry != null) {
               // A hit on the second or third key is returned only when boundsFlag is -1; any
               // other flag ends in IllegalStateException.
               if(boundsFlag != -1) {
                  throw new IllegalStateException();
               } else {
                  return entry;
               }
            } else {
               entry = AdaptiveRateLimiter.loadArchive(BoundedArea.sceneToLocal(packedValue, (byte)65), packedValue, -1456557238);
               if(entry != null) {
                  if(boundsFlag != -1) {
                     throw new IllegalStateException();
                  } else {
                     return entry;
                  }
               } else {
                  // Null means none of the three keys found an entry.
                  return null;
               }
            }
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "lg.ao()");
      }
   }

   static void setClientFlag(boolean value, int guard) {
      try {
         // Writes a global on client; guard is not read.
         client.clientFlag = value;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "lg.fd()");
      }
   }

   public static boolean hasLink(Container2 container) {
      // A null container ends in a NullPointerException here.
      if(container == null) {
         container.getPrice();
      }

      return container.link != null;
   }

   public static void refreshState(Rect target, Rect first, Rect second) {
      if(target == null) {
         target.getDebugTag();
      }

      // subtractLeft runs before clipAgainst, so the clip works on the target as subtractLeft left
      // it.
      Rect.subtractLeft(target, first, second, (byte)-33);
      target.clipAgainst(first, second, -1482782684);
   }
}
