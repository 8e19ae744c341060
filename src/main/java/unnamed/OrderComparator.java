/*
 * Orders Position3 values by whether their worldId is nonzero, with the ties left to
 * compareFallback from ComparatorChain. compare and compareObjects cast their arguments and call
 * compareSprites, which adds guard checks on its extra argument and rewraps runtime errors through
 * MapRegion3.wrapException. compareByFlag and compareByFlagAlt make the same decision without the
 * guard or the wrapping. The static create method builds an ArchiveIndex for a group only when
 * every file in the group is present and the dependency archive holds file 0 of the group those
 * files name.
 */
package unnamed;

import java.util.Iterator;

public class OrderComparator extends ComparatorChain {
   public static final int MAX_HEIGHT_DEFAULT = 32;

   static final int MAX_SIZE = 7680;

   static GameContext instance;

   /**
    * Sets the direction: when true, entries with a nonzero worldId sort before entries whose
    * worldId is zero, and when false they sort after them.
    */
   final boolean ascending;

   public OrderComparator(boolean ascending) {
      this.ascending = ascending;
   }

   /**
    * Multiplying an int by an odd constant is one-to-one on int, so each product here is zero
    * exactly when worldId is zero. With ascending true, a nonzero first and a zero second give -1,
    * and the reverse pair gives 1. The check argument throws only at 2053287823 or above, and the
    * values passed by compare and compareObjects are below that.
    */
   int compareSprites(Position3 first, Position3 second, int check) {
      try {
         if (first.worldId * 1736147841 != 0) {
            if (check >= 2053287823) {
               throw new IllegalStateException();
            }
            if (second.worldId * 1736147841 == 0) {
               if (ascending) {
                  return -1;
               }
               return 1;
            }
         } else if (second.worldId * 1736147841 != 0) {
            if (check >= 2053287823) {
               throw new IllegalStateException();
            }
            if (ascending) {
               if (check >= 2053287823) {
                  throw new IllegalStateException();
               }
               return 1;
            }
            return -1;
         }
         // Both worldIds are zero or both are nonzero here, so the flag cannot decide the order.
         return compareFallback(first, second, -1125377938);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ee.ax(" + ')');
      }
   }

   /**
    * Returns null when any file of the group is missing, when no present file gave a linked group
    * (an empty group included), or when the dependency archive lacks file 0 of the linked group.
    * Otherwise it constructs the index. A check of 1 throws IllegalStateException.
    */
   public static ArchiveIndex create(Archive archive, Archive dependencies, int group, byte check) {
      try {
         int[] fileIds = archive.getFileIds(group, 1785809909);
         int found = 0;
         int linkedGroup = -1;
         // complete drops to 0 at the first missing file. found copies it only after the
         // dependency test passes, so both conditions must hold for found to be nonzero.
         int complete = 1;
         for (int index = 0; index < fileIds.length; ++index) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            byte[] data = archive.getFile(group, fileIds[index], -373357731);
            if (data == null) {
               if (check == 1) {
                  throw new IllegalStateException();
               }
               complete = 0;
            } else if (linkedGroup == -1) {
               if (check == 1) {
                  throw new IllegalStateException();
               }
               // the first two bytes of a file name the group it depends on
               linkedGroup = (data[0] & 255) << 8 | data[1] & 255;
            }
         }
         if (linkedGroup != -1) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            if (dependencies.getFile(linkedGroup, 0, -373357731) == null) {
               if (check == 1) {
                  throw new IllegalStateException();
               }
            } else {
               found = complete;
            }
         }
         if (!(found != 0)) {
            if (check == 1) {
               throw new IllegalStateException();
            }
            return null;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ee.ax(" + ')');
      }
      // Exceptions from the constructor are caught by this separate try and turned into null
      // instead of being wrapped.
      try {
         return new ArchiveIndex(archive, dependencies, group);
      } catch (Exception e) {
         return null;
      }
   }

   public static Iterator iterator(WorldViewManager manager) {
      return manager.worldViews.iterator();
   }

   public int compareObjects(Object first, Object second) {
      return compareSprites((Position3) first, (Position3) second, -642187586);
   }

   int compareByFlag(Position3 first, Position3 second) {
      if (first.worldId * 1736147841 != 0) {
         if (second.worldId * 1736147841 == 0) {
            if (ascending) {
               return -1;
            }
            return 1;
         }
      } else if (second.worldId * 1736147841 != 0) {
         if (ascending) {
            return 1;
         }
         return -1;
      }
      return compareFallback(first, second, -215538375);
   }

   /**
    * The multipliers on the first two tests are also odd, so the result matches compareByFlag for
    * every input.
    */
   int compareByFlagAlt(Position3 first, Position3 second) {
      if (first.worldId * 1062251779 != 0) {
         if (second.worldId * 1471582349 == 0) {
            if (ascending) {
               return -1;
            }
            return 1;
         }
      } else if (second.worldId * 1736147841 != 0) {
         if (ascending) {
            return 1;
         }
         return -1;
      }
      return compareFallback(first, second, -1651135357);
   }

   /**
    * An argument that is not a Position3 raises ClassCastException, which is caught here and
    * wrapped like any other runtime error.
    */
   @Override
   public int compare(Object first, Object second) {
      try {
         return compareSprites((Position3) first, (Position3) second, -131369312);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ee.compare(" + ')');
      }
   }
}
