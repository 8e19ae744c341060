/*
 * Keeps one int of collision bits per tile for a rectangular area whose origin and size sit in
 * encoded fields and are decoded on every read; world coordinates become grid indices by
 * subtracting the decoded origin. The constructor allocates the grid once and fills it: a band of
 * interior tiles gets one value and the outer ring another, and that fill can be rerun later. Wall
 * placement and removal OR or clear bit pairs on a tile and on one neighbour, chosen by type and
 * orientation, with a second set of bits when projectiles are blocked. Area objects set or clear a
 * mask over a rotated footprint clipped to the grid. A few static helpers that never touch the
 * grid compute a facing sector, run an item name search and rebind a node iterator.
 */
package unnamed;

import java.lang.reflect.Array;

import net.runelite.api.CollisionData;
import net.runelite.api.events.GrandExchangeSearched;

/**
 * Implements CollisionData; getFlags returns the live flags array itself, so callers see bits
 * written by the methods below at once.
 */
public class CollisionMap2 implements CollisionData {
   static final int FLAG_LARGE = 65536;
   static final int FLAG_RESERVED = 128;
   static final int FLAG_BLOCK_NORTH = 8;
   public static final int FLAG_WALKABLE_BIT = 4;
   static final int FLAG_BLOCK_WEST = 2;
   public static final int FLAG_SOLID_OBJECT = 2097152;
   static final int FLAG_BLOCK_SOUTH = 64;
   static final int STAMP_VALUE = 1076101390;
   static final int FLAG_BLOCK_EAST = 6;
   static int instanceCount;
   // The int fields hold encoded values; every read multiplies by the matching decoding key.
   int baseY;
   /**
    * Encoded with 589123171 and decoded with 399221579 in most conversions; for example, a decoded
    * origin of 3200 turns world x 3205 into local column 5.
    */
   int baseX;
   /**
    * The bounds setters encode height with -1378279491, and most loops and getters decode it with
    * -1074556011.
    */
   int height;
   /**
    * Encoded with -846641027; most reads decode width with 1045459157, and that decoded value is
    * the first dimension of flags.
    */
   int width;
   /**
    * Indexed as flags[localX][localY]; final and allocated only in the constructor from the
    * decoded size, so a later bounds change must keep width and height no larger than the array or
    * loops bounded by them index past it.
    */
   final int[][] flags;

   /**
    * Reads no flag bits: it only reports whether world (x, y) lies in the interior band, going
    * through isWalkableAt(int, int, int) to isWalkableInner.
    */
   public boolean isWalkable(int x, int y) {
      return this.isWalkableAt(x, y, -2033993573);
   }

   /**
    * Converts to local indices and tests the interior band; with decoded origin (3200, 3200),
    * world (3200, 3250) gives local (0, 50), which fails because localX must be at least 1.
    */
   public boolean isWalkableAt(int x, int y) {
      return this.isWalkableInner(x - this.baseX * 399221579, y - this.baseY * 84837121, 218941958);
   }

   /**
    * initFlags fills only when given exactly 301887726, because its loop condition compares
    * against it; any other value would leave the grid untouched, so this constant must match
    * initFlags.
    */
   public void reset() {
      this.initFlags(301887726);
   }

   /**
    * Returns the height decoded with -1074556011, or throws NullPointerException for a null map.
    */
   public static int getHeight(CollisionMap2 map, int check) {
      if(map == null) {
         map.getTileWidth(check);
      }

      int encoded;
      try {
         encoded = map.height;
      } catch (RuntimeException e) {
         // A RuntimeException from the read is not returned but rethrown through
         // MapRegion3.wrapException with a method label string; every try block in this class
         // follows the same pattern.
         throw MapRegion3.wrapException(e, "gq.ag(" + ')');
      }

      return encoded * -1074556011;
   }

   /**
    * Builds the grid for sizeX by sizeY tiles, optionally with a margin, then fills it so interior
    * and border tiles get their starting values.
    */
   public CollisionMap2(int sizeX, int sizeY, boolean padded) {
      if(padded) {
         // Padded: the origin moves to (-1, -1) and each side grows by 6. With sizeX 104 the width
         // becomes 110; world x 0 maps to local 1 and world 103 to local 104, exactly the interior
         // band 1..104 (104 < 110 - 5), so every requested tile is interior and the margin is
         // border.
         initBounds(this, -1, -1, sizeX + 6, sizeY + 6, 1964524200);
      } else {
         // Unpadded: origin (0, 0) and the exact size, so only local 1 through size - 6 are
         // interior, and column and row 0 plus the last five of each become border.
         initBounds(this, 0, 0, sizeX, sizeY, 2063228095);
      }

      // The size is read back through the decoding keys because initBounds has just stored encoded
      // values; allocating from the raw fields would give unrelated dimensions.
      int width = this.width * 1045459157;
      int height = this.height * -1074556011;
      // dimensions[0] sizes the first index and dimensions[1] the second, so Array.newInstance
      // builds int[width][height], matching flags[localX][localY].
      int[] dimensions = new int[2];
      dimensions[1] = height;
      dimensions[0] = width;
      this.flags = (int[][])Array.newInstance(Integer.TYPE, dimensions);
      // Must come after the allocation, since initFlags writes every cell of the new all-zero
      // array.
      this.initFlags(301887726);
   }

   /**
    * ORs 262144 into one tile given world coordinates. Nothing checks bounds, so (x, y) must map
    * inside the grid or the access throws ArrayIndexOutOfBoundsException. markBlockedTile,
    * markSolidTile, markBlockedEdge and setSolidTile write the same bit.
    */
   public static void markBlockedTileAlt(CollisionMap2 map, int x, int y) {
      int localX = x - map.baseX * 399221579;
      int localY = y - map.baseY * 84837121;
      map.flags[localX][localY] |= 262144;
   }

