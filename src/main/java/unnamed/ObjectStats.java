/*
 * Besides the field-only class described below, two static helpers read shared tables: one totals
 * an item's quantity in a container found by id, the other strips a leading category tag from
 * text. Neither helper touches ObjectStats instances.
 */
package unnamed;

/**
 * An occluder of the scene (Camera.entries): its type (the axis and side it faces), its
 * bounds and how they widen with distance (slopes, in 256ths), all stored times multipliers; five
 * more int fields; and static lookup helpers.
 */
public final class ObjectStats {

   static final int maxLength = 55;
   int type;
   int minX;
   int maxX;
   int minY;
   int maxY;
   int minZ;
   int maxZ;
   int minXSlope;
   int maxXSlope;
   int minYSlope;
   int maxYSlope;
   int minZSlope;
   int maxZSlope;
   int fourteenthValue;
   int fifteenthValue;
   int sixteenthValue;
   int seventeenthValue;
   int eighteenthValue;

   ObjectStats() {
   }

   // Sums the quantities of every slot in the container that holds the given item.
   static int sumCountsFor(int containerId, int itemId, byte check) {
      // The loop runs over itemQuantities.length and reads itemIds at the same slot, so itemIds
      // must be at least as long. Example: itemIds {4, 7, 4} with quantities {10, 1, 5} and itemId
      // 4 give 15; a missing container or itemId -1 gives 0 when check is 20, and any other check
      // throws.
      try {
         ItemContainerImpl container = (ItemContainerImpl) NodeHashTable2.findNode(ItemContainerImpl.containers, containerId);
         if (container == null) {
            if (check != 20) {
               throw new IllegalStateException();
            } else {
               return 0;
            }
         } else if (-1 == itemId) {
            if (check != 20) {
               throw new IllegalStateException();
            } else {
               return 0;
            }
         } else {
            int total = 0;

            for (int slot = 0; slot < container.itemQuantities.length; ++slot) {
               if (check != 20) {
                  throw new IllegalStateException();
               }

               if (container.itemIds[slot] == itemId) {
                  if (check != 20) {
                     throw new IllegalStateException();
                  }

                  total += container.itemQuantities[slot];
               }
            }

            return total;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "eq.ai(" + ')');
      }
   }

   static String stripPrefix(String text, byte check) {
      try {
         // Categories are tried in array order and the first whose tag starts the text wins; those
         // whose weight reading is -1 are skipped, and the text comes back unchanged when none
         // match.
         Category[] categories = WidgetConfig.buildKinds((short) 1000);

         for (int i = 0; i < categories.length; ++i) {
            Category category = categories[i];
            if (-1 != category.weight * 116266217) {
               if (check <= 1) {
                  throw new IllegalStateException();
               }

               if (text.startsWith(WorldMap2.getImgTag(category.weight * 116266217, (byte) -64))) {
                  if (check <= 1) {
                     throw new IllegalStateException();
                  }

                  // Cuts the decimal digits of the weight reading plus six more characters, so a
                  // reading of 12 removes the first 8 characters.
                  return text.substring(Integer.toString(116266217 * category.weight).length() + 6);
               }
            }
         }

         return text;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "eq.he(" + ')');
      }
   }
}
