/*
 * Gathers static scene and client helpers: forwarding a chat message, filling an 8 by 8 block of a
 * tile grid from its neighbours, loading struct definitions through a cache, testing whether a
 * four-point shape overlaps a rectangle's interior, allocating the per-region scene arrays, and
 * queueing a display-mode packet. Each helper rethrows any RuntimeException through
 * MapRegion3.wrapException with a short tag, so a failure names the method it came from. Instances
 * hold only a hash and two Location references set by the constructor.
 */
package unnamed;

import net.runelite.api.events.PostStructComposition;

public class SceneUtils2 {
   static final int VERSION = 2;
   public int hash;
   public Location sourceA;
   public static final int MASK = 63;
   public Location sourceB;

   /**
    * Passes the message to Footprint.logForward, preceded by 30 and an empty string; a
    * RuntimeException from that call comes back wrapped with the tag hx.ax().
    */
   static final void sendChat(String message, int guard) {
      try {
         Footprint.logForward(30, "", message, 1970375950);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hx.ax()");
      }
   }

   /**
    * Zeroes the 8 by 8 block whose low corner is (x, y) on the given plane, then refills edges of
    * it from the cells just outside. The plane must reach x+7 and y+7, or the index error is
    * wrapped and rethrown. A guard of 1 throws IllegalStateException on the first cell, before
    * anything is written.
    */
   static final void propagateTile(int[][][] tiles, int plane, int x, int y, byte guard) {
      int offset;
      try {
         for(offset = 0; offset < 8; ++offset) {
            for(int inner = 0; inner < 8; ++inner) {
               if (guard == 1) {
                  throw new IllegalStateException();
               }

               tiles[plane][offset + x][y + inner] = 0;
            }
         }

         // With a column at x-1, cells (x, y+1) to (x, y+7) copy their left neighbours. The corner
         // (x, y) is left for the steps below.
         if (x > 0) {
            if (guard == 1) {
               throw new IllegalStateException();
            }

            for(offset = 1; offset < 8; ++offset) {
               if (guard == 1) {
                  throw new IllegalStateException();
               }

               tiles[plane][x][y + offset] = tiles[plane][x - 1][y + offset];
            }
         }

         // With a row at y-1, cells (x+1, y) to (x+7, y) copy the cells at y-1 next to them.
         if (y > 0) {
            for(offset = 1; offset < 8; ++offset) {
               if (guard == 1) {
                  throw new IllegalStateException();
               }

               tiles[plane][x + offset][y] = tiles[plane][offset + x][y - 1];
            }
         }

         // The corner (x, y) takes the first non-zero value from (x-1, y), then (x, y-1), then
         // (x-1, y-1), and stops at the first hit. For example, left 0 and lower 5 make the corner
         // 5. If all three are zero or off the grid, it stays 0.
         if (x > 0) {
            if (guard == 1) {
               return;
            }

            offset = tiles[plane][x - 1][y];
            if (offset != 0) {
               if (guard == 1) {
                  throw new IllegalStateException();
               }

               tiles[plane][x][y] = offset;
               return;
            }
         }

         if (y > 0) {
            if (guard == 1) {
               throw new IllegalStateException();
            }

            offset = tiles[plane][x][y - 1];
            if (offset != 0) {
               tiles[plane][x][y] = offset;
               return;
            }
         }

         if (x > 0 && guard != 1 && y > 0) {
            if (guard == 1) {
               throw new IllegalStateException();
            }

            offset = tiles[plane][x - 1][y - 1];
            if (offset != 0) {
               if (guard == 1) {
                  throw new IllegalStateException();
               }

               tiles[plane][x][y] = offset;
            }
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hx.au()");
      }
   }

   /**
    * The hash field stores the given hash multiplied by a fixed constant, not the value passed in.
    */
   public SceneUtils2(int hash, Location sourceA, Location sourceB) {
      this.hash = hash * 1290772259;
      this.sourceA = sourceA;
      this.sourceB = sourceB;
   }

   /**
    * Looks the id up in StructDefinition.cache. On a miss it decodes the loader's data for that id
    * and caches the result, so later calls for the same id return the same object.
    */
   public static StructDefinition loadStructComposition(int id, byte guard) {
      StructDefinition struct;
      try {
         struct = (StructDefinition)StructDefinition.cache.get((long)id);
         if (struct == null) {
            byte[] data = StructDefinition.loader.getData(34, id, 1776220053);
            struct = new StructDefinition(new PacketBuffer4(data), id);
            CacheUtil.put(StructDefinition.cache, struct, (long)id);
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hx.ao()");
      }

      // A struct whose getId is -1 gets the requested id in structId and is announced by posting a
      // PostStructComposition to the client's callbacks. This check runs for cached structs as
      // well as freshly decoded ones.
      if (struct.getId() == -1) {
         struct.structId = id;
         PostStructComposition composition = new PostStructComposition();
         composition.setStructComposition(struct);
         WidgetState.clientRef.getCallbacks().post(composition);
      }

      return struct;
   }

   /**
    * Reports whether the shape of points (x0,y0) to (x3,y3) reaches inside the rectangle. Checks
    * run in this order: any shape point inside the box, any box corner inside the triangle of the
    * first three points, then each box edge tested against the shape with WidgetSlot.matchesAny.
    * Any guard other than 1386308613 throws IllegalStateException on the paths that test it.
    */
   static boolean lineIntersects(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, int minX, int minY, int maxX, int maxY, int guard) {
      // The bounds are pulled in by one on every side, so they exclude the border. For a box from
      // 0 to 10, a point at (5, 9) is inside and a point at (5, 10) is not.
      int left = minX + 1;
      int top = minY + 1;
      int right = maxX - 1;
      int bottom = maxY - 1;
      try {
         if (x0 >= left) {
            if (1386308613 != guard) {
               throw new IllegalStateException();
            }

            if (x0 <= right) {
               if (guard != 1386308613) {
                  throw new IllegalStateException();
               }

               if (y0 >= top) {
                  if (guard != 1386308613) {
                     throw new IllegalStateException();
                  }

                  if (y0 <= bottom) {
                     if (guard != 1386308613) {
                        throw new IllegalStateException();
                     }

                     return true;
                  }
               }
            }
         }

         if (x1 >= left) {
            if (1386308613 != guard) {
               throw new IllegalStateException();
            }

            if (x1 <= right) {
               if (guard != 1386308613) {
                  throw new IllegalStateException();
               }

               if (y1 >= top) {
                  if (guard != 1386308613) {
                     throw new IllegalStateException();
                  }

                  if (y1 <= bottom) {
                     if (guard != 1386308613) {
                        throw new IllegalStateException();
                     }

                     return true;
                  }
               }
            }
         }

         if (x2 >= left) {
            if (guard != 1386308613) {
               throw new IllegalStateException();
            }

            if (x2 <= right) {
               if (guard != 1386308613) {
                  throw new IllegalStateException();
               }

               if (y2 >= top) {
                  if (guard != 1386308613) {
                     throw new IllegalStateException();
                  }

                  if (y2 <= bottom) {
                     if (guard != 1386308613) {
                        throw new IllegalStateException();
                     }

                     return true;
                  }
               }
            }
         }

         if (x3 >= left) {
            if (guard != 1386308613) {
               throw new IllegalStateException();
            }

            if (x3 <= right && y3 >= top && y3 <= bottom) {
               if (guard != 1386308613) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         // Box corners inside the triangle catch a shape that covers the box without any of its
         // points falling inside.
         if (GeometryTests.pointInTriangle(left, top, x0, y0, x1, y1, x2, y2, 1802766898) || GeometryTests.pointInTriangle(left, bottom, x0, y0, x1, y1, x2, y2, 1068433768)) {
            return true;
         }

         if (guard != 1386308613) {
            throw new IllegalStateException();
         }

         if (GeometryTests.pointInTriangle(right, top, x0, y0, x1, y1, x2, y2, -579229792)) {
            return true;
         }

         if (guard != 1386308613) {
            throw new IllegalStateException();
         }

         if (GeometryTests.pointInTriangle(right, bottom, x0, y0, x1, y1, x2, y2, -19662743)) {
            if (guard != 1386308613) {
               throw new IllegalStateException();
            }

            return true;
         }

         // The four edge tests walk the box top, right, bottom, then left, each edge passed as a
         // segment from one corner to the next. A shape that crosses the box with no vertex or
         // corner contained is found here.
         if (WidgetSlot.matchesAny(x0, y0, x1, y1, x2, y2, x3, y3, left, top, right, top, -428364205)) {
            return true;
         }

         if (guard != 1386308613) {
            throw new IllegalStateException();
         }

         if (WidgetSlot.matchesAny(x0, y0, x1, y1, x2, y2, x3, y3, right, top, right, bottom, 674362581)) {
            return true;
         }

         if (guard != 1386308613) {
            throw new IllegalStateException();
         }

         if (WidgetSlot.matchesAny(x0, y0, x1, y1, x2, y2, x3, y3, right, bottom, left, bottom, -831436879)) {
            return true;
         }

         if (guard != 1386308613) {
            throw new IllegalStateException();
         }

         boolean crosses = WidgetSlot.matchesAny(x0, y0, x1, y1, x2, y2, x3, y3, left, bottom, left, top, 1233923304);
         if (!crosses) {
            return false;
         }

         if (guard != 1386308613) {
            throw new IllegalStateException();
         }

         return true;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hx.au()");
      }
   }

   /**
    * Allocates new scene arrays: 4 planes of 104 by 104 for overlay ids, underlay ids and two byte
    * grids, and 105 by 105 for clip flags, shadow levels and the light map, plus 104-entry rows
    * for the per-column sums. Calling it again replaces every array and drops earlier contents.
    */
   static void initArrays(int guard) {
      try {
         SceneBuilder.lowestPlane = 978372815;
         SceneBuilder.overlayIds = new short[4][104][104];
         Logo.underlayIds = new short[4][104][104];
         GeometryUtil.tileData = new byte[4][104][104];
         ColourTables.regionTiles = new byte[4][104][104];
         TileFlagSet.clipFlags = new int[4][105][105];
         ClientSettings.shadowLevels = new byte[4][105][105];
         SceneBuilder.lightMap = new int[105][105];
         SceneBuilder.tileSums = new int[104];
         IntList.sumSat = new int[104];
         StructDefinition.cachedIntIds = new int[104];
         SceneIntCache.sumChroma = new int[104];
         MapRegion4.tileFlags = new int[104];
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hx.ax()");
      }
   }

   /**
    * Queues a CODE_79 frame on the current connection. Nothing is sent when there is no connection
    * or it has no socket output. While a connection exists, a guard of 45 or more throws
    * IllegalStateException.
    */
   static void sendPacket(byte guard) {
      try {
         OutgoingConnection connection = client.connection;
         if (connection != null) {
            if (guard >= 45) {
               throw new IllegalStateException();
            }

            SeededRandom output = connection.socketOutput;
            if (output != null) {
               PooledCache frame = BitTables.createFrame(EnumCode.CODE_79, output, 2085578062);
               // The display mode, canvas width, last sequence fixes the frame layout sent (5 bytes).
               frame.table.writeByte(StringConstants.getDisplayMode(803382620), 1364546391);
               frame.table.writeShortBE(SettingsIds.canvasWidth * -804048179, -1293278929);
               frame.table.writeShortBE(PositionEntry.lastSequence * 187651697, 227563328);
               connection.queuePacket(frame, (byte)-82);
               return;
            }

            if (guard >= 45) {
               throw new IllegalStateException();
            }
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hx.be()");
      }
   }
}