   /**
    * Picks a sector from the span's centre towards the point held in MouseInputHandler.lastEventSequence and
    * MouseInputHandler.lastModifiers, measured relative to the camera yaw. All four inputs are decoded with
    * their own keys before use.
    */
   static int computeFacing(int x, int y, SpanTable span, int check) {
      try {
         // The span's decoded originX is halved and added to x to get the centre. For example, x
         // 100 and originX 40 give centerX 120; integer division drops the half, so 41 also gives
         // 120.
         int centerX = x + span.originX * -178258207 / 2;
         int centerY = y + span.originY * -60720163 / 2;
         // Offsets from the centre to the point held in the two MouseInputHandler fields, each
         // decoded with its own key.
         int deltaX = MouseInputHandler.lastEventSequence * 522692469 - centerX;
         int deltaY = MouseInputHandler.lastModifiers * -136891291 - centerY;
         // atan2 yields radians in -π..π and the factor equals 2048 / (2π), so a full turn spans
         // 2048 units; the result, about -1024..1024, is folded into 0..2047 by the masks on the
         // next line.
         int angle = (int)Math.round(Math.atan2((double)deltaY, (double)deltaX) * 325.94932345220167D);
         // Rotates by 512, a quarter of 2048, and wraps; subtracts the camera yaw and wraps; then
         // adds 64, half of a 128-unit sector, so each sector is centred on its direction. Angle
         // 512 with yaw 0 gives 64, sector 0. Angle 448 gives -64 & 2047 = 1984, and adding 64
         // wraps to 0, still sector 0.
         int direction = ((angle - 512 & 2047) - client.camera.getYaw(-224298072) & 2047) + 64 & 2047;
         // direction is in 0..2047, so the quotient is one of 16 sectors, 0 through 15.
         return direction / 128;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gq.gi(" + ')');
      }
   }

   /**
    * Refills every cell with one of two fixed values, in the same layout as initFlags but with no
    * gating argument, so it always runs.
    */
   public static void resetFlags(CollisionMap2 map) {
      if(map == null) {
         map.getSizeY();
      }

      for(int tileX = 0; tileX < map.width * 1045459157; ++tileX) {
         for(int tileY = 0; tileY < map.height * -1074556011; ++tileY) {
            // The interior band runs from index 1 to size - 6 inclusive on both axes. With width
            // 110, columns 1..104 get the interior value, and column 0 plus columns 105..109 get
            // the border value.
            if(tileX >= 1 && tileY >= 1 && tileX < map.width * 1045459157 - 5 && tileY < map.height * -1074556011 - 5) {
               map.flags[tileX][tileY] = 1073741824;
            } else {
               map.flags[tileX][tileY] = 16777215;
            }
         }
      }

   }

   /**
    * Finds item ids whose names contain query, stores them in IntSetting.table and their count in
    * OpcodeKind.counter, then sorts them by name through JingleRequest.quickSort.
    */
   static void searchItems(String query, boolean tradeableOnly, byte check) {
      // The event is posted to the client callbacks before any work. A subscriber that consumes it
      // suppresses the whole built-in search and leaves IntSetting.table and OpcodeKind.counter
      // unchanged.
      GrandExchangeSearched event = new GrandExchangeSearched();
      WidgetState.clientRef.getCallbacks().post(event);
      if(!event.isConsumed()) {
         try {
            // Lower-casing both the query and each name makes the match case-insensitive; an empty
            // query matches every name, since indexOf("") returns 0.
            query = query.toLowerCase();
            // Starts with 16 slots and doubles as needed, so at most four growths (to 32, 64, 128
            // and 256) happen before the 250 cap is reached.
            short[] results = new short[16];
            // Ids from 0 up to the file count that Archive.getFileCount returns for
            // Constants4.mainArchive with 10 as the group argument.
            int itemCount = Archive.getFileCount(Constants4.mainArchive, 10, 460251552);
            int resultCount = 0;

            for(int itemId = 0; itemId < itemCount; ++itemId) {
               Container2 item = WorldMapArea.loadMapRegion(itemId, (byte)-24);
               // A match must pass the tradeable test when tradeableOnly is set, have both
               // templateId and altTemplateId decode to -1, and contain the query in its
               // lower-cased name; the cheap tests come first so getName is skipped for rejected
               // ids.
               if((!tradeableOnly || item.tradeable) && item.templateId * 188493271 == -1 && -1 == item.altTemplateId * 1524972391 && item.getName((byte)82).toLowerCase().indexOf(query) != -1) {
                  // The cap is tested before storing, so exactly 250 matches still succeed;
                  // finding a 251st clears IntSetting.table and sets the counter to a fixed
                  // encoded value instead of producing a list.
                  if(resultCount >= 250) {
                     OpcodeKind.counter = 1065755353;
                     IntSetting.table = null;
                     return;
                  }

                  // Copies only the first resultCount entries into an array twice as long, since
                  // the slots past them hold nothing yet.
                  if(resultCount >= results.length) {
                     short[] grown = new short[results.length * 2];

                     for(int index = 0; index < resultCount; ++index) {
                        grown[index] = results[index];
                     }

                     results = grown;
                  }

                  results[resultCount++] = (short)itemId;
               }
            }

            // results may be longer than resultCount; its unused tail stays zero, and the loop and
            // quickSort below are bounded by the count, not the array length.
            IntSetting.table = results;
            ClientScripts.sceneCount = 0;
            // Stores resultCount in encoded form; the loop below decodes it again by multiplying
            // with 1336001175.
            OpcodeKind.counter = -1065755353 * resultCount;
            String[] names = new String[resultCount];

            // Names are loaded in the same order as the ids, so names[i] belongs to
            // IntSetting.table[i] when both go to quickSort.
            for(int index = 0; index < OpcodeKind.counter * 1336001175; ++index) {
               names[index] = WorldMapArea.loadMapRegion(results[index], (byte)-25).getName((byte)62);
            }

            // The range 0..resultCount - 1 is inclusive; with no matches it is 0..-1.
            JingleRequest.quickSort(names, IntSetting.table, 0, resultCount - 1, 1739240161);
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gq.ha(" + ')');
         }
      }
   }

   /**
    * Sets wall bits for an object at world (x, y). Type 0 puts one bit on the tile and a partner
    * bit on one orthogonal neighbour; types 1 and 3 pair the tile with a diagonal neighbour; type
    * 2 combines two adjacent type 0 orientations. Types or orientations outside 0..3 change
    * nothing. Neighbour writes are not bounds-checked, so the tile must not lie on the grid's
    * outermost ring.
    */
   public static void addWallFlags(CollisionMap2 map, int x, int y, int type, int orientation, boolean blocksProjectiles) {
      if(map == null) {
         map.orFlagsRaw(x, x, x);
      }

      int localX = x - map.baseX * 399221579;
      int localY = y - map.baseY * 84837121;
      // Each orientation pairs a bit on this tile with the opposite-side bit on the neighbour it
      // faces. Orientation 0 writes 128 here and 8 on localX - 1, and orientation 2 writes 8 here
      // and 128 on localX + 1, so the wall can be seen from both tiles.
      if(type == 0) {
         if(orientation == 0) {
            map.addFlags(localX, localY, 128, -1765545822);
            map.addFlags(localX - 1, localY, 8, -1765545822);
         }

         if(1 == orientation) {
            map.addFlags(localX, localY, 2, -1765545822);
            map.addFlags(localX, localY + 1, 32, -1765545822);
         }

         if(2 == orientation) {
            map.addFlags(localX, localY, 8, -1765545822);
            map.addFlags(localX + 1, localY, 128, -1765545822);
         }

         if(3 == orientation) {
            map.addFlags(localX, localY, 32, -1765545822);
            map.addFlags(localX, localY - 1, 2, -1765545822);
         }
      }

      // Types 1 and 3 share one table with a diagonal partner; for example, orientation 1 puts 4
      // here and 64 on (localX + 1, localY + 1).
      if(1 == type || type == 3) {
         if(orientation == 0) {
            map.addFlags(localX, localY, 1, -1765545822);
            map.addFlags(localX - 1, localY + 1, 16, -1765545822);
         }

         if(orientation == 1) {
            map.addFlags(localX, localY, 4, -1765545822);
            map.addFlags(localX + 1, localY + 1, 64, -1765545822);
         }

         if(orientation == 2) {
            map.addFlags(localX, localY, 16, -1765545822);
            map.addFlags(localX + 1, localY - 1, 1, -1765545822);
         }

         if(3 == orientation) {
            map.addFlags(localX, localY, 64, -1765545822);
            map.addFlags(localX - 1, localY - 1, 4, -1765545822);
         }
      }

      // Each type 2 mask is the OR of two consecutive type 0 orientations. Orientation 0 gives 130
      // = 128 | 2 (type 0 orientations 0 and 1), with the partner bits 8 on localX - 1 and 32 on
      // localY + 1. The other orientations follow the same rule: 10 = 2 | 8, 40 = 8 | 32 and 160 =
      // 32 | 128.
      if(2 == type) {
         if(orientation == 0) {
            map.addFlags(localX, localY, 130, -1765545822);
            map.addFlags(localX - 1, localY, 8, -1765545822);
            map.addFlags(localX, localY + 1, 32, -1765545822);
         }

         if(1 == orientation) {
            map.addFlags(localX, localY, 10, -1765545822);
            map.addFlags(localX, localY + 1, 32, -1765545822);
            map.addFlags(localX + 1, localY, 128, -1765545822);
         }

         if(orientation == 2) {
            map.addFlags(localX, localY, 40, -1765545822);
            map.addFlags(localX + 1, localY, 128, -1765545822);
            map.addFlags(localX, localY - 1, 2, -1765545822);
         }

         if(3 == orientation) {
            map.addFlags(localX, localY, 160, -1765545822);
            map.addFlags(localX, localY - 1, 2, -1765545822);
            map.addFlags(localX - 1, localY, 8, -1765545822);
         }
      }

      // Projectile bits are added on top of the movement bits above, not in place of them. They
      // use a parallel set of values in the same layout: 65536, 1024, 4096 and 16384 for straight
      // walls, and 512, 2048, 8192 and 32768 for diagonal ones.
      if(blocksProjectiles) {
         if(type == 0) {
            if(orientation == 0) {
               map.addFlags(localX, localY, 65536, -1765545822);
               map.addFlags(localX - 1, localY, 4096, -1765545822);
            }

            if(1 == orientation) {
               map.addFlags(localX, localY, 1024, -1765545822);
               map.addFlags(localX, localY + 1, 16384, -1765545822);
            }

            if(orientation == 2) {
               map.addFlags(localX, localY, 4096, -1765545822);
               map.addFlags(localX + 1, localY, 65536, -1765545822);
            }

            if(3 == orientation) {
               map.addFlags(localX, localY, 16384, -1765545822);
               map.addFlags(localX, localY - 1, 1024, -1765545822);
            }
         }

         if(1 == type || type == 3) {
            if(orientation == 0) {
               map.addFlags(localX, localY, 512, -1765545822);
               map.addFlags(localX - 1, localY + 1, 8192, -1765545822);
            }

            if(orientation == 1) {
               map.addFlags(localX, localY, 2048, -1765545822);
               map.addFlags(localX + 1, localY + 1, 32768, -1765545822);
            }

            if(orientation == 2) {
               map.addFlags(localX, localY, 8192, -1765545822);
               map.addFlags(localX + 1, localY - 1, 512, -1765545822);
            }

            if(3 == orientation) {
               map.addFlags(localX, localY, 32768, -1765545822);
               map.addFlags(localX - 1, localY - 1, 2048, -1765545822);
            }
         }

         // The combined masks again add two straight orientations: 66560 = 65536 + 1024, 5120 =
         // 1024 + 4096, 20480 = 4096 + 16384 and 81920 = 16384 + 65536.
         if(type == 2) {
            if(orientation == 0) {
               map.addFlags(localX, localY, 66560, -1765545822);
               map.addFlags(localX - 1, localY, 4096, -1765545822);
               map.addFlags(localX, localY + 1, 16384, -1765545822);
            }

            if(1 == orientation) {
               map.addFlags(localX, localY, 5120, -1765545822);
               map.addFlags(localX, localY + 1, 16384, -1765545822);
               map.addFlags(localX + 1, localY, 65536, -1765545822);
            }

            if(orientation == 2) {
               map.addFlags(localX, localY, 20480, -1765545822);
               map.addFlags(localX + 1, localY, 65536, -1765545822);
               map.addFlags(localX, localY - 1, 1024, -1765545822);
            }

            if(3 == orientation) {
               map.addFlags(localX, localY, 81920, -1765545822);
               map.addFlags(localX, localY - 1, 1024, -1765545822);
               map.addFlags(localX - 1, localY, 4096, -1765545822);
            }
         }
      }

   }

   /**
    * Encodes the four values into the fields in the order x, y, sizeX, sizeY; only the stored
    * bounds change, while the flags array keeps its size and contents.
    */
   public static void initBounds(CollisionMap2 map, int x, int y, int sizeX, int sizeY, int check) {
      if(map == null) {
         map.setBounds(x, x, x, x, x);
      } else {
         int encodedX = x * 589123171;

         try {
            map.baseX = encodedX;
            map.baseY = y * -151356159;
            map.width = sizeX * -846641027;
            map.height = sizeY * -1378279491;
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gq.al(" + ')');
         }
      }
   }

   /**
    * Same two-value fill as resetFlags and resetBorderFlags, with the interior band from 1 to size
    * - 6 on each axis.
    */
   public static void initTiles(CollisionMap2 map) {
      if(map == null) {
         map.getWidth();
      }

      for(int tileX = 0; tileX < map.width * 1045459157; ++tileX) {
         for(int tileY = 0; tileY < map.height * -1074556011; ++tileY) {
            if(tileX >= 1 && tileY >= 1 && tileX < map.width * 1045459157 - 5 && tileY < map.height * -1074556011 - 5) {
               map.flags[tileX][tileY] = 1073741824;
            } else {
               map.flags[tileX][tileY] = 16777215;
            }
         }
      }

   }

   /**
    * Returns the width decoded with 1045459157, the same value getSizeXAlt and getWidth return.
    */
   public static int getSizeX(CollisionMap2 map, byte check) {
      if(map == null) {
         return map.getSizeXAlt(check);
      } else {
         int encoded;
         try {
            encoded = map.width;
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gq.ai(" + ')');
         }

         return encoded * 1045459157;
      }
   }

   /**
    * Same single-bit OR as markBlockedTileAlt, with the same requirement that (x, y) map inside
    * the grid.
    */
   public static void markBlockedTile(CollisionMap2 map, int x, int y) {
      int localX = x - map.baseX * 399221579;
      int localY = y - map.baseY * 84837121;
      map.flags[localX][localY] |= 262144;
   }

   /**
    * Clears, rather than sets, the area mask over the object's rotated footprint at world (x, y),
    * skipping any tile that falls outside the grid.
    */
   public static void addFlagsArea(CollisionMap2 map, int x, int y, int sizeX, int sizeY, int rotation, boolean blocksProjectiles) {
      if(map == null) {
         map.setBoundsC(x, x, x, x);
      } else {
         // 131328 is 131072 | 256, so a projectile-blocking object clears one more bit than the
         // 256 used otherwise.
         int mask = blocksProjectiles?131328:256;
         int localX = x - map.baseX * 399221579;
         int localY = y - map.baseY * 84837121;
         // Rotations 1 and 3 turn the footprint a quarter turn, so the extents swap; 0 and 2 keep
         // them. A 2 by 3 object at rotation 1 spans 3 tiles along x and 2 along y.
         if(rotation == 1 || rotation == 3) {
            int swap = sizeY;
            sizeY = sizeX;
            sizeX = swap;
         }

         // Tiles outside the grid are skipped one at a time instead of failing, so an object
         // hanging over the edge still updates the part that lies inside; localX itself may be
         // negative.
         for(int tileX = localX; tileX < localX + sizeX; ++tileX) {
            if(tileX >= 0 && tileX < map.width * 1045459157) {
               for(int tileY = localY; tileY < sizeY + localY; ++tileY) {
                  if(tileY >= 0 && tileY < map.height * -1074556011) {
                     map.removeFlags(tileX, tileY, mask, -1238751749);
                  }
               }
            }
         }

      }
   }

   /**
    * Takes local indices directly, without subtracting the origin, and is true only inside the
    * band 1..size - 6 on both axes.
    */
   public static boolean isInBounds(CollisionMap2 map, int localX, int localY) {
      if(map == null) {
         map.setNoWalkTile(localX, localX, localX);
      }

      if(localX >= 1 && localX < map.width * 1045459157 - 5 && localY >= 1 && localY < map.height * -1074556011 - 5) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * ORs the area mask over the rotated footprint, clipped to the grid, but only while check is
    * positive. With a rotation other than 1 and check <= 0 it returns before any change, and the
    * outer loop also stops if check is not positive. The callers shown pass 82, 28 or 54.
    */
   public static void getSizeRect(CollisionMap2 map, int x, int y, int sizeX, int sizeY, int rotation, boolean blocksProjectiles, byte check) {
      if(map == null) {
         map.addFlagsRotated(x, x, x, x, x, blocksProjectiles, check);
      } else {
         try {
            int mask = blocksProjectiles?131328:256;
            int localX = x - map.baseX * 399221579;
            int localY = y - map.baseY * 84837121;
            int swap;
            // Rotation 1 swaps the extents at once; any other rotation swaps only when it is 3,
            // matching the rule in addFlagsArea.
            if(rotation != 1) {
               if(check <= 0) {
                  return;
               }

               if(rotation == 3) {
                  if(check <= 0) {
                     throw new IllegalStateException();
                  }

                  swap = sizeY;
                  sizeY = sizeX;
                  sizeX = swap;
               }
            } else {
               swap = sizeY;
               sizeY = sizeX;
               sizeX = swap;
            }

            for(int tileX = localX; tileX < localX + sizeX && check > 0; ++tileX) {
               if(tileX >= 0) {
                  if(check <= 0) {
                     throw new IllegalStateException();
                  }

                  if(tileX < map.width * 1045459157) {
                     if(check <= 0) {
                        throw new IllegalStateException();
                     }

                     for(int tileY = localY; tileY < sizeY + localY; ++tileY) {
                        if(check <= 0) {
                           throw new IllegalStateException();
                        }

                        if(tileY >= 0) {
                           if(check <= 0) {
                              throw new IllegalStateException();
                           }

                           if(tileY < map.height * -1074556011) {
                              if(check <= 0) {
                                 throw new IllegalStateException();
                              }

                              // Goes through addFlags, so the mask is ORed in and any other bits
                              // already on the tile stay set.
                              map.addFlags(tileX, tileY, mask, -1765545822);
                           }
                        }
                     }
                  }
               }
            }

         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gq.an(" + ')');
         }
      }
   }

   /**
    * Clears the same bit pairs that addWallFlags sets, using identical type, orientation and
    * projectile tables. It runs all branches only when check equals 1786458298; other values throw
    * IllegalStateException or return partway through.
    */
   public static void addWallFlagsChecked(CollisionMap2 map, int x, int y, int type, int orientation, boolean blocksProjectiles, int check) {
      if(map == null) {
         map.removeWallFlags(x, x, x, x, blocksProjectiles, x);
      }

      try {
         int localX = x - map.baseX * 399221579;
         int localY = y - map.baseY * 84837121;
         if(type == 0) {
            if(check != 1786458298) {
               throw new IllegalStateException();
            }

            if(orientation == 0) {
               if(check != 1786458298) {
                  throw new IllegalStateException();
               }

               map.removeFlags(localX, localY, 128, -1238751749);
               map.removeFlags(localX - 1, localY, 8, -1238751749);
            }

            if(orientation == 1) {
               if(check != 1786458298) {
                  throw new IllegalStateException();
               }

               map.removeFlags(localX, localY, 2, -1238751749);
               map.removeFlags(localX, localY + 1, 32, -1238751749);
            }

            if(orientation == 2) {
               if(check != 1786458298) {
                  throw new IllegalStateException();
               }

               map.removeFlags(localX, localY, 8, -1238751749);
               map.removeFlags(localX + 1, localY, 128, -1238751749);
            }

            if(3 == orientation) {
               if(check != 1786458298) {
                  throw new IllegalStateException();
               }

               map.removeFlags(localX, localY, 32, -1238751749);
               map.removeFlags(localX, localY - 1, 2, -1238751749);
            }
         }

         // The labelled block runs for types 1 and 3; for any other type, break diagonal leaves
         // it, so its orientation tests are skipped.
         diagonal:
         {
            if(1 != type) {
               if(check != 1786458298) {
                  return;
               }

               if(type != 3) {
                  break diagonal;
               }

               if(check != 1786458298) {
                  throw new IllegalStateException();
               }
            }

            if(orientation == 0) {
               if(check != 1786458298) {
                  throw new IllegalStateException();
               }

               map.removeFlags(localX, localY, 1, -1238751749);
               map.removeFlags(localX - 1, localY + 1, 16, -1238751749);
            }

            if(orientation == 1) {
               if(check != 1786458298) {
                  throw new IllegalStateException();
               }

               map.removeFlags(localX, localY, 4, -1238751749);
               map.removeFlags(localX + 1, localY + 1, 64, -1238751749);
            }

            if(orientation == 2) {
               map.removeFlags(localX, localY, 16, -1238751749);
               map.removeFlags(localX + 1, localY - 1, 1, -1238751749);
            }

            if(3 == orientation) {
               if(check != 1786458298) {
                  throw new IllegalStateException();
               }

               map.removeFlags(localX, localY, 64, -1238751749);
               map.removeFlags(localX - 1, localY - 1, 4, -1238751749);
            }
         }

         // Type 2 clears both straight bits on the tile and the partner bit on each of the two
         // neighbours, undoing exactly what the type 2 branch of addWallFlags wrote.
         if(type == 2) {
            if(check != 1786458298) {
               throw new IllegalStateException();
            }

            if(orientation == 0) {
               map.removeFlags(localX, localY, 130, -1238751749);
               map.removeFlags(localX - 1, localY, 8, -1238751749);
               map.removeFlags(localX, localY + 1, 32, -1238751749);
            }

            if(orientation == 1) {
               if(check != 1786458298) {
                  throw new IllegalStateException();
               }

               map.removeFlags(localX, localY, 10, -1238751749);
               map.removeFlags(localX, localY + 1, 32, -1238751749);
               map.removeFlags(localX + 1, localY, 128, -1238751749);
            }

            if(2 == orientation) {
               if(check != 1786458298) {
                  throw new IllegalStateException();
               }

               map.removeFlags(localX, localY, 40, -1238751749);
               map.removeFlags(localX + 1, localY, 128, -1238751749);
               map.removeFlags(localX, localY - 1, 2, -1238751749);
            }

            if(3 == orientation) {
               if(check != 1786458298) {
                  throw new IllegalStateException();
               }

               map.removeFlags(localX, localY, 160, -1238751749);
               map.removeFlags(localX, localY - 1, 2, -1238751749);
               map.removeFlags(localX - 1, localY, 8, -1238751749);
            }
         }

         if(blocksProjectiles) {
            if(check != 1786458298) {
               throw new IllegalStateException();
            }

            if(type == 0) {
               if(check != 1786458298) {
                  throw new IllegalStateException();
               }

               if(orientation == 0) {
                  if(check != 1786458298) {
                     return;
                  }

                  map.removeFlags(localX, localY, 65536, -1238751749);
                  map.removeFlags(localX - 1, localY, 4096, -1238751749);
               }

               if(orientation == 1) {
                  if(check != 1786458298) {
                     return;
                  }

                  map.removeFlags(localX, localY, 1024, -1238751749);
                  map.removeFlags(localX, localY + 1, 16384, -1238751749);
               }

               if(orientation == 2) {
                  map.removeFlags(localX, localY, 4096, -1238751749);
                  map.removeFlags(localX + 1, localY, 65536, -1238751749);
               }

               if(3 == orientation) {
                  if(check != 1786458298) {
                     throw new IllegalStateException();
                  }

                  map.removeFlags(localX, localY, 16384, -1238751749);
                  map.removeFlags(localX, localY - 1, 1024, -1238751749);
               }
            }

            // Same label pattern as the diagonal block, used here for the projectile bits of types
            // 1 and 3.
            diagonalProjectile:
            {
               if(1 != type) {
                  if(check != 1786458298) {
                     throw new IllegalStateException();
                  }

                  if(3 != type) {
                     break diagonalProjectile;
                  }

                  if(check != 1786458298) {
                     throw new IllegalStateException();
                  }
               }

               if(orientation == 0) {
                  if(check != 1786458298) {
                     throw new IllegalStateException();
                  }

                  map.removeFlags(localX, localY, 512, -1238751749);
                  map.removeFlags(localX - 1, localY + 1, 8192, -1238751749);
               }

               if(orientation == 1) {
                  if(check != 1786458298) {
                     throw new IllegalStateException();
                  }

                  map.removeFlags(localX, localY, 2048, -1238751749);
                  map.removeFlags(localX + 1, localY + 1, 32768, -1238751749);
               }

               if(2 == orientation) {
                  if(check != 1786458298) {
                     throw new IllegalStateException();
                  }

                  map.removeFlags(localX, localY, 8192, -1238751749);
                  map.removeFlags(localX + 1, localY - 1, 512, -1238751749);
               }

               if(3 == orientation) {
                  if(check != 1786458298) {
                     throw new IllegalStateException();
                  }

                  map.removeFlags(localX, localY, 32768, -1238751749);
                  map.removeFlags(localX - 1, localY - 1, 2048, -1238751749);
               }
            }

            if(type == 2) {
               if(check != 1786458298) {
                  throw new IllegalStateException();
               }

               if(orientation == 0) {
                  if(check != 1786458298) {
                     throw new IllegalStateException();
                  }

                  map.removeFlags(localX, localY, 66560, -1238751749);
                  map.removeFlags(localX - 1, localY, 4096, -1238751749);
                  map.removeFlags(localX, localY + 1, 16384, -1238751749);
               }

               if(1 == orientation) {
                  if(check != 1786458298) {
                     return;
                  }

                  map.removeFlags(localX, localY, 5120, -1238751749);
                  map.removeFlags(localX, localY + 1, 16384, -1238751749);
                  map.removeFlags(localX + 1, localY, 65536, -1238751749);
               }

               if(2 == orientation) {
                  if(check != 1786458298) {
                     return;
                  }

                  map.removeFlags(localX, localY, 20480, -1238751749);
                  map.removeFlags(localX + 1, localY, 65536, -1238751749);
                  map.removeFlags(localX, localY - 1, 1024, -1238751749);
               }

               if(orientation == 3) {
                  map.removeFlags(localX, localY, 81920, -1238751749);
                  map.removeFlags(localX, localY - 1, 1024, -1238751749);
                  // localX is decremented in place for the final call; nothing reads it
                  // afterwards, so the net target is localX - 1, the same neighbour the other wall
                  // methods use here.
                  --localX;
                  map.removeFlags(localX, localY, 4096, -1238751749);
               }
            }
         }

      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gq.aq(" + ')');
      }
   }

   public static void clearBlockedTile(CollisionMap2 map, int x, int y) {
      if(map == null) {
         map.clearSolidTile(x, x);
      }

      int localX = x - map.baseX * 399221579;
      int localY = y - map.baseY * 84837121;
      // -262145 equals ~262144, so the AND clears exactly the bit the mark methods set and leaves
      // every other bit alone.
      map.flags[localX][localY] &= -262145;
   }

   /**
    * Assigns the table before calling reset, so reset works on nodes rather than on the list the
    * iterator held before.
    */
   public static void bindTarget(NodeIterator2 iterator, NodeHashTable nodes) {
      if(iterator == null) {
         iterator.rewind();
      }

      iterator.list = nodes;
      iterator.reset();
   }

   /**
    * Instance form of addWallFlags with the same tables; it runs every branch only when check
    * differs from 1551205419, and addWallFlagsDefault passes -527732749.
    */
   public void addWallFlagsAt(int x, int y, int type, int orientation, boolean blocksProjectiles, int check) {
      try {
         int localX = x - this.baseX * 399221579;
         int localY = y - this.baseY * 84837121;
         if(type == 0) {
            if(check == 1551205419) {
               throw new IllegalStateException();
            }

            if(orientation == 0) {
               if(check == 1551205419) {
                  throw new IllegalStateException();
               }

               this.addFlags(localX, localY, 128, -1765545822);
               this.addFlags(localX - 1, localY, 8, -1765545822);
            }

            if(1 == orientation) {
               if(check == 1551205419) {
                  throw new IllegalStateException();
               }

               this.addFlags(localX, localY, 2, -1765545822);
               this.addFlags(localX, localY + 1, 32, -1765545822);
            }

            if(2 == orientation) {
               if(check == 1551205419) {
                  return;
               }

               this.addFlags(localX, localY, 8, -1765545822);
               this.addFlags(localX + 1, localY, 128, -1765545822);
            }

            if(3 == orientation) {
               this.addFlags(localX, localY, 32, -1765545822);
               this.addFlags(localX, localY - 1, 2, -1765545822);
            }
         }

         diagonal:
         {
            if(type != 1) {
               if(check == 1551205419) {
                  return;
               }

               if(type != 3) {
                  break diagonal;
               }

               if(check == 1551205419) {
                  throw new IllegalStateException();
               }
            }

            if(orientation == 0) {
               this.addFlags(localX, localY, 1, -1765545822);
               this.addFlags(localX - 1, localY + 1, 16, -1765545822);
            }

            if(orientation == 1) {
               this.addFlags(localX, localY, 4, -1765545822);
               this.addFlags(localX + 1, localY + 1, 64, -1765545822);
            }

            if(orientation == 2) {
               if(check == 1551205419) {
                  return;
               }

               this.addFlags(localX, localY, 16, -1765545822);
               this.addFlags(localX + 1, localY - 1, 1, -1765545822);
            }

            if(3 == orientation) {
               this.addFlags(localX, localY, 64, -1765545822);
               this.addFlags(localX - 1, localY - 1, 4, -1765545822);
            }
         }

         if(2 == type) {
            if(check == 1551205419) {
               return;
            }

            if(orientation == 0) {
               if(check == 1551205419) {
                  throw new IllegalStateException();
               }

               this.addFlags(localX, localY, 130, -1765545822);
               this.addFlags(localX - 1, localY, 8, -1765545822);
               this.addFlags(localX, localY + 1, 32, -1765545822);
            }

            if(1 == orientation) {
               if(check == 1551205419) {
                  throw new IllegalStateException();
               }

               this.addFlags(localX, localY, 10, -1765545822);
               this.addFlags(localX, localY + 1, 32, -1765545822);
               this.addFlags(localX + 1, localY, 128, -1765545822);
            }

            if(orientation == 2) {
               if(check == 1551205419) {
                  throw new IllegalStateException();
               }

               this.addFlags(localX, localY, 40, -1765545822);
               this.addFlags(localX + 1, localY, 128, -1765545822);
               this.addFlags(localX, localY - 1, 2, -1765545822);
            }

            if(3 == orientation) {
               if(check == 1551205419) {
                  throw new IllegalStateException();
               }

               this.addFlags(localX, localY, 160, -1765545822);
               this.addFlags(localX, localY - 1, 2, -1765545822);
               this.addFlags(localX - 1, localY, 8, -1765545822);
            }
         }

         if(blocksProjectiles) {
            if(type == 0) {
               if(check == 1551205419) {
                  throw new IllegalStateException();
               }

               if(orientation == 0) {
                  this.addFlags(localX, localY, 65536, -1765545822);
                  this.addFlags(localX - 1, localY, 4096, -1765545822);
               }

               if(1 == orientation) {
                  if(check == 1551205419) {
                     throw new IllegalStateException();
                  }

                  this.addFlags(localX, localY, 1024, -1765545822);
                  this.addFlags(localX, localY + 1, 16384, -1765545822);
               }

               if(orientation == 2) {
                  if(check == 1551205419) {
                     return;
                  }

                  this.addFlags(localX, localY, 4096, -1765545822);
                  this.addFlags(localX + 1, localY, 65536, -1765545822);
               }

               if(3 == orientation) {
                  if(check == 1551205419) {
                     return;
                  }

                  this.addFlags(localX, localY, 16384, -1765545822);
                  this.addFlags(localX, localY - 1, 1024, -1765545822);
               }
            }

            diagonalProjectile:
            {
               if(1 != type) {
                  if(check == 1551205419) {
                     throw new IllegalStateException();
                  }

                  if(type != 3) {
                     break diagonalProjectile;
                  }

                  if(check == 1551205419) {
                     throw new IllegalStateException();
                  }
               }

               if(orientation == 0) {
                  if(check == 1551205419) {
                     throw new IllegalStateException();
                  }

                  this.addFlags(localX, localY, 512, -1765545822);
                  this.addFlags(localX - 1, localY + 1, 8192, -1765545822);
               }

               if(orientation == 1) {
                  this.addFlags(localX, localY, 2048, -1765545822);
                  this.addFlags(localX + 1, localY + 1, 32768, -1765545822);
               }

               if(orientation == 2) {
                  if(check == 1551205419) {
                     return;
                  }

                  this.addFlags(localX, localY, 8192, -1765545822);
                  this.addFlags(localX + 1, localY - 1, 512, -1765545822);
               }

               if(3 == orientation) {
                  if(check == 1551205419) {
                     throw new IllegalStateException();
                  }

                  this.addFlags(localX, localY, 32768, -1765545822);
                  this.addFlags(localX - 1, localY - 1, 2048, -1765545822);
               }
            }

            if(type == 2) {
               if(check == 1551205419) {
                  throw new IllegalStateException();
               }

               if(orientation == 0) {
                  if(check == 1551205419) {
                     throw new IllegalStateException();
                  }

                  this.addFlags(localX, localY, 66560, -1765545822);
                  this.addFlags(localX - 1, localY, 4096, -1765545822);
                  this.addFlags(localX, localY + 1, 16384, -1765545822);
               }

               if(1 == orientation) {
                  if(check == 1551205419) {
                     return;
                  }

                  this.addFlags(localX, localY, 5120, -1765545822);
                  this.addFlags(localX, localY + 1, 16384, -1765545822);
                  this.addFlags(localX + 1, localY, 65536, -1765545822);
               }

               if(orientation == 2) {
                  if(check == 1551205419) {
                     throw new IllegalStateException();
                  }

                  this.addFlags(localX, localY, 20480, -1765545822);
                  this.addFlags(localX + 1, localY, 65536, -1765545822);
                  this.addFlags(localX, localY - 1, 1024, -1765545822);
               }

               if(3 == orientation) {
                  if(check == 1551205419) {
                     throw new IllegalStateException();
                  }

                  this.addFlags(localX, localY, 81920, -1765545822);
                  this.addFlags(localX, localY - 1, 1024, -1765545822);
                  // As in addWallFlagsChecked, the in-place decrement only affects this last
                  // write, which lands on localX - 1.
                  --localX;
                  this.addFlags(localX, localY, 4096, -1765545822);
               }
            }
         }

      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gq.aa(" + ')');
      }
   }

   /**
    * ORs 2097152, the same value as FLAG_SOLID_OBJECT, at world coordinates; markOpenTile writes
    * the same bit without the exception wrapper.
    */
   public void setNoWalkTile(int x, int y, int check) {
      try {
         int localX = x - this.baseX * 399221579;
         int localY = y - this.baseY * 84837121;
         this.flags[localX][localY] |= 2097152;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gq.aw(" + ')');
      }
   }

   /**
    * The primitive most setters build on: it ORs mask into one cell given local indices, so
    * existing bits survive, and an out-of-range index surfaces as a wrapped RuntimeException.
    */
   void addFlags(int localX, int localY, int mask, int check) {
      try {
         this.flags[localX][localY] |= mask;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gq.ad(" + ')');
      }
   }

   /**
    * The decoded width, which bounds the first index of flags.
    */
   public int getWidth() {
      return this.width * 1045459157;
   }

   /**
    * Always passes rotation 0, so sizeX runs along x and sizeY along y with no swap; the 82 it
    * passes is positive, as getSizeRect requires in order to write anything.
    */
   public void addFlagsAreaAll(int x, int y, int sizeX, int sizeY, boolean blocksProjectiles, int check) {
      try {
         getSizeRect(this, x, y, sizeX, sizeY, 0, blocksProjectiles, (byte)82);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gq.af(" + ')');
      }
   }

   /**
    * Same decoded width as getWidth, read inside the usual wrapper.
    */
   public int getTileWidth(int check) {
      int encoded;
      try {
         encoded = this.width;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gq.ag(" + ')');
      }

      return encoded * 1045459157;
   }

   /**
    * The decoded origin y, subtracted from world y to get a local row.
    */
   int getBaseY() {
      return this.baseY * 84837121;
   }

   public int getSizeXAlt(byte check) {
      int encoded;
      try {
         encoded = this.width;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gq.ai(" + ')');
      }

      return encoded * 1045459157;
   }

   /**
    * Reads no flags and is true only when 1 <= localX < width - 5 and 1 <= localY < height - 5.
    * check must be greater than -866359222, or an in-range tile throws instead of returning true;
    * both callers pass larger values. With width 110, localX 104 passes and 105 fails.
    */
   boolean isWalkableInner(int localX, int localY, int check) {
      if(localX >= 1) {
         try {
            if(check <= -866359222) {
               throw new IllegalStateException();
            }

            if(localX < this.width * 1045459157 - 5) {
               if(check <= -866359222) {
                  throw new IllegalStateException();
               }

               if(localY >= 1) {
                  if(check <= -866359222) {
                     throw new IllegalStateException();
                  }

                  if(localY < this.height * -1074556011 - 5) {
                     if(check <= -866359222) {
                        throw new IllegalStateException();
                     }

                     return true;
                  }
               }
            }
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gq.aj(" + ')');
         }
      }

      // Reached for any coordinate outside the band, negative ones included, and the array is
      // never touched.
      return false;
   }

   int getBaseX() {
      return this.baseX * 399221579;
   }

   /**
    * Takes its parameters in the order originX, sizeY, originY, sizeX, unlike initBounds and the
    * other setters (x, y, sizeX, sizeY), so callers must pass arguments in this order.
    */
   final void setBounds(int originX, int sizeY, int originY, int sizeX, int check) {
      int encodedX = originX * 589123171;

      try {
         this.baseX = encodedX;
         this.height = sizeY * -1378279491;
         this.baseY = originY * -151356159;
         this.width = sizeX * -846641027;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gq.al(" + ')');
      }
   }

   /**
    * Clears mask bits in one cell. Bits are shared, not counted: if two objects set the same bit
    * on a tile, removing either one clears it for both.
    */
   void removeFlags(int localX, int localY, int mask, int check) {
      try {
         this.flags[localX][localY] &= ~mask;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gq.am(" + ')');
      }
   }

   /**
    * ORs the area mask over the rotated footprint, clipped to the grid, and throws
    * IllegalStateException whenever check is 2; the mask is 131328 or 256, as in addFlagsArea.
    */
   void addFlagsRotated(int x, int y, int sizeX, int sizeY, int rotation, boolean blocksProjectiles, byte check) {
      try {
         int mask;
         if(blocksProjectiles) {
            if(check == 2) {
               throw new IllegalStateException();
            }

            mask = 131328;
         } else {
            mask = 256;
         }

         int localX = x - this.baseX * 399221579;
         int localY = y - this.baseY * 84837121;
         int swap;
         if(rotation != 1) {
            if(check == 2) {
               throw new IllegalStateException();
            }

            if(rotation == 3) {
               if(check == 2) {
                  throw new IllegalStateException();
               }

               swap = sizeY;
               sizeY = sizeX;
               sizeX = swap;
            }
         } else {
            swap = sizeY;
            sizeY = sizeX;
            sizeX = swap;
         }

         for(int tileX = localX; tileX < localX + sizeX; ++tileX) {
            if(check == 2) {
               throw new IllegalStateException();
            }

            if(tileX >= 0) {
               if(check == 2) {
                  throw new IllegalStateException();
               }

               if(tileX < this.width * 1045459157) {
                  for(int tileY = localY; tileY < sizeY + localY; ++tileY) {
                     if(check == 2) {
                        throw new IllegalStateException();
                     }

                     if(tileY >= 0 && tileY < this.height * -1074556011) {
                        if(check == 2) {
                           throw new IllegalStateException();
                        }

                        this.addFlags(tileX, tileY, mask, -1238751749);
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gq.ap(" + ')');
      }
   }

   /**
    * The decoded origin y, read inside the usual wrapper.
    */
   int getOriginY(short check) {
      int encoded;
      try {
         encoded = this.baseY;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gq.ao(" + ')');
      }

      return encoded * 84837121;
   }

   /**
    * Mirror of addFlagsRotated that clears the mask over the same clipped footprint, with the same
    * rotation swap and the same rule that a check of 2 throws.
    */
   public void removeFlagsRotated(int x, int y, int sizeX, int sizeY, int rotation, boolean blocksProjectiles, byte check) {
      try {
         int mask;
         if(blocksProjectiles) {
            if(check == 2) {
               throw new IllegalStateException();
            }

            mask = 131328;
         } else {
            mask = 256;
         }

         int localX = x - this.baseX * 399221579;
         int localY = y - this.baseY * 84837121;
         int swap;
         if(rotation != 1) {
            if(check == 2) {
               throw new IllegalStateException();
            }

            if(rotation == 3) {
               if(check == 2) {
                  throw new IllegalStateException();
               }

               swap = sizeY;
               sizeY = sizeX;
               sizeX = swap;
            }
         } else {
            swap = sizeY;
            sizeY = sizeX;
            sizeX = swap;
         }

         for(int tileX = localX; tileX < localX + sizeX; ++tileX) {
            if(check == 2) {
               throw new IllegalStateException();
            }

            if(tileX >= 0) {
               if(check == 2) {
                  throw new IllegalStateException();
               }

               if(tileX < this.width * 1045459157) {
                  for(int tileY = localY; tileY < sizeY + localY; ++tileY) {
                     if(check == 2) {
                        throw new IllegalStateException();
                     }

                     if(tileY >= 0 && tileY < this.height * -1074556011) {
                        if(check == 2) {
                           throw new IllegalStateException();
                        }

                        this.removeFlags(tileX, tileY, mask, -1238751749);
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gq.ap(" + ')');
      }
   }

   /**
    * Clears the bit pairs that addWallFlagsAt sets, with the same tables and the same gating on
    * 1551205419.
    */
   public void removeWallFlags(int x, int y, int type, int orientation, boolean blocksProjectiles, int check) {
      try {
         int localX = x - this.baseX * 399221579;
         int localY = y - this.baseY * 84837121;
         if(type == 0) {
            if(check == 1551205419) {
               throw new IllegalStateException();
            }

            if(orientation == 0) {
               if(check == 1551205419) {
                  throw new IllegalStateException();
               }

               this.removeFlags(localX, localY, 128, -1765545822);
               this.removeFlags(localX - 1, localY, 8, -1765545822);
            }

            if(1 == orientation) {
               if(check == 1551205419) {
                  throw new IllegalStateException();
               }

               this.removeFlags(localX, localY, 2, -1765545822);
               this.removeFlags(localX, localY + 1, 32, -1765545822);
            }

            if(2 == orientation) {
               if(check == 1551205419) {
                  return;
               }

               this.removeFlags(localX, localY, 8, -1765545822);
               this.removeFlags(localX + 1, localY, 128, -1765545822);
            }

            if(orientation == 3) {
               this.removeFlags(localX, localY, 32, -1765545822);
               this.removeFlags(localX, localY - 1, 2, -1765545822);
            }
         }

         diagonal:
         {
            if(type != 1) {
               if(check == 1551205419) {
                  return;
               }

               if(type != 3) {
                  break diagonal;
               }

               if(check == 1551205419) {
                  throw new IllegalStateException();
               }
            }

            if(orientation == 0) {
               this.removeFlags(localX, localY, 1, -1765545822);
               this.removeFlags(localX - 1, localY + 1, 16, -1765545822);
            }

            if(orientation == 1) {
               this.removeFlags(localX, localY, 4, -1765545822);
               this.removeFlags(localX + 1, localY + 1, 64, -1765545822);
            }

            if(orientation == 2) {
               if(check == 1551205419) {
                  return;
               }

               this.removeFlags(localX, localY, 16, -1765545822);
               this.removeFlags(localX + 1, localY - 1, 1, -1765545822);
            }

            if(orientation == 3) {
               this.removeFlags(localX, localY, 64, -1765545822);
               this.removeFlags(localX - 1, localY - 1, 4, -1765545822);
            }
         }

         if(2 == type) {
            if(check == 1551205419) {
               return;
            }

            if(orientation == 0) {
               if(check == 1551205419) {
                  throw new IllegalStateException();
               }

               this.removeFlags(localX, localY, 130, -1765545822);
               this.removeFlags(localX - 1, localY, 8, -1765545822);
               this.removeFlags(localX, localY + 1, 32, -1765545822);
            }

            if(1 == orientation) {
               if(check == 1551205419) {
                  throw new IllegalStateException();
               }

               this.removeFlags(localX, localY, 10, -1765545822);
               this.removeFlags(localX, localY + 1, 32, -1765545822);
               this.removeFlags(localX + 1, localY, 128, -1765545822);
            }

            if(orientation == 2) {
               if(check == 1551205419) {
                  throw new IllegalStateException();
               }

               this.removeFlags(localX, localY, 40, -1765545822);
               this.removeFlags(localX + 1, localY, 128, -1765545822);
               this.removeFlags(localX, localY - 1, 2, -1765545822);
            }

            if(3 == orientation) {
               if(check == 1551205419) {
                  throw new IllegalStateException();
               }

               this.removeFlags(localX, localY, 160, -1765545822);
               this.removeFlags(localX, localY - 1, 2, -1765545822);
               this.removeFlags(localX - 1, localY, 8, -1765545822);
            }
         }

         if(blocksProjectiles) {
            if(type == 0) {
               if(check == 1551205419) {
                  throw new IllegalStateException();
               }

               if(orientation == 0) {
                  this.removeFlags(localX, localY, 65536, -1765545822);
                  this.removeFlags(localX - 1, localY, 4096, -1765545822);
               }

               if(1 == orientation) {
                  if(check == 1551205419) {
                     throw new IllegalStateException();
                  }

                  this.removeFlags(localX, localY, 1024, -1765545822);
                  this.removeFlags(localX, localY + 1, 16384, -1765545822);
               }

               if(orientation == 2) {
                  if(check == 1551205419) {
                     return;
                  }

                  this.removeFlags(localX, localY, 4096, -1765545822);
                  this.removeFlags(localX + 1, localY, 65536, -1765545822);
               }

               if(3 == orientation) {
                  if(check == 1551205419) {
                     return;
                  }

                  this.removeFlags(localX, localY, 16384, -1765545822);
                  this.removeFlags(localX, localY - 1, 1024, -1765545822);
               }
            }

            diagonalProjectile:
            {
               if(1 != type) {
                  if(check == 1551205419) {
                     throw new IllegalStateException();
                  }

                  if(type != 3) {
                     break diagonalProjectile;
                  }

                  if(check == 1551205419) {
                     throw new IllegalStateException();
                  }
               }

               if(orientation == 0) {
                  if(check == 1551205419) {
                     throw new IllegalStateException();
                  }

                  this.removeFlags(localX, localY, 512, -1765545822);
                  this.removeFlags(localX - 1, localY + 1, 8192, -1765545822);
               }

               if(orientation == 1) {
                  this.removeFlags(localX, localY, 2048, -1765545822);
                  this.removeFlags(localX + 1, localY + 1, 32768, -1765545822);
               }

               if(orientation == 2) {
                  if(check == 1551205419) {
                     return;
                  }

                  this.removeFlags(localX, localY, 8192, -1765545822);
                  this.removeFlags(localX + 1, localY - 1, 512, -1765545822);
               }

               if(3 == orientation) {
                  if(check == 1551205419) {
                     throw new IllegalStateException();
                  }

                  this.removeFlags(localX, localY, 32768, -1765545822);
                  this.removeFlags(localX - 1, localY - 1, 2048, -1765545822);
               }
            }

            if(type == 2) {
               if(check == 1551205419) {
                  throw new IllegalStateException();
               }

               if(orientation == 0) {
                  if(check == 1551205419) {
                     throw new IllegalStateException();
                  }

                  this.removeFlags(localX, localY, 66560, -1765545822);
                  this.removeFlags(localX - 1, localY, 4096, -1765545822);
                  this.removeFlags(localX, localY + 1, 16384, -1765545822);
               }

               if(1 == orientation) {
                  if(check == 1551205419) {
                     return;
                  }

                  this.removeFlags(localX, localY, 5120, -1765545822);
                  this.removeFlags(localX, localY + 1, 16384, -1765545822);
                  this.removeFlags(localX + 1, localY, 65536, -1765545822);
               }

               if(2 == orientation) {
                  if(check == 1551205419) {
                     throw new IllegalStateException();
                  }

                  this.removeFlags(localX, localY, 20480, -1765545822);
                  this.removeFlags(localX + 1, localY, 65536, -1765545822);
                  this.removeFlags(localX, localY - 1, 1024, -1765545822);
               }

               if(3 == orientation) {
                  if(check == 1551205419) {
                     throw new IllegalStateException();
                  }

                  this.removeFlags(localX, localY, 81920, -1765545822);
                  this.removeFlags(localX, localY - 1, 1024, -1765545822);
                  // The decrement affects only this last clear, which targets localX - 1 like the
                  // matching add.
                  --localX;
                  this.removeFlags(localX, localY, 4096, -1765545822);
               }
            }
         }

      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gq.aa(" + ')');
      }
   }

   /**
    * Clears bit 262144 at world coordinates, the same change clearSolidTile makes but inside the
    * exception wrapper.
    */
   public void removeGroundDecoration(int x, int y, byte check) {
      try {
         int localX = x - this.baseX * 399221579;
         int localY = y - this.baseY * 84837121;
         this.flags[localX][localY] &= -262145;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gq.ar(" + ')');
      }
   }

   /**
    * True when any bit of mask is set in the cell. When check is at or above 1406459346, a hit
    * throws instead of returning true, while a miss still returns false.
    */
   boolean hasFlags(int localX, int localY, int mask, int check) {
      try {
         if((this.flags[localX][localY] & mask) != 0) {
            if(check >= 1406459346) {
               throw new IllegalStateException();
            }

            return true;
         }

         return false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gq.as(" + ')');
      }
   }

   /**
    * Fills only when check equals 301887726, because the outer loop condition tests it; any other
    * value ends the loop before the first column, leaving every cell as it was.
    */
   public void initFlags(int check) {
      try {
         for(int tileX = 0; tileX < this.width * 1045459157 && check == 301887726; ++tileX) {
            for(int tileY = 0; tileY < this.height * -1074556011; ++tileY) {
               // These nested tests give the same band as resetFlags: column 0, row 0, the last
               // five columns and the last five rows get the border value, and every other tile
               // gets the interior value.
               if(tileX >= 1) {
                  if(check != 301887726) {
                     throw new IllegalStateException();
                  }

                  if(tileY >= 1 && tileX < this.width * 1045459157 - 5) {
                     if(check != 301887726) {
                        throw new IllegalStateException();
                     }

                     if(tileY < this.height * -1074556011 - 5) {
                        this.flags[tileX][tileY] = 1073741824;
                     } else {
                        this.flags[tileX][tileY] = 16777215;
                     }
                  } else {
                     this.flags[tileX][tileY] = 16777215;
                  }
               } else {
                  this.flags[tileX][tileY] = 16777215;
               }
            }
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gq.au(" + ')');
      }
   }

   /**
    * Converts world coordinates with the same keys the wall methods use, then clears mask through
    * removeFlags.
    */
   public void clearFlagsAt(int x, int y, int mask, byte check) {
      try {
         this.removeFlags(x - this.baseX * 399221579, y - this.baseY * 84837121, mask, -1238751749);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gq.av(" + ')');
      }
   }

   /**
    * Same as clearFlagsAt, with a fixed check value.
    */
   public void clearFlagsDefault(int x, int y, int mask) {
      this.clearFlagsAt(x, y, mask, (byte)-67);
   }

   /**
    * The decoded origin x, read inside the usual wrapper.
    */
   int getOriginX(byte check) {
      int encoded;
      try {
         encoded = this.baseX;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gq.ax(" + ')');
      }

      return encoded * 399221579;
   }

   /**
    * Same conversion as isWalkableAt(int, int); the check argument is replaced by a fixed value
    * that passes isWalkableInner's test.
    */
   public boolean isWalkableAt(int x, int y, int check) {
      try {
         return this.isWalkableInner(x - this.baseX * 399221579, y - this.baseY * 84837121, 2049492570);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gq.ay(" + ')');
      }
   }

   /**
    * The decoded height, which bounds the second index of flags.
    */
   public int getSizeY() {
      return this.height * -1074556011;
   }

   /**
    * Subtracts baseY decoded with 1036500202 from x and baseX decoded with 1120547346 from y, then
    * ORs mask through addFlags at the resulting indices.
    */
   public void addFlagsSwapped(int x, int y, int mask) {
      this.addFlags(x - this.baseY * 1036500202, y - this.baseX * 1120547346, mask, -1238751749);
   }

   /**
    * Same clear as removeFlags, without the exception wrapper; takes local indices.
    */
   void removeFlagsRaw(int localX, int localY, int mask) {
      this.flags[localX][localY] &= ~mask;
   }

   /**
    * Returns the decoded height, the same value as getSizeY and getHeightAlt.
    */
   public int getWidthRaw() {
      return this.height * -1074556011;
   }

   /**
    * ORs 262144 at world coordinates inside the wrapper; setSolidAt reaches it with a fixed check.
    */
   public void setSolidTile(int x, int y, int check) {
      try {
         int localX = x - this.baseX * 399221579;
         int localY = y - this.baseY * 84837121;
         this.flags[localX][localY] |= 262144;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gq.ab(" + ')');
      }
   }

   /**
    * Multiplies width by -252721405, a key other than the 1045459157 that getWidth uses.
    */
   public int getWidthAlt() {
      return this.width * -252721405;
   }

   /**
    * Same clear as removeFlagsRaw.
    */
   void clearFlagsRaw(int localX, int localY, int mask) {
      this.flags[localX][localY] &= ~mask;
   }

   /**
    * Unwrapped OR of mask into one cell by local indices.
    */
   void addFlagsRaw(int localX, int localY, int mask) {
      this.flags[localX][localY] |= mask;
   }

   /**
    * True when any bit of mask is set; out-of-range indices throw ArrayIndexOutOfBoundsException.
    */
   boolean hasFlag(int localX, int localY, int mask) {
      return (this.flags[localX][localY] & mask) != 0;
   }

   /**
    * Same encoding as initBounds on this instance; flags is not reallocated.
    */
   final void setBoundsFinal(int x, int y, int sizeX, int sizeY) {
      this.baseX = x * 589123171;
      this.baseY = y * -151356159;
      this.width = sizeX * -846641027;
      this.height = sizeY * -1378279491;
   }

   /**
    * Subtracts baseX decoded with 550857873 and baseY decoded with -473679880, then clears mask
    * through removeFlags.
    */
   public void removeFlagsShifted(int x, int y, int mask) {
      this.removeFlags(x - this.baseX * 550857873, y - this.baseY * -473679880, mask, -1238751749);
   }

   /**
    * Same encoding as setBoundsFinal.
    */
   final void setBoundsA(int x, int y, int sizeX, int sizeY) {
      this.baseX = x * 589123171;
      this.baseY = y * -151356159;
      this.width = sizeX * -846641027;
      this.height = sizeY * -1378279491;
   }

   /**
    * Same encoding as setBoundsFinal.
    */
   final void setBoundsB(int x, int y, int sizeX, int sizeY) {
      this.baseX = x * 589123171;
      this.baseY = y * -151356159;
      this.width = sizeX * -846641027;
      this.height = sizeY * -1378279491;
   }

   /**
    * Same two-value layout as initFlags, without the gating argument.
    */
   public void resetBorderFlags() {
      for(int tileX = 0; tileX < this.width * 1045459157; ++tileX) {
         for(int tileY = 0; tileY < this.height * -1074556011; ++tileY) {
            if(tileX >= 1 && tileY >= 1 && tileX < this.width * 1045459157 - 5 && tileY < this.height * -1074556011 - 5) {
               this.flags[tileX][tileY] = 1073741824;
            } else {
               this.flags[tileX][tileY] = 16777215;
            }
         }
      }

   }

   /**
    * Same test as hasFlag.
    */
   boolean hasFlagA(int localX, int localY, int mask) {
      return (this.flags[localX][localY] & mask) != 0;
   }

   /**
    * Same test as hasFlag.
    */
   boolean hasFlagB(int localX, int localY, int mask) {
      return (this.flags[localX][localY] & mask) != 0;
   }

   /**
    * Same test as hasFlag.
    */
   boolean hasFlagC(int localX, int localY, int mask) {
      return (this.flags[localX][localY] & mask) != 0;
   }

   /**
    * Same encoding as setBoundsFinal; the static addFlagsArea calls it only for a null map.
    */
   final void setBoundsC(int x, int y, int sizeX, int sizeY) {
      this.baseX = x * 589123171;
      this.baseY = y * -151356159;
      this.width = sizeX * -846641027;
      this.height = sizeY * -1378279491;
   }

   /**
    * Same test as hasFlag.
    */
   boolean hasFlagD(int localX, int localY, int mask) {
      return (this.flags[localX][localY] & mask) != 0;
   }

   /**
    * The decoded height again, as in getSizeY.
    */
   public int getHeightAlt() {
      return this.height * -1074556011;
   }

   /**
    * Unwrapped OR by local indices, like addFlagsRaw.
    */
   void orFlags(int localX, int localY, int mask) {
      this.flags[localX][localY] |= mask;
   }

   /**
    * Same OR as orFlags.
    */
   void orFlagsRaw(int localX, int localY, int mask) {
      this.flags[localX][localY] |= mask;
   }

   /**
    * Follows the clipped, rotated clearing loop of addFlagsArea, but with other literal masks and
    * with origin y and the width bound decoded by keys other than the usual ones.
    */
   public void removeFlagsAreaAlt(int x, int y, int sizeX, int sizeY, int rotation, boolean blocksProjectiles) {
      int mask = blocksProjectiles?-1931530902:-1931661974;
      int localX = x - this.baseX * 399221579;
      int localY = y - this.baseY * -289517510;
      if(rotation == 1 || rotation == 3) {
         int swap = sizeY;
         sizeY = sizeX;
         sizeX = swap;
      }

      for(int tileX = localX; tileX < localX + sizeX; ++tileX) {
         if(tileX >= 0 && tileX < this.width * 2132345844) {
            for(int tileY = localY; tileY < sizeY + localY; ++tileY) {
               if(tileY >= 0 && tileY < this.height * -1074556011) {
                  this.removeFlags(tileX, tileY, mask, -1238751749);
               }
            }
         }
      }

   }

   /**
    * Clears the wall bit pairs with the same tables as clearWallFlags; nothing is added.
    */
   public void addWallsBlocking(int x, int y, int type, int orientation, boolean blocksProjectiles) {
      int localX = x - this.baseX * 399221579;
      int localY = y - this.baseY * 84837121;
      if(type == 0) {
         if(orientation == 0) {
            this.removeFlags(localX, localY, 128, -1238751749);
            this.removeFlags(localX - 1, localY, 8, -1238751749);
         }

         if(orientation == 1) {
            this.removeFlags(localX, localY, 2, -1238751749);
            this.removeFlags(localX, localY + 1, 32, -1238751749);
         }

         if(orientation == 2) {
            this.removeFlags(localX, localY, 8, -1238751749);
            this.removeFlags(localX + 1, localY, 128, -1238751749);
         }

         if(3 == orientation) {
            this.removeFlags(localX, localY, 32, -1238751749);
            this.removeFlags(localX, localY - 1, 2, -1238751749);
         }
      }

      if(1 == type || type == 3) {
         if(orientation == 0) {
            this.removeFlags(localX, localY, 1, -1238751749);
            this.removeFlags(localX - 1, localY + 1, 16, -1238751749);
         }

         if(orientation == 1) {
            this.removeFlags(localX, localY, 4, -1238751749);
            this.removeFlags(localX + 1, localY + 1, 64, -1238751749);
         }

         if(orientation == 2) {
            this.removeFlags(localX, localY, 16, -1238751749);
            this.removeFlags(localX + 1, localY - 1, 1, -1238751749);
         }

         if(3 == orientation) {
            this.removeFlags(localX, localY, 64, -1238751749);
            this.removeFlags(localX - 1, localY - 1, 4, -1238751749);
         }
      }

      if(type == 2) {
         if(orientation == 0) {
            this.removeFlags(localX, localY, 130, -1238751749);
            this.removeFlags(localX - 1, localY, 8, -1238751749);
            this.removeFlags(localX, localY + 1, 32, -1238751749);
         }

         if(orientation == 1) {
            this.removeFlags(localX, localY, 10, -1238751749);
            this.removeFlags(localX, localY + 1, 32, -1238751749);
            this.removeFlags(localX + 1, localY, 128, -1238751749);
         }

         if(2 == orientation) {
            this.removeFlags(localX, localY, 40, -1238751749);
            this.removeFlags(localX + 1, localY, 128, -1238751749);
            this.removeFlags(localX, localY - 1, 2, -1238751749);
         }

         if(3 == orientation) {
            this.removeFlags(localX, localY, 160, -1238751749);
            this.removeFlags(localX, localY - 1, 2, -1238751749);
            this.removeFlags(localX - 1, localY, 8, -1238751749);
         }
      }

      if(blocksProjectiles) {
         if(type == 0) {
            if(orientation == 0) {
               this.removeFlags(localX, localY, 65536, -1238751749);
               this.removeFlags(localX - 1, localY, 4096, -1238751749);
            }

            if(orientation == 1) {
               this.removeFlags(localX, localY, 1024, -1238751749);
               this.removeFlags(localX, localY + 1, 16384, -1238751749);
            }

            if(orientation == 2) {
               this.removeFlags(localX, localY, 4096, -1238751749);
               this.removeFlags(localX + 1, localY, 65536, -1238751749);
            }

            if(3 == orientation) {
               this.removeFlags(localX, localY, 16384, -1238751749);
               this.removeFlags(localX, localY - 1, 1024, -1238751749);
            }
         }

         if(1 == type || 3 == type) {
            if(orientation == 0) {
               this.removeFlags(localX, localY, 512, -1238751749);
               this.removeFlags(localX - 1, localY + 1, 8192, -1238751749);
            }

            if(orientation == 1) {
               this.removeFlags(localX, localY, 2048, -1238751749);
               this.removeFlags(localX + 1, localY + 1, 32768, -1238751749);
            }

            if(2 == orientation) {
               this.removeFlags(localX, localY, 8192, -1238751749);
               this.removeFlags(localX + 1, localY - 1, 512, -1238751749);
            }

            if(3 == orientation) {
               this.removeFlags(localX, localY, 32768, -1238751749);
               this.removeFlags(localX - 1, localY - 1, 2048, -1238751749);
            }
         }

         if(type == 2) {
            if(orientation == 0) {
               this.removeFlags(localX, localY, 66560, -1238751749);
               this.removeFlags(localX - 1, localY, 4096, -1238751749);
               this.removeFlags(localX, localY + 1, 16384, -1238751749);
            }

            if(1 == orientation) {
               this.removeFlags(localX, localY, 5120, -1238751749);
               this.removeFlags(localX, localY + 1, 16384, -1238751749);
               this.removeFlags(localX + 1, localY, 65536, -1238751749);
            }

            if(2 == orientation) {
               this.removeFlags(localX, localY, 20480, -1238751749);
               this.removeFlags(localX + 1, localY, 65536, -1238751749);
               this.removeFlags(localX, localY - 1, 1024, -1238751749);
            }

            if(orientation == 3) {
               this.removeFlags(localX, localY, 81920, -1238751749);
               this.removeFlags(localX, localY - 1, 1024, -1238751749);
               this.removeFlags(localX - 1, localY, 4096, -1238751749);
            }
         }
      }

   }

   /**
    * Same OR of 262144 as the other mark methods.
    */
   public void markSolidTile(int x, int y) {
      int localX = x - this.baseX * 399221579;
      int localY = y - this.baseY * 84837121;
      this.flags[localX][localY] |= 262144;
   }

   /**
    * Same clearing loop as the static addFlagsArea, run on this instance.
    */
   public void addFlagsAreaCopy(int x, int y, int sizeX, int sizeY, int rotation, boolean blocksProjectiles) {
      int mask = blocksProjectiles?131328:256;
      int localX = x - this.baseX * 399221579;
      int localY = y - this.baseY * 84837121;
      if(rotation == 1 || rotation == 3) {
         int swap = sizeY;
         sizeY = sizeX;
         sizeX = swap;
      }

      for(int tileX = localX; tileX < localX + sizeX; ++tileX) {
         if(tileX >= 0 && tileX < this.width * 1045459157) {
            for(int tileY = localY; tileY < sizeY + localY; ++tileY) {
               if(tileY >= 0 && tileY < this.height * -1074556011) {
                  this.removeFlags(tileX, tileY, mask, -1238751749);
               }
            }
         }
      }

   }

   /**
    * Clears bit 262144 at world coordinates, undoing markSolidTile.
    */
   public void clearSolidTile(int x, int y) {
      int localX = x - this.baseX * 399221579;
      int localY = y - this.baseY * 84837121;
      this.flags[localX][localY] &= -262145;
   }

   /**
    * Rotation 0 with a positive check, so getSizeRect ORs the mask over sizeX by sizeY tiles
    * unchanged.
    */
   public void addFlagsWall(int x, int y, int sizeX, int sizeY, boolean blocksProjectiles) {
      getSizeRect(this, x, y, sizeX, sizeY, 0, blocksProjectiles, (byte)28);
   }

   /**
    * Same band test as isInBounds, except that height is decoded with -2121023317.
    */
   boolean isInteriorTile(int localX, int localY) {
      return localX >= 1 && localX < this.width * 1045459157 - 5 && localY >= 1 && localY < this.height * -2121023317 - 5;
   }

   /**
    * Clears with the same tables as clearWallFlags, including the in-place decrement in the last
    * branch.
    */
   public void removeWallsAlt(int x, int y, int type, int orientation, boolean blocksProjectiles) {
      int localX = x - this.baseX * 399221579;
      int localY = y - this.baseY * 84837121;
      if(type == 0) {
         if(orientation == 0) {
            this.removeFlags(localX, localY, 128, -1238751749);
            this.removeFlags(localX - 1, localY, 8, -1238751749);
         }

         if(orientation == 1) {
            this.removeFlags(localX, localY, 2, -1238751749);
            this.removeFlags(localX, localY + 1, 32, -1238751749);
         }

         if(orientation == 2) {
            this.removeFlags(localX, localY, 8, -1238751749);
            this.removeFlags(localX + 1, localY, 128, -1238751749);
         }

         if(3 == orientation) {
            this.removeFlags(localX, localY, 32, -1238751749);
            this.removeFlags(localX, localY - 1, 2, -1238751749);
         }
      }

      if(1 == type || type == 3) {
         if(orientation == 0) {
            this.removeFlags(localX, localY, 1, -1238751749);
            this.removeFlags(localX - 1, localY + 1, 16, -1238751749);
         }

         if(orientation == 1) {
            this.removeFlags(localX, localY, 4, -1238751749);
            this.removeFlags(localX + 1, localY + 1, 64, -1238751749);
         }

         if(orientation == 2) {
            this.removeFlags(localX, localY, 16, -1238751749);
            this.removeFlags(localX + 1, localY - 1, 1, -1238751749);
         }

         if(3 == orientation) {
            this.removeFlags(localX, localY, 64, -1238751749);
            this.removeFlags(localX - 1, localY - 1, 4, -1238751749);
         }
      }

      if(type == 2) {
         if(orientation == 0) {
            this.removeFlags(localX, localY, 130, -1238751749);
            this.removeFlags(localX - 1, localY, 8, -1238751749);
            this.removeFlags(localX, localY + 1, 32, -1238751749);
         }

         if(orientation == 1) {
            this.removeFlags(localX, localY, 10, -1238751749);
            this.removeFlags(localX, localY + 1, 32, -1238751749);
            this.removeFlags(localX + 1, localY, 128, -1238751749);
         }

         if(2 == orientation) {
            this.removeFlags(localX, localY, 40, -1238751749);
            this.removeFlags(localX + 1, localY, 128, -1238751749);
            this.removeFlags(localX, localY - 1, 2, -1238751749);
         }

         if(3 == orientation) {
            this.removeFlags(localX, localY, 160, -1238751749);
            this.removeFlags(localX, localY - 1, 2, -1238751749);
            this.removeFlags(localX - 1, localY, 8, -1238751749);
         }
      }

      if(blocksProjectiles) {
         if(type == 0) {
            if(orientation == 0) {
               this.removeFlags(localX, localY, 65536, -1238751749);
               this.removeFlags(localX - 1, localY, 4096, -1238751749);
            }

            if(orientation == 1) {
               this.removeFlags(localX, localY, 1024, -1238751749);
               this.removeFlags(localX, localY + 1, 16384, -1238751749);
            }

            if(orientation == 2) {
               this.removeFlags(localX, localY, 4096, -1238751749);
               this.removeFlags(localX + 1, localY, 65536, -1238751749);
            }

            if(3 == orientation) {
               this.removeFlags(localX, localY, 16384, -1238751749);
               this.removeFlags(localX, localY - 1, 1024, -1238751749);
            }
         }

         if(1 == type || 3 == type) {
            if(orientation == 0) {
               this.removeFlags(localX, localY, 512, -1238751749);
               this.removeFlags(localX - 1, localY + 1, 8192, -1238751749);
            }

            if(orientation == 1) {
               this.removeFlags(localX, localY, 2048, -1238751749);
               this.removeFlags(localX + 1, localY + 1, 32768, -1238751749);
            }

            if(2 == orientation) {
               this.removeFlags(localX, localY, 8192, -1238751749);
               this.removeFlags(localX + 1, localY - 1, 512, -1238751749);
            }

            if(3 == orientation) {
               this.removeFlags(localX, localY, 32768, -1238751749);
               this.removeFlags(localX - 1, localY - 1, 2048, -1238751749);
            }
         }

         if(type == 2) {
            if(orientation == 0) {
               this.removeFlags(localX, localY, 66560, -1238751749);
               this.removeFlags(localX - 1, localY, 4096, -1238751749);
               this.removeFlags(localX, localY + 1, 16384, -1238751749);
            }

            if(1 == orientation) {
               this.removeFlags(localX, localY, 5120, -1238751749);
               this.removeFlags(localX, localY + 1, 16384, -1238751749);
               this.removeFlags(localX + 1, localY, 65536, -1238751749);
            }

            if(2 == orientation) {
               this.removeFlags(localX, localY, 20480, -1238751749);
               this.removeFlags(localX + 1, localY, 65536, -1238751749);
               this.removeFlags(localX, localY - 1, 1024, -1238751749);
            }

            if(3 == orientation) {
               this.removeFlags(localX, localY, 81920, -1238751749);
               this.removeFlags(localX, localY - 1, 1024, -1238751749);
               --localX;
               this.removeFlags(localX, localY, 4096, -1238751749);
            }
         }
      }

   }

   /**
    * Follows the layout of the wall-clearing methods, but decodes origin x with 1423933339, and
    * several masks are literals other than those in clearWallFlags.
    */
   public void addWallsOffset(int x, int y, int type, int orientation, boolean blocksProjectiles) {
      int localX = x - this.baseX * 1423933339;
      int localY = y - this.baseY * 84837121;
      if(type == 0) {
         if(orientation == 0) {
            this.removeFlags(localX, localY, -1939285464, -1238751749);
            this.removeFlags(localX - 1, localY, 8, -1238751749);
         }

         if(orientation == 1) {
            this.removeFlags(localX, localY, 2, -1238751749);
            this.removeFlags(localX, localY + 1, -2004941194, -1238751749);
         }

         if(orientation == 2) {
            this.removeFlags(localX, localY, 8, -1238751749);
            this.removeFlags(localX + 1, localY, -1559702291, -1238751749);
         }

         if(3 == orientation) {
            this.removeFlags(localX, localY, 904895149, -1238751749);
            this.removeFlags(localX, localY - 1, 2, -1238751749);
         }
      }

      if(1 == type || type == 3) {
         if(orientation == 0) {
            this.removeFlags(localX, localY, 1, -1238751749);
            this.removeFlags(localX - 1, localY + 1, 16, -1238751749);
         }

         if(orientation == 1) {
            this.removeFlags(localX, localY, 4, -1238751749);
            this.removeFlags(localX + 1, localY + 1, 64, -1238751749);
         }

         if(orientation == 2) {
            this.removeFlags(localX, localY, 16, -1238751749);
            this.removeFlags(localX + 1, localY - 1, 1, -1238751749);
         }

         if(3 == orientation) {
            this.removeFlags(localX, localY, 64, -1238751749);
            this.removeFlags(localX - 1, localY - 1, 4, -1238751749);
         }
      }

      if(type == 2) {
         if(orientation == 0) {
            this.removeFlags(localX, localY, 130, -1238751749);
            this.removeFlags(localX - 1, localY, 8, -1238751749);
            this.removeFlags(localX, localY + 1, 32, -1238751749);
         }

         if(orientation == 1) {
            this.removeFlags(localX, localY, 10, -1238751749);
            this.removeFlags(localX, localY + 1, 290708559, -1238751749);
            this.removeFlags(localX + 1, localY, 128, -1238751749);
         }

         if(2 == orientation) {
            this.removeFlags(localX, localY, 40, -1238751749);
            this.removeFlags(localX + 1, localY, 128, -1238751749);
            this.removeFlags(localX, localY - 1, 2, -1238751749);
         }

         if(3 == orientation) {
            this.removeFlags(localX, localY, 160, -1238751749);
            this.removeFlags(localX, localY - 1, 2, -1238751749);
            this.removeFlags(localX - 1, localY, 8, -1238751749);
         }
      }

      if(blocksProjectiles) {
         if(type == 0) {
            if(orientation == 0) {
               this.removeFlags(localX, localY, 65536, -1238751749);
               this.removeFlags(localX - 1, localY, 4096, -1238751749);
            }

            if(orientation == 1) {
               this.removeFlags(localX, localY, 1425545783, -1238751749);
               this.removeFlags(localX, localY + 1, 16384, -1238751749);
            }

            if(orientation == 2) {
               this.removeFlags(localX, localY, 4096, -1238751749);
               this.removeFlags(localX + 1, localY, 1452879492, -1238751749);
            }

            if(3 == orientation) {
               this.removeFlags(localX, localY, -1926633685, -1238751749);
               this.removeFlags(localX, localY - 1, -1973102864, -1238751749);
            }
         }

         if(1 == type || 3 == type) {
            if(orientation == 0) {
               this.removeFlags(localX, localY, 512, -1238751749);
               this.removeFlags(localX - 1, localY + 1, -152311199, -1238751749);
            }

            if(orientation == 1) {
               this.removeFlags(localX, localY, 1596546324, -1238751749);
               this.removeFlags(localX + 1, localY + 1, 32768, -1238751749);
            }

            if(2 == orientation) {
               this.removeFlags(localX, localY, 249482560, -1238751749);
               this.removeFlags(localX + 1, localY - 1, 512, -1238751749);
            }

            if(3 == orientation) {
               this.removeFlags(localX, localY, -2015063834, -1238751749);
               this.removeFlags(localX - 1, localY - 1, 1378608789, -1238751749);
            }
         }

         if(type == 2) {
            if(orientation == 0) {
               this.removeFlags(localX, localY, 66560, -1238751749);
               this.removeFlags(localX - 1, localY, -2076710729, -1238751749);
               this.removeFlags(localX, localY + 1, 16384, -1238751749);
            }

            if(1 == orientation) {
               this.removeFlags(localX, localY, 5120, -1238751749);
               this.removeFlags(localX, localY + 1, 1155772802, -1238751749);
               this.removeFlags(localX + 1, localY, 65536, -1238751749);
            }

            if(2 == orientation) {
               this.removeFlags(localX, localY, 449388567, -1238751749);
               this.removeFlags(localX + 1, localY, -1780516012, -1238751749);
               this.removeFlags(localX, localY - 1, 1024, -1238751749);
            }

            if(orientation == 3) {
               this.removeFlags(localX, localY, 81920, -1238751749);
               this.removeFlags(localX, localY - 1, 1391315459, -1238751749);
               this.removeFlags(localX - 1, localY, 4096, -1238751749);
            }
         }
      }

   }

   /**
    * Same OR of 262144 as markSolidTile.
    */
   public void markBlockedEdge(int x, int y) {
      int localX = x - this.baseX * 399221579;
      int localY = y - this.baseY * 84837121;
      this.flags[localX][localY] |= 262144;
   }

   /**
    * Same rotation-0 call as addFlagsWall, with check 54.
    */
   public void addWallsCopy(int x, int y, int sizeX, int sizeY, boolean blocksProjectiles) {
      getSizeRect(this, x, y, sizeX, sizeY, 0, blocksProjectiles, (byte)54);
   }

   /**
    * Clears with a literal mask rather than ~262144, and decodes origin x with 1548855882.
    */
   public void clearBlockedEdge(int x, int y) {
      int localX = x - this.baseX * 1548855882;
      int localY = y - this.baseY * 84837121;
      this.flags[localX][localY] &= 0xb8eeda6d;
   }

   /**
    * Sets the footprint mask in a clipped, rotated loop, decoding origin and width with keys other
    * than the usual ones.
    */
   void addFlagsAreaPlain(int x, int y, int sizeX, int sizeY, int rotation, boolean blocksProjectiles) {
      int mask = blocksProjectiles?131328:256;
      int localX = x - this.baseX * 580666057;
      int localY = y - this.baseY * -1686640898;
      if(rotation == 1 || rotation == 3) {
         int swap = sizeY;
         sizeY = sizeX;
         sizeX = swap;
      }

      for(int tileX = localX; tileX < localX + sizeX; ++tileX) {
         if(tileX >= 0 && tileX < this.width * -1753925152) {
            for(int tileY = localY; tileY < sizeY + localY; ++tileY) {
               if(tileY >= 0 && tileY < this.height * -1074556011) {
                  this.addFlags(tileX, tileY, mask, -1765545822);
               }
            }
         }
      }

   }

   /**
    * Same OR of 2097152 as setNoWalkTile, without the wrapper.
    */
   public void markOpenTile(int x, int y) {
      int localX = x - this.baseX * 399221579;
      int localY = y - this.baseY * 84837121;
      this.flags[localX][localY] |= 2097152;
   }

   /**
    * Follows the wall-setting layout of addWallFlagsAt without its gating; origin y is decoded
    * with -541865365, and several masks are literals other than those in that table.
    */
   public void addWallsAlt(int x, int y, int type, int orientation, boolean blocksProjectiles) {
      int localX = x - this.baseX * 399221579;
      int localY = y - this.baseY * -541865365;
      if(type == 0) {
         if(orientation == 0) {
            this.addFlags(localX, localY, 128, -1765545822);
            this.addFlags(localX - 1, localY, 8, -1765545822);
         }

         if(1 == orientation) {
            this.addFlags(localX, localY, 2, -1765545822);
            this.addFlags(localX, localY + 1, 446451982, -1765545822);
         }

         if(2 == orientation) {
            this.addFlags(localX, localY, 8, -1765545822);
            this.addFlags(localX + 1, localY, 1083666776, -1765545822);
         }

         if(orientation == 3) {
            this.addFlags(localX, localY, 234699298, -1765545822);
            this.addFlags(localX, localY - 1, 2, -1765545822);
         }
      }

      if(type == 1 || type == 3) {
         if(orientation == 0) {
            this.addFlags(localX, localY, 1, -1765545822);
            this.addFlags(localX - 1, localY + 1, 16, -1765545822);
         }

         if(orientation == 1) {
            this.addFlags(localX, localY, 4, -1765545822);
            this.addFlags(localX + 1, localY + 1, 64, -1765545822);
         }

         if(orientation == 2) {
            this.addFlags(localX, localY, 16, -1765545822);
            this.addFlags(localX + 1, localY - 1, 1, -1765545822);
         }

         if(orientation == 3) {
            this.addFlags(localX, localY, -795126798, -1765545822);
            this.addFlags(localX - 1, localY - 1, 4, -1765545822);
         }
      }

      if(2 == type) {
         if(orientation == 0) {
            this.addFlags(localX, localY, 130, -1765545822);
            this.addFlags(localX - 1, localY, 8, -1765545822);
            this.addFlags(localX, localY + 1, -701936625, -1765545822);
         }

         if(1 == orientation) {
            this.addFlags(localX, localY, 10, -1765545822);
            this.addFlags(localX, localY + 1, 32, -1765545822);
            this.addFlags(localX + 1, localY, 1285208859, -1765545822);
         }

         if(orientation == 2) {
            this.addFlags(localX, localY, 40, -1765545822);
            this.addFlags(localX + 1, localY, 128, -1765545822);
            this.addFlags(localX, localY - 1, 2, -1765545822);
         }

         if(3 == orientation) {
            this.addFlags(localX, localY, -136349737, -1765545822);
            this.addFlags(localX, localY - 1, 2, -1765545822);
            this.addFlags(localX - 1, localY, 8, -1765545822);
         }
      }

      if(blocksProjectiles) {
         if(type == 0) {
            if(orientation == 0) {
               this.addFlags(localX, localY, 209072974, -1765545822);
               this.addFlags(localX - 1, localY, 4096, -1765545822);
            }

            if(1 == orientation) {
               this.addFlags(localX, localY, 694762181, -1765545822);
               this.addFlags(localX, localY + 1, 16384, -1765545822);
            }

            if(orientation == 2) {
               this.addFlags(localX, localY, 4096, -1765545822);
               this.addFlags(localX + 1, localY, 65536, -1765545822);
            }

            if(3 == orientation) {
               this.addFlags(localX, localY, 16384, -1765545822);
               this.addFlags(localX, localY - 1, 1024, -1765545822);
            }
         }

         if(1 == type || type == 3) {
            if(orientation == 0) {
               this.addFlags(localX, localY, 512, -1765545822);
               this.addFlags(localX - 1, localY + 1, -466241187, -1765545822);
            }

            if(orientation == 1) {
               this.addFlags(localX, localY, -1496975938, -1765545822);
               this.addFlags(localX + 1, localY + 1, 32768, -1765545822);
            }

            if(orientation == 2) {
               this.addFlags(localX, localY, 8192, -1765545822);
               this.addFlags(localX + 1, localY - 1, 512, -1765545822);
            }

            if(3 == orientation) {
               this.addFlags(localX, localY, 932791661, -1765545822);
               this.addFlags(localX - 1, localY - 1, -248602216, -1765545822);
            }
         }

         if(type == 2) {
            if(orientation == 0) {
               this.addFlags(localX, localY, -1649042142, -1765545822);
               this.addFlags(localX - 1, localY, 651166087, -1765545822);
               this.addFlags(localX, localY + 1, 16384, -1765545822);
            }

            if(1 == orientation) {
               this.addFlags(localX, localY, 5120, -1765545822);
               this.addFlags(localX, localY + 1, 16384, -1765545822);
               this.addFlags(localX + 1, localY, -1855867447, -1765545822);
            }

            if(orientation == 2) {
               this.addFlags(localX, localY, 20480, -1765545822);
               this.addFlags(localX + 1, localY, -689384189, -1765545822);
               this.addFlags(localX, localY - 1, 1024, -1765545822);
            }

            if(3 == orientation) {
               this.addFlags(localX, localY, 1301365173, -1765545822);
               this.addFlags(localX, localY - 1, 1024, -1765545822);
               this.addFlags(localX - 1, localY, 4096, -1765545822);
            }
         }
      }

   }

   /**
    * Plain clearing counterpart of addWallFlags, with the same type, orientation and projectile
    * tables, no gating and no wrapper.
    */
   public void clearWallFlags(int x, int y, int type, int orientation, boolean blocksProjectiles) {
      int localX = x - this.baseX * 399221579;
      int localY = y - this.baseY * 84837121;
      if(type == 0) {
         if(orientation == 0) {
            this.removeFlags(localX, localY, 128, -1238751749);
            this.removeFlags(localX - 1, localY, 8, -1238751749);
         }

         if(orientation == 1) {
            this.removeFlags(localX, localY, 2, -1238751749);
            this.removeFlags(localX, localY + 1, 32, -1238751749);
         }

         if(orientation == 2) {
            this.removeFlags(localX, localY, 8, -1238751749);
            this.removeFlags(localX + 1, localY, 128, -1238751749);
         }

         if(3 == orientation) {
            this.removeFlags(localX, localY, 32, -1238751749);
            this.removeFlags(localX, localY - 1, 2, -1238751749);
         }
      }

      if(1 == type || type == 3) {
         if(orientation == 0) {
            this.removeFlags(localX, localY, 1, -1238751749);
            this.removeFlags(localX - 1, localY + 1, 16, -1238751749);
         }

         if(orientation == 1) {
            this.removeFlags(localX, localY, 4, -1238751749);
            this.removeFlags(localX + 1, localY + 1, 64, -1238751749);
         }

         if(orientation == 2) {
            this.removeFlags(localX, localY, 16, -1238751749);
            this.removeFlags(localX + 1, localY - 1, 1, -1238751749);
         }

         if(3 == orientation) {
            this.removeFlags(localX, localY, 64, -1238751749);
            this.removeFlags(localX - 1, localY - 1, 4, -1238751749);
         }
      }

      if(type == 2) {
         if(orientation == 0) {
            this.removeFlags(localX, localY, 130, -1238751749);
            this.removeFlags(localX - 1, localY, 8, -1238751749);
            this.removeFlags(localX, localY + 1, 32, -1238751749);
         }

         if(orientation == 1) {
            this.removeFlags(localX, localY, 10, -1238751749);
            this.removeFlags(localX, localY + 1, 32, -1238751749);
            this.removeFlags(localX + 1, localY, 128, -1238751749);
         }

         if(2 == orientation) {
            this.removeFlags(localX, localY, 40, -1238751749);
            this.removeFlags(localX + 1, localY, 128, -1238751749);
            this.removeFlags(localX, localY - 1, 2, -1238751749);
         }

         if(3 == orientation) {
            this.removeFlags(localX, localY, 160, -1238751749);
            this.removeFlags(localX, localY - 1, 2, -1238751749);
            this.removeFlags(localX - 1, localY, 8, -1238751749);
         }
      }

      if(blocksProjectiles) {
         if(type == 0) {
            if(orientation == 0) {
               this.removeFlags(localX, localY, 65536, -1238751749);
               this.removeFlags(localX - 1, localY, 4096, -1238751749);
            }

            if(orientation == 1) {
               this.removeFlags(localX, localY, 1024, -1238751749);
               this.removeFlags(localX, localY + 1, 16384, -1238751749);
            }

            if(orientation == 2) {
               this.removeFlags(localX, localY, 4096, -1238751749);
               this.removeFlags(localX + 1, localY, 65536, -1238751749);
            }

            if(3 == orientation) {
               this.removeFlags(localX, localY, 16384, -1238751749);
               this.removeFlags(localX, localY - 1, 1024, -1238751749);
            }
         }

         if(1 == type || 3 == type) {
            if(orientation == 0) {
               this.removeFlags(localX, localY, 512, -1238751749);
               this.removeFlags(localX - 1, localY + 1, 8192, -1238751749);
            }

            if(orientation == 1) {
               this.removeFlags(localX, localY, 2048, -1238751749);
               this.removeFlags(localX + 1, localY + 1, 32768, -1238751749);
            }

            if(2 == orientation) {
               this.removeFlags(localX, localY, 8192, -1238751749);
               this.removeFlags(localX + 1, localY - 1, 512, -1238751749);
            }

            if(3 == orientation) {
               this.removeFlags(localX, localY, 32768, -1238751749);
               this.removeFlags(localX - 1, localY - 1, 2048, -1238751749);
            }
         }

         if(type == 2) {
            if(orientation == 0) {
               this.removeFlags(localX, localY, 66560, -1238751749);
               this.removeFlags(localX - 1, localY, 4096, -1238751749);
               this.removeFlags(localX, localY + 1, 16384, -1238751749);
            }

            if(1 == orientation) {
               this.removeFlags(localX, localY, 5120, -1238751749);
               this.removeFlags(localX, localY + 1, 16384, -1238751749);
               this.removeFlags(localX + 1, localY, 65536, -1238751749);
            }

            if(2 == orientation) {
               this.removeFlags(localX, localY, 20480, -1238751749);
               this.removeFlags(localX + 1, localY, 65536, -1238751749);
               this.removeFlags(localX, localY - 1, 1024, -1238751749);
            }

            if(orientation == 3) {
               this.removeFlags(localX, localY, 81920, -1238751749);
               this.removeFlags(localX, localY - 1, 1024, -1238751749);
               // The decrement only redirects this final clear to localX - 1.
               --localX;
               this.removeFlags(localX, localY, 4096, -1238751749);
            }
         }
      }

   }

   /**
    * Same clipped, rotated loop as addFlagsAreaPlain, using other literal masks and a width key of
    * -1969572411.
    */
   void addFlagsAreaRaw(int x, int y, int sizeX, int sizeY, int rotation, boolean blocksProjectiles) {
      int mask = blocksProjectiles?1475862860:-1984621726;
      int localX = x - this.baseX * 399221579;
      int localY = y - this.baseY * 169058499;
      if(rotation == 1 || rotation == 3) {
         int swap = sizeY;
         sizeY = sizeX;
         sizeX = swap;
      }

      for(int tileX = localX; tileX < localX + sizeX; ++tileX) {
         if(tileX >= 0 && tileX < this.width * -1969572411) {
            for(int tileY = localY; tileY < sizeY + localY; ++tileY) {
               if(tileY >= 0 && tileY < this.height * -1074556011) {
                  this.addFlags(tileX, tileY, mask, -1765545822);
               }
            }
         }
      }

   }

   /**
    * Same loop again, with origin x decoded by 776570371 and width by -1077484731.
    */
   void addFlagsAreaRawAlt(int x, int y, int sizeX, int sizeY, int rotation, boolean blocksProjectiles) {
      int mask = blocksProjectiles?-1534545746:256;
      int localX = x - this.baseX * 776570371;
      int localY = y - this.baseY * 84837121;
      if(rotation == 1 || rotation == 3) {
         int swap = sizeY;
         sizeY = sizeX;
         sizeX = swap;
      }

      for(int tileX = localX; tileX < localX + sizeX; ++tileX) {
         if(tileX >= 0 && tileX < this.width * -1077484731) {
            for(int tileY = localY; tileY < sizeY + localY; ++tileY) {
               if(tileY >= 0 && tileY < this.height * -1074556011) {
                  this.addFlags(tileX, tileY, mask, -1765545822);
               }
            }
         }
      }

   }

   /**
    * Subtracts the origin using keys 1036500202 and 1120547346, then clears mask through
    * removeFlags.
    */
   public void removeFlagsOffset(int x, int y, int mask) {
      this.removeFlags(x - this.baseX * 1036500202, y - this.baseY * 1120547346, mask, -1238751749);
   }

   /**
    * Hands out the array itself, so writes through it change this map directly with no bounds
    * handling; index it with local coordinates.
    */
   @Override
   public int[][] getFlags() {
      return this.flags;
   }

   /**
    * Forwards to setNoWalkTile with a fixed check value.
    */
   public void setNoWalkAt(int x, int y) {
      this.setNoWalkTile(x, y, 1797115536);
   }

   /**
    * Forwards to setSolidTile with a fixed check value.
    */
   public void setSolidAt(int x, int y) {
      this.setSolidTile(x, y, -1962020095);
   }

   /**
    * Passes -527732749, which differs from 1551205419, so addWallFlagsAt runs every branch.
    */
   public void addWallFlagsDefault(int x, int y, int type, int orientation, boolean blocksProjectiles) {
      this.addWallFlagsAt(x, y, type, orientation, blocksProjectiles, -527732749);
   }

   /**
    * Passes through addFlagsAreaAll, which fixes rotation 0 and a positive check so the full
    * rectangle is set.
    */
   public void addFlagsAreaAt(int x, int y, int sizeX, int sizeY, boolean blocksProjectiles) {
      this.addFlagsAreaAll(x, y, sizeX, sizeY, blocksProjectiles, 1423113354);
   }
}
