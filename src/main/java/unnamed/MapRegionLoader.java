/*
 * Builds the terrain and object scene for one world view on a background thread. startLoad submits
 * the loader to a shared single-thread executor, and run calls tryLoad every 20 ms until it
 * returns true. tryLoad first fetches the landscape and location files for every region in
 * regionData.tileWindow and waits until the object and floor definitions those files need are
 * loaded. It then decodes heights, settings and floor ids into padded per-tile arrays and adds
 * objects to collision maps. Finally it blends colours into scene tiles, lights them, and hands
 * the finished scene to the client and the draw callbacks.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.runelite.api.events.PreMapLoad;
import net.runelite.api.hooks.DrawCallbacks;

public class MapRegionLoader implements Runnable {
   private static final boolean assertionsDisabled = true;
   public static Thread loaderThread;
   /**
    * All loaders share this one executor, so loads run one at a time on a single daemon thread;
    * the thread factory also records that thread in loaderThread as it creates it.
    */
   public static final ExecutorService loadExecutor = Executors.newSingleThreadExecutor(runnable -> {
      Thread thread = new Thread(runnable, "Map Loader");
      loaderThread = thread;
      thread.setDaemon(true);
      return thread;
   });
   /**
    * Set only by startLoad; isFinished and awaitLoad dereference it, so calling either before
    * startLoad throws NullPointerException.
    */
   public Future loadTask;
   public final WorldView2 regionDefinition;
   public final TileMap3 regionData;
   public final int regionWidth;
   public final int regionHeight;
   /**
    * Padded sizes add padding tiles on each side, so local tile (x, y) lives at index (x +
    * padding, y + padding) in every padded array.
    */
   public final int paddedWidth;
   public final int paddedHeight;
   public final int padding;
   /**
    * Scene bounds in local tile coordinates reach borderSize * 8 tiles past the region on each
    * side: with borderSize 2, minX is -16 and maxX is the region width plus 16.
    */
   public final int borderSize;
   /**
    * Chunk coordinates of the view centre, set by the caller before startLoad; tryLoad shifts them
    * right by 3 to get 64-tile region coordinates.
    */
   public int centerX;
   public int centerY;
   /**
    * World tile coordinate of local (0, 0); tryLoad subtracts it from each region's base (regionX
    * * 64, regionY * 64) to get local coordinates.
    */
   public int originX;
   public int originY;
   /** The view's plane when the load was queued, put back on the view once it is done. */
   public int plane;
   public final int minX;
   public final int minY;
   public final int maxX;
   public final int maxY;
   public final DrawCallbacks drawCallbacks;
   public int loadCounter;
   /**
    * Allocated fresh in each successful tryLoad with one extra row and column, because a tile's
    * four corner heights run to index x + 1 and y + 1.
    */
   public int[][][] tileHeights;
   /**
    * Per-tile flag byte written by decodeTile: bit 1 makes buildScene block walking, and bit 2 on
    * plane 1 moves that column's collision and objects down one level and makes buildScene call
    * linkBelow.
    */
   public byte[][][] tileSettings;
   public CollisionMap2[] collisionMaps;
   /**
    * Parallel to regionData.tileWindow; a null entry means the file is not yet delivered or does
    * not exist, and tryLoad fills only null entries on each retry.
    */
   public final byte[][] landscapeData;
   public final byte[][] locationData;
   public short[][][] overlayIds;
   public short[][][] underlayIds;
   public byte[][][] overlayShapes;
   public byte[][][] overlayRotations;
   /**
    * Unpadded copies made at the very end of tryLoad, sized to the region alone.
    */
   public int[][][] heightsCopy;
   public byte[][][] settingsCopy;
   public final int[][][] tileHeightSamples;
   public Camera scene;
   /**
    * Per-vertex shadow strength per plane; smoothHeights writes 127 on plane 0, and buildScene
    * subtracts a weighted sum of it from the light value.
    */
   public final byte[][][] shadows;
   /**
    * Light values for the plane that buildScene is handling; the same array is reused for each
    * plane.
    */
   public final int[][] ambientValues;
   /**
    * Holds at most 64 decoded floor definitions, keyed by id; getUnderlay fills it and getOverlay
    * reads from overlayCache the same way.
    */
   public LruCache2 floorCache = new LruCache2(64);
   public LruCache2 overlayCache = new LruCache2(64);
   public NodeDeque loadQueue = new NodeDeque();
   /**
    * One entry per padded row: running totals of hue, saturation, lightness and hue multiplier
    * over the current window of columns, with sumCounts holding the number of tiles counted.
    */
   public final int[] sumLightA;
   public final int[] sumLightB;
   public final int[] sumLightC;
   public final int[] sumLightD;
   public final int[] sumCounts;

   public MapRegionLoader(DrawCallbacks drawCallbacks, int borderSize, WorldView2 regionDefinition, TileMap3 regionData) {
      if(!assertionsDisabled && borderSize != 0 && !regionDefinition.isTopLevel()) {
         UtilityHolder.forbidInstantiation();
         throw null;
      } else {
         this.drawCallbacks = drawCallbacks;
         this.regionWidth = regionDefinition.sizeX * 1914949187;
         this.regionHeight = regionDefinition.sizeY * -184666743;
         byte padding;
         // Top-level views get 40 tiles of padding on every side and other views none, so only
         // top-level arrays can hold tiles beyond the region's edge.
         if(regionDefinition.isTopLevel()) {
            padding = 40;
         } else {
            padding = 0;
         }

         // With padding 40, a region width of 104 gives a padded width of 184.
         this.paddedWidth = regionDefinition.sizeX * 1914949187 + padding * 2;
         this.paddedHeight = regionDefinition.sizeY * -184666743 + padding * 2;
         this.padding = padding;
         this.borderSize = borderSize;
         this.minX = borderSize * -8;
         this.minY = borderSize * -8;
         this.maxX = regionDefinition.sizeX * 1914949187 + borderSize * 8;
         this.maxY = regionDefinition.sizeY * -184666743 + borderSize * 8;
         this.regionDefinition = regionDefinition;
         this.regionData = regionData;
         this.landscapeData = new byte[regionData.tileWindow.length][];
         this.locationData = new byte[regionData.tileWindow.length][];
         // Vertex arrays need one more entry than the number of tiles in each direction to hold
         // the far corner.
         this.tileHeightSamples = new int[4][this.paddedWidth + 1][this.paddedHeight + 1];
         this.shadows = new byte[4][this.paddedWidth + 1][this.paddedHeight + 1];
         this.ambientValues = new int[this.paddedWidth + 1][this.paddedHeight + 1];
         this.sumLightA = new int[this.paddedHeight];
         this.sumLightB = new int[this.paddedHeight];
         this.sumLightC = new int[this.paddedHeight];
         this.sumLightD = new int[this.paddedHeight];
         this.sumCounts = new int[this.paddedHeight];
      }
   }

   /**
    * Scales the 7-bit lightness field of a packed colour by lightness / 128, clamps it to 2..126
    * and keeps the upper bits. For example, hsl 3392 with lightness 96 gives 64 * 96 / 128 = 48,
    * so the result is 3328 + 48 = 3376. An input of -1 returns only the clamped lightness, and -2
    * returns a fixed marker value.
    */
   public static int adjustLightness(int hsl, int lightness) {
      if(hsl == -2) {
         return 12345678;
      } else if(hsl == -1) {
         if(lightness < 2) {
            lightness = 2;
         } else if(lightness > 126) {
            lightness = 126;
         }

         return lightness;
      } else {
         lightness = (hsl & 127) * lightness / 128;
         if(lightness < 2) {
            lightness = 2;
         } else if(lightness > 126) {
            lightness = 126;
         }

         return (hsl & 65408) + lightness;
      }
   }

   /**
    * Gives the rotated chunk-local y of an object's origin tile, swapping the footprint sizes for
    * odd orientations. For rotation 1 at x 2 with a footprint width of 2, the result is 7 - 2 - 1
    * = 4, so the whole footprint still fits inside the 8x8 chunk.
    */
   public static int rotateObjectY(int x, int y, int rotation, int sizeX, int sizeY, int orientation) {
      if((orientation & 1) == 1) {
         int swap = sizeY;
         sizeY = sizeX;
         sizeX = swap;
      }

      rotation &= 3;
      return rotation == 0?y:(rotation == 1?7 - x - (sizeX - 1):(rotation == 2?7 - y - (sizeY - 1):x));
   }

   public static int sampleNoise(int x, int y, int scale) {
      return Interpolation.bilinearSample(x, y, scale, (byte)-97);
   }

   /**
    * Adds three noise octaves sampled at scales 4, 2 and 1, each centred on 128, with weights 1,
    * 1/2 and 1/4. The sum is scaled by 0.3, offset by 35 and clamped to 10..60. When all three
    * samples are 128 the sum is 0, the height is 35, and decodeTile stores it as -35 * 8 = -280.
    */
   public static int noiseHeight(int x, int y) {
      int height = (int)((double)(sampleNoise(x + 45365, y + 91923, 4) - 128 + (sampleNoise(x + 10294, y + 37821, 2) - 128 >> 1) + (sampleNoise(x, y, 1) - 128 >> 2)) * 0.3D) + 35;
      if(height < 10) {
         height = 10;
      } else if(height > 60) {
         height = 60;
      }

      return height;
   }

   /**
    * Rotates a chunk-local x by quarter turns within an 8x8 chunk. rotateTileY is the matching y
    * rule, so rotation 1 maps (x, y) to (y, 7 - x): local (1, 3) lands on (3, 6).
    */
   public static int rotateTileX(int x, int y, int rotation) {
      rotation &= 3;
      return rotation == 0?x:(rotation == 1?y:(rotation == 2?7 - x:7 - y));
   }

   /**
    * Works like adjustLightness, except that -1 is the only special input and returns the fixed
    * marker value.
    */
   public static int clampLightness(int hsl, int lightness) {
      if(hsl == -1) {
         return 12345678;
      } else {
         lightness = (hsl & 127) * lightness / 128;
         if(lightness < 2) {
            lightness = 2;
         } else if(lightness > 126) {
            lightness = 126;
         }

         return (hsl & 65408) + lightness;
      }
   }

   public static void addLocation(WorldView2 worldView, int plane, int x, int y, int objectId, int orientation, int type, CollisionMap2 collisionMap) {
      BoundedArea.addLocation(worldView, plane, x, y, objectId, orientation, type, collisionMap, (byte)-50);
   }

   public static void logError(String message, Throwable throwable) {
      ClientScript.logClientError(message, throwable, -1440106240);
   }

   /**
    * Halves the saturation once for each lightness threshold passed (179, 192, 217, 243). It then
    * packs hue / 4 from bit 10, saturation / 32 into bits 7 to 9 and lightness / 2 into the low 7
    * bits. For example, hue 100, saturation 200 and lightness 200 halve the saturation twice to
    * 50, giving 25600 + 128 + 100 = 25828.
    */
   public static int packHsl(int hue, int saturation, int lightness) {
      if(lightness > 179) {
         saturation /= 2;
      }

      if(lightness > 192) {
         saturation /= 2;
      }

      if(lightness > 217) {
         saturation /= 2;
      }

      if(lightness > 243) {
         saturation /= 2;
      }

      return (saturation / 32 << 7) + (hue / 4 << 10) + lightness / 2;
   }

   public static int rotateTileY(int x, int y, int rotation) {
      rotation &= 3;
      return rotation == 0?y:(rotation == 1?7 - x:(rotation == 2?7 - y:x));
   }

   /**
    * Swaps the sizes when the orientation is even, the opposite of rotateObjectY. Rotation 2
    * therefore subtracts the footprint's extent along x and rotation 3 its extent along y. For a
    * 2x1 object at orientation 0, rotation 2 and x 3, the result is 7 - 3 - 1 = 3.
    */
   public static int rotateObjectX(int x, int y, int rotation, int sizeX, int sizeY, int orientation) {
      if((orientation & 1) != 1) {
         int swap = sizeY;
         sizeY = sizeX;
         sizeX = swap;
      }

      rotation &= 3;
      return rotation == 0?x:(rotation == 1?y:(rotation == 2?7 - x - (sizeY - 1):7 - y - (sizeX - 1)));
   }

   /**
    * Walks the inclusive vertex rectangle, so width 64 covers 65 columns. Each vertex inside the
    * scene bounds gets full plane-0 shadow, and each edge vertex copies the height of its
    * neighbour just outside the rectangle. Edges are checked in the order west, east, south,
    * north, so at a corner the later y-edge copy overwrites the x-edge copy.
    */
   public void smoothHeights(int startX, int startY, int width, int height) {
      for(int y = startY; y <= startY + height; ++y) {
         for(int x = startX; x <= startX + width; ++x) {
            if(x >= this.minX && x < this.maxX && y >= this.minY && y < this.maxY) {
               int paddedX = x + this.padding;
               int paddedY = y + this.padding;
               this.shadows[0][paddedX][paddedY] = 127;
               if(startX == x && x > 0) {
                  this.tileHeights[0][paddedX][paddedY] = this.tileHeights[0][paddedX - 1][paddedY];
               }

               if(startX + width == x && x < this.paddedWidth - 1) {
                  this.tileHeights[0][paddedX][paddedY] = this.tileHeights[0][paddedX + 1][paddedY];
               }

               if(startY == y && y > 0) {
                  this.tileHeights[0][paddedX][paddedY] = this.tileHeights[0][paddedX][paddedY - 1];
               }

               if(startY + height == y && y < this.paddedHeight - 1) {
                  this.tileHeights[0][paddedX][paddedY] = this.tileHeights[0][paddedX][paddedY + 1];
               }
            }
         }
      }

   }

   /**
    * First clears a collision flag on every walkable tile of the 64x64 region on all four planes.
    * It then decodes 4 * 64 * 64 tile records in plane, x, y order, which is the order they appear
    * in the stream. Every record must be read, even for tiles outside the bounds, or every tile
    * after it would be misaligned.
    */
   public void loadLandscape(byte[] data, int baseX, int baseY, int originX, int originY, CollisionMap2[] maps) {
      if(!assertionsDisabled && maps == null) {
         UtilityHolder.forbidInstantiation();
      } else {
         int plane;
         int x;
         for(plane = 0; plane < 4; ++plane) {
            for(x = baseX; x < baseX + 64; ++x) {
               for(int y = baseY; y < baseY + 64; ++y) {
                  if(maps[plane].isWalkable(x, y)) {
                     maps[plane].clearFlagsDefault(x, y, 1073741824);
                  }
               }
            }
         }

         PacketBuffer4 buffer = new PacketBuffer4(data);

         for(plane = 0; plane < 4; ++plane) {
            for(x = 0; x < 64; ++x) {
               for(int y = 0; y < 64; ++y) {
                  // The last two arguments are absolute world coordinates, which decodeTile feeds
                  // to the noise function when a tile has no explicit height.
                  this.decodeTile(buffer, plane, x + baseX, y + baseY, originX + x + baseX, originY + y + baseY, 0);
               }
            }
         }

      }
   }

   /**
    * Removes the padding, so the copy's [x][y] is local tile (x, y).
    */
   public byte[][][] copyTileSettings() {
      byte[][][] copy = new byte[4][this.regionWidth][this.regionHeight];

      for(int plane = 0; plane < 4; ++plane) {
         for(int x = 0; x < this.regionWidth; ++x) {
            for(int y = 0; y < this.regionHeight; ++y) {
               copy[plane][x][y] = this.tileSettings[plane][x + this.padding][y + this.padding];
            }
         }
      }

      return copy;
   }

   public void buildScene() {
      int plane;
      // First pass: tiles with settings bit 1 are marked unwalkable. Bridge columns move to the
      // level below, and on plane 0 that gives level -1, so no collision map is touched.
      for(plane = 0; plane < 4; ++plane) {
         for(int x = 0; x < this.regionWidth; ++x) {
            for(int y = 0; y < this.regionHeight; ++y) {
               if((this.tileSettings[plane][x + this.padding][y + this.padding] & 1) == 1) {
                  int level = plane;
                  if((this.tileSettings[1][x + this.padding][y + this.padding] & 2) == 2) {
                     level = plane - 1;
                  }

                  if(level >= 0) {
                     this.collisionMaps[level].setNoWalkAt(x, y);
                  }
               }
            }
         }
      }

      // This is the length of the light vector (-50, -10, -50), which buildScene later passes to
      // applyLighting: sqrt(5100) truncates to 71, and 71 * 768 >> 8 = 213.
      int lightMagnitude = (int)Math.sqrt((double)5100.0F) * 768 >> 8;

      for(plane = 0; plane < 4; ++plane) {
         byte[][] planeShadows = this.shadows[plane];

         // per-vertex light from the terrain normal minus the surrounding shadow
         for(int y = 1; y < this.scene.sizeY - 1; ++y) {
            for(int x = 1; x < this.scene.sizeX - 1; ++x) {
               // The normal comes from central height differences; adding 65536 (256 squared)
               // makes the vertical part 256 before normalising. On flat ground the length is 256
               // and normalY is 256, so light is -2560 / 213 + 96 = -12 + 96 = 84. The loop starts
               // and stops one short of each edge, so the outer ring of ambientValues is never
               // written and stays 0.
               int dx = this.tileHeights[plane][x + 1][y] - this.tileHeights[plane][x - 1][y];
               int dy = this.tileHeights[plane][x][y + 1] - this.tileHeights[plane][x][y - 1];
               int length = (int)Math.sqrt((double)(dy * dy + dx * dx + 65536));
               int normalX = (dx << 8) / length;
               int normalY = 65536 / length;
               int normalZ = (dy << 8) / length;
               int light = (normalZ * -50 + normalX * -50 + normalY * -10) / lightMagnitude + 96;
               // The shadow is weighted 1/2 at the vertex itself, 1/4 at the x - 1 and y - 1
               // neighbours and 1/8 at the x + 1 and y + 1 neighbours.
               int shadow = (planeShadows[x][y + 1] >> 3) + (planeShadows[x - 1][y] >> 2) + (planeShadows[x][y - 1] >> 2) + (planeShadows[x + 1][y] >> 3) + (planeShadows[x][y] >> 1);
               this.ambientValues[x][y] = light - shadow;
            }
         }

         // The column totals must start at zero for each plane, because the sliding window only
         // adds and subtracts.
         for(int y = 0; y < this.paddedHeight; ++y) {
            this.sumLightA[y] = 0;
            this.sumLightB[y] = 0;
            this.sumLightC[y] = 0;
            this.sumLightD[y] = 0;
            this.sumCounts[y] = 0;
         }

         // blend underlay colours over a sliding 11x11 window
         for(int x = -5; x < this.paddedWidth + 5; ++x) {
            for(int y = 0; y < this.paddedHeight; ++y) {
               // Each column enters at step c - 5 and leaves at step c + 5, so after step x every
               // sumLight[y] covers columns x - 4 through x + 5. The colour blend reads overlayIds
               // and looks them up through getUnderlay.
               int addX = x + 5;
               if(addX >= 0 && addX < this.paddedWidth) {
                  int id = this.overlayIds[plane][addX][y] & 0x7fff;
                  if(id > 0) {
                     TileMap underlay = this.getUnderlay(id - 1);
                     this.sumLightA[y] += underlay.getHue();
                     this.sumLightB[y] += underlay.getSaturation();
                     this.sumLightC[y] += underlay.getLightness();
                     this.sumLightD[y] += TileMap.getHueMultiplier(underlay);
                     ++this.sumCounts[y];
                  }
               }

               int removeX = x - 5;
               if(removeX >= 0 && removeX < this.paddedWidth) {
                  int id = this.overlayIds[plane][removeX][y] & 0x7fff;
                  if(id > 0) {
                     TileMap underlay = this.getUnderlay(id - 1);
                     this.sumLightA[y] -= underlay.getHue();
                     this.sumLightB[y] -= underlay.getSaturation();
                     this.sumLightC[y] -= underlay.getLightness();
                     this.sumLightD[y] -= TileMap.getHueMultiplier(underlay);
                     --this.sumCounts[y];
                  }
               }
            }

            // Only interior columns make tiles. The inner loop slides over rows the same way, so
            // at row y it totals the block of columns x - 4..x + 5 by rows y - 4..y + 5.
            if(x >= 1 && x < this.paddedWidth - 1) {
               int hue = 0;
               int saturation = 0;
               int lightness = 0;
               int hueMultiplier = 0;
               int count = 0;

               for(int y = -5; y < this.paddedHeight + 5; ++y) {
                  int addY = y + 5;
                  if(addY >= 0 && addY < this.paddedHeight) {
                     hue += this.sumLightA[addY];
                     saturation += this.sumLightB[addY];
                     lightness += this.sumLightC[addY];
                     hueMultiplier += this.sumLightD[addY];
                     count += this.sumCounts[addY];
                  }

                  int removeY = y - 5;
                  if(removeY >= 0 && removeY < this.paddedHeight) {
                     hue -= this.sumLightA[removeY];
                     saturation -= this.sumLightB[removeY];
                     lightness -= this.sumLightC[removeY];
                     hueMultiplier -= this.sumLightD[removeY];
                     count -= this.sumCounts[removeY];
                  }

                  // In low-memory mode a tile is skipped unless plane 0 has bit 2 set or the
                  // tile's own bit 16 is clear. The lowest plane that reaches this point is kept
                  // for setMinLevel later.
                  if(y >= 1 && y < this.paddedHeight - 1 && (!client.lowMemory || (this.tileSettings[0][x][y] & 2) != 0 || (this.tileSettings[plane][x][y] & 16) == 0)) {
                     if(plane < SceneBuilder.lowestPlane * 908921901) {
                        SceneBuilder.lowestPlane = plane * -727637083;
                     }

                     int overlayId = this.overlayIds[plane][x][y] & 0x7fff;
                     int underlayId = this.underlayIds[plane][x][y] & 0x7fff;
                     // A tile with neither id set adds nothing, although finishTile still runs
                     // over it later.
                     if(overlayId > 0 || underlayId > 0) {
                        int heightSw = this.tileHeights[plane][x][y];
                        int heightSe = this.tileHeights[plane][x + 1][y];
                        int heightNe = this.tileHeights[plane][x + 1][y + 1];
                        int heightNw = this.tileHeights[plane][x][y + 1];
                        int lightSw = this.ambientValues[x][y];
                        int lightSe = this.ambientValues[x + 1][y];
                        int lightNe = this.ambientValues[x + 1][y + 1];
                        int lightNw = this.ambientValues[x][y + 1];
                        int baseColor;
                        // A hue weighted by the multipliers, and a plain average of saturation and
                        // lightness. The count is at least 1 here, because this tile's own nonzero
                        // id lies inside the window.
                        if(overlayId > 0) {
                           baseColor = packHsl(hue * 256 / hueMultiplier, saturation / count, lightness / count);
                        } else {
                           // Without a blended colour the base stays -1, and clampLightness then
                           // turns each corner into the fixed marker value.
                           baseColor = -1;
                        }

                        int minimapColor;
                        if(baseColor != -1) {
                           // The minimap colour is the base colour at lightness 96, looked up in
                           // the HSL palette.
                           minimapColor = Rasterizer2.hslPalette[clampLightness(baseColor, 96)];
                        } else {
                           minimapColor = 0;
                        }

                        int colorSw;
                        int colorSe;
                        int colorNe;
                        int colorNw;
                        int overlayColorNw;
                        int overlayMinimapColor;
                        int shape;
                        byte rotation;
                        int texture;
                        int overlayColorSw;
                        int overlayColorSe;
                        int overlayColorNe;
                        // Without a shaped layer the tile uses only the blended corner colours,
                        // with shape 0 and no texture.
                        if(underlayId == 0) {
                           colorSw = clampLightness(baseColor, lightSw);
                           colorSe = clampLightness(baseColor, lightSe);
                           colorNe = clampLightness(baseColor, lightNe);
                           colorNw = clampLightness(baseColor, lightNw);
                           overlayColorNw = 0;
                           overlayMinimapColor = 0;
                           shape = 0;
                           rotation = 0;
                           texture = -1;
                           overlayColorSw = 0;
                           overlayColorSe = 0;
                           overlayColorNe = 0;
                        } else {
                           // The shape is stored plus one, so 0 stays free to mean no shaped
                           // layer.
                           shape = this.overlayShapes[plane][x][y] + 1;
                           rotation = this.overlayRotations[plane][x][y];
                           ColorScheme2 overlay = this.getOverlay(underlayId - 1);
                           texture = overlay.getAuxIndex();
                           int defaultColor;
                           int overlayColor;
                           // A textured layer takes its minimap colour from the texture and uses
                           // overlayColor -1, so adjustLightness yields only the clamped light. A
                           // matching primary index makes both colours -2, which means no minimap
                           // colour and the marker value for the corners.
                           if(texture >= 0) {
                              defaultColor = DataReader.sharedStream.getDefaultColor(texture);
                              overlayColor = -1;
                           } else if(overlay.getPrimaryIndex() == 16711935) {
                              defaultColor = -2;
                              overlayColor = -2;
                              texture = -1;
                           } else {
                              defaultColor = packHsl(CacheWriteTask.hueOf(overlay), overlay.getBaseSaturation(), overlay.getBaseLightness());
                              overlayColor = defaultColor;
                           }

                           overlayMinimapColor = defaultColor != -2?Rasterizer2.hslPalette[adjustLightness(defaultColor, 96)]:0;
                           // A secondary colour, when present, overrides the minimap colour only.
                           if(overlay.getSecondaryIndex() != -1) {
                              int secondaryColor = packHsl(overlay.getSecondaryHue(), overlay.getSecondarySaturation(), overlay.getSecondaryLightness());
                              overlayMinimapColor = Rasterizer2.hslPalette[adjustLightness(secondaryColor, 96)];
                           }

                           colorSw = clampLightness(baseColor, lightSw);
                           colorSe = clampLightness(baseColor, lightSe);
                           colorNe = clampLightness(baseColor, lightNe);
                           colorNw = clampLightness(baseColor, lightNw);
                           overlayColorSw = adjustLightness(overlayColor, lightSw);
                           overlayColorSe = adjustLightness(overlayColor, lightSe);
                           overlayColorNe = adjustLightness(overlayColor, lightNe);
                           overlayColorNw = adjustLightness(overlayColor, lightNw);
                        }

                        this.scene.addTile(plane, x, y, shape, rotation, texture, heightSw, heightSe, heightNe, heightNw, colorSw, colorSe, colorNe, colorNw, overlayColorSw, overlayColorSe, overlayColorNe, overlayColorNw, minimapColor, overlayMinimapColor);
                     }
                  }
               }
            }
         }

         // finishTile runs for every interior tile only after all of this plane's tiles have been
         // added.
         for(int y = 1; y < this.paddedHeight - 1; ++y) {
            for(int x = 1; x < this.paddedWidth - 1; ++x) {
               this.scene.finishTile(plane, x, y, 0);
            }
         }
      }

      // The lighting call uses the same vector whose length gave lightMagnitude.
      this.scene.applyLighting(-50, -10, -50);

      // This pass uses padded indices directly, covering the whole padded area.
      for(int x = 0; x < this.paddedWidth; ++x) {
         for(int y = 0; y < this.paddedHeight; ++y) {
            if((this.tileSettings[1][x][y] & 2) == 2) {
               this.scene.linkBelow(x, y);
            }
         }
      }

   }

   /**
    * Used for instanced chunks that have no template data. It zeroes the 8x8 block of heights,
    * then copies the west and south neighbours' heights into the block's first column and first
    * row, starting from index 1. The corner takes the first nonzero height from the west, south or
    * south-west neighbour. The x > 0 and y > 0 checks apply to padded coordinates.
    */
   public void resetTileHeights(int plane, int x, int y) {
      x += this.padding;
      y += this.padding;

      int i;
      int j;
      for(i = 0; i < 8; ++i) {
         for(j = 0; j < 8; ++j) {
            this.tileHeights[plane][x + i][y + j] = 0;
         }
      }

      if(x > 0) {
         for(i = 1; i < 8; ++i) {
            this.tileHeights[plane][x][i + y] = this.tileHeights[plane][x - 1][i + y];
         }
      }

      if(y > 0) {
         for(i = 1; i < 8; ++i) {
            this.tileHeights[plane][x + i][y] = this.tileHeights[plane][x + i][y - 1];
         }
      }

      if(x > 0 && this.tileHeights[plane][x - 1][y] != 0) {
         this.tileHeights[plane][x][y] = this.tileHeights[plane][x - 1][y];
      } else if(y > 0 && this.tileHeights[plane][x][y - 1] != 0) {
         this.tileHeights[plane][x][y] = this.tileHeights[plane][x][y - 1];
      } else if(x > 0 && y > 0 && this.tileHeights[plane][x - 1][y - 1] != 0) {
         this.tileHeights[plane][x][y] = this.tileHeights[plane][x - 1][y - 1];
      }

   }

   /**
    * One more than the region in each direction, so the copy holds every corner vertex.
    */
   public int[][][] copyHeights() {
      int[][][] copy = new int[4][this.regionWidth + 1][this.regionHeight + 1];

      for(int plane = 0; plane < 4; ++plane) {
         for(int x = 0; x < this.regionWidth + 1; ++x) {
            for(int y = 0; y < this.regionHeight + 1; ++y) {
               copy[plane][x][y] = this.tileHeights[plane][x + this.padding][y + this.padding];
            }
         }
      }

      return copy;
   }

   public boolean tryLoad() {
      // Archive 5 holds the map files: the group is the region id, file 0 is the landscape and
      // file 1 the locations. A region whose group has no file ids counts as absent, not missing,
      // and its entry just stays null.
      GameContext mapArchive = client.archives[5];
      int missing = 0;

      for(int index = 0; index < this.regionData.tileWindow.length; ++index) {
         int regionId = this.regionData.tileWindow[index];
         if(regionId != -1) {
            // Only null entries are requested, so each retry fetches just the files still
            // outstanding.
            if(this.landscapeData[index] == null) {
               boolean exists = mapArchive.getFileIds(regionId) != null;
               this.landscapeData[index] = mapArchive.loadData(regionId, 0);
               if(exists && this.landscapeData[index] == null) {
                  ++missing;
               }
            }

            if(this.locationData[index] == null) {
               boolean exists = mapArchive.getFileIds(regionId) != null;
               this.locationData[index] = mapArchive.loadData(regionId, 1);
               if(exists && this.locationData[index] == null) {
                  ++missing;
               }
            }
         }
      }

      // Returning false makes run sleep 20 ms and call again; the arrays built below are not
      // touched until every file is present.
      if(missing > 0) {
         return false;
      } else {
         boolean ready = true;

         // Every location file is checked without stopping early, so the definitions for all
         // regions get requested on the same pass.
         for(int index = 0; index < this.landscapeData.length; ++index) {
            byte[] locations = this.locationData[index];
            if(locations != null) {
               int regionId = this.regionData.tileWindow[index];
               ready &= this.isLoaded(locations, (regionId >> 8) * 64 - this.originX, (regionId & 255) * 64 - this.originY);
            }
         }

         // So must the floor definitions (config group 1) that getUnderlay reads.
         ready &= client.archives[2].isLoaded(1, 0);
         if(!ready) {
            return false;
         } else {
            // Everything from here on runs once per successful call and allocates fresh arrays and
            // a new scene.
            this.tileHeights = new int[4][this.paddedWidth + 1][this.paddedHeight + 1];
            this.scene = new Camera(this.regionDefinition == IntSetting.instance, 4, this.paddedWidth, this.paddedHeight, GeometryUtil.lazyCache.value * 1511174579, DrawOptions.current, this.tileHeights);
            this.scene.worldViewId = this.regionDefinition.id * 210542743;
            // Scene tiles cover only the unpadded region.
            this.scene.tiles = new SceneTile[4][this.regionWidth][this.regionHeight];
            this.scene.padding = this.padding;
            this.scene.minX = this.minX;
            this.scene.maxX = this.maxX;
            this.scene.minY = this.minY;
            this.scene.maxY = this.maxY;
            this.scene.built = false;
            this.collisionMaps = new CollisionMap2[4];

            for(int plane = 0; plane < 4; ++plane) {
               this.collisionMaps[plane] = new CollisionMap2(this.regionWidth, this.regionHeight, !this.regionDefinition.isTopLevel());
            }

            this.tileSettings = new byte[4][this.paddedWidth][this.paddedHeight];
            // Reset before buildScene, which can only lower it.
            SceneBuilder.lowestPlane = 978372815;
            this.overlayIds = new short[4][this.paddedWidth][this.paddedHeight];
            this.underlayIds = new short[4][this.paddedWidth][this.paddedHeight];
            this.overlayShapes = new byte[4][this.paddedWidth][this.paddedHeight];
            this.overlayRotations = new byte[4][this.paddedWidth][this.paddedHeight];
            // The scene shares these arrays, so values that decodeTile writes later are what the
            // scene sees.
            this.scene.overlayIds = this.overlayIds;
            this.scene.underlayIds = this.underlayIds;
            this.scene.overlayShapes = this.overlayShapes;
            this.scene.tileSettings = this.tileSettings;
            this.scene.baseX = this.originX;
            this.scene.baseY = this.originY;
            // regionData.loading chooses the instanced path, which copies template chunks instead
            // of whole regions.
            boolean instanced = this.scene.instanced = this.regionData.loading;
            this.scene.instanceTiles = this.regionData.tiles;
            this.scene.regionIds = this.regionData.tileWindow;
            if(!instanced) {
               // regions around the view that lie outside the inner 13x13 chunk area
               int range = this.borderSize + 6;
               // For example, with centerX 400 and borderSize 2, range is 8: the outer span is
               // regions 49 to 51 and the inner span is 49 to 50, so column 51 is outer.
               int minRegionX = this.centerX - range >> 3;
               int maxRegionX = this.centerX + range >> 3;
               int minRegionY = this.centerY - range >> 3;
               int maxRegionY = range + this.centerY >> 3;
               int innerMinX = this.centerX - 6 >> 3;
               int innerMaxX = this.centerX + 6 >> 3;
               int innerMinY = this.centerY - 6 >> 3;
               int innerMaxY = this.centerY + 6 >> 3;
               int outerCount = 0;

               // The outer regions are counted first to size the arrays, then visited again in the
               // same order to fill them.
               for(int regionX = minRegionX; regionX <= maxRegionX; ++regionX) {
                  for(int regionY = minRegionY; regionY <= maxRegionY; ++regionY) {
                     if(regionX < innerMinX || regionX > innerMaxX || regionY < innerMinY || regionY > innerMaxY) {
                        ++outerCount;
                     }
                  }
               }

               int[] outerIds = new int[outerCount];
               byte[][] outerLandscapes = new byte[outerCount][];
               byte[][] outerLocations = new byte[outerCount][];
               boolean[] outerPresent = new boolean[outerCount];
               int outerIndex = 0;

               for(int regionX = minRegionX; regionX <= maxRegionX; ++regionX) {
                  for(int regionY = minRegionY; regionY <= maxRegionY; ++regionY) {
                     if(regionX < innerMinX || regionX > innerMaxX || regionY < innerMinY || regionY > innerMaxY) {
                        // A region id puts regionX in the high bits and regionY in the low 8 bits;
                        // later code reverses this with >> 8 and & 255.
                        int regionId = regionY | regionX << 8;
                        outerIds[outerIndex] = regionId;
                        outerLandscapes[outerIndex] = mapArchive.loadData(regionId, 0);
                        byte[] locations = mapArchive.loadData(regionId, 1);
                        outerLocations[outerIndex] = locations;
                        int baseX = regionX * 64 - this.originX;
                        int baseY = regionY * 64 - this.originY;
                        // An outer region is used only if both files and all its definitions are
                        // ready now; unlike the tile window, a missing outer region does not cause
                        // a retry.
                        outerPresent[outerIndex] = outerLandscapes[outerIndex] != null && locations != null && this.isLoaded(locations, baseX, baseY);
                        ++outerIndex;
                     }
                  }
               }

               // Landscapes must be decoded before any objects are added, because adding objects
               // reads the bridge bit from tileSettings.
               for(int index = 0; index < this.landscapeData.length; ++index) {
                  byte[] landscape = this.landscapeData[index];
                  if(landscape != null) {
                     int regionId = this.regionData.tileWindow[index];
                     int baseX = (regionId >> 8 << 6) - this.originX;
                     int baseY = ((regionId & 255) << 6) - this.originY;
                     if(!assertionsDisabled && this.centerX * 8 - 48 != this.originX) {
                        UtilityHolder.forbidInstantiation();
                        return false;
                     }

                     if(!assertionsDisabled && this.centerY * 8 - 48 != this.originY) {
                        UtilityHolder.forbidInstantiation();
                        return false;
                     }

                     this.loadLandscape(landscape, baseX, baseY, this.originX, this.originY, this.collisionMaps);
                  }
               }

               for(int index = 0; index < outerCount; ++index) {
                  if(outerPresent[index]) {
                     int regionId = outerIds[index];
                     this.loadLandscape(outerLandscapes[index], (regionId >> 8 << 6) - this.originX, ((regionId & 255) << 6) - this.originY, this.originX, this.originY, this.collisionMaps);
                  }
               }

               // Regions without a landscape get flattened seams and full shadow, but only while
               // centerY is below 800.
               for(int index = 0; index < this.landscapeData.length; ++index) {
                  if(this.landscapeData[index] == null && this.centerY < 800) {
                     int regionId = this.regionData.tileWindow[index];
                     this.smoothHeights((regionId >> 8 << 6) - this.originX, ((regionId & 255) << 6) - this.originY, 64, 64);
                  }
               }

               for(int index = 0; index < outerCount; ++index) {
                  if(!outerPresent[index] && this.centerY < 800) {
                     int regionId = outerIds[index];
                     this.smoothHeights((regionId >> 8 << 6) - this.originX, ((regionId & 255) << 6) - this.originY, 64, 64);
                  }
               }

               client.processTasks();

               for(int index = 0; index < this.landscapeData.length; ++index) {
                  byte[] locations = this.locationData[index];
                  if(locations != null) {
                     int regionId = this.regionData.tileWindow[index];
                     int baseX = (regionId >> 8 << 6) - this.originX;
                     int baseY = ((regionId & 255) << 6) - this.originY;
                     this.addLandscapeObjects(this.regionDefinition, locations, baseX, baseY, this.collisionMaps);
                  }
               }

               for(int index = 0; index < outerCount; ++index) {
                  if(outerPresent[index]) {
                     int regionId = outerIds[index];
                     int baseX = (regionId >> 8 << 6) - this.originX;
                     int baseY = ((regionId & 255) << 6) - this.originY;
                     this.addLandscapeObjects(this.regionDefinition, outerLocations[index], baseX, baseY, this.collisionMaps);
                  }
               }

               client.finishObjectLoading();
               client.processTasks();
            } else {
               // Instanced maps are laid out in 8x8 chunks.
               int chunksX = this.regionWidth / 8;
               int chunksY = this.regionHeight / 8;

               for(int plane = 0; plane < 4; ++plane) {
                  for(int chunkX = 0; chunkX < chunksX; ++chunkX) {
                     for(int chunkY = 0; chunkY < chunksY; ++chunkY) {
                        int packed = this.regionData.tiles[plane][chunkX][chunkY];
                        boolean copied = false;
                        if(packed != -1) {
                           // template chunk: source plane, rotation and source chunk coordinates
                           int srcPlane = packed >> 24 & 3;
                           int rotation = packed >> 1 & 3;
                           int srcChunkX = packed >> 14 & 1023;
                           int srcChunkY = packed >> 3 & 2047;
                           // For example, source chunk (400, 450) gives region (50 << 8) + 56 =
                           // 12856, with a start tile of (0, 16) inside that region.
                           int srcRegionId = (srcChunkX / 8 << 8) + srcChunkY / 8;

                           for(int index = 0; index < this.regionData.tileWindow.length; ++index) {
                              if(this.regionData.tileWindow[index] == srcRegionId) {
                                 byte[] landscape = this.landscapeData[index];
                                 if(landscape != null) {
                                    // The last two arguments shift destination coordinates back to
                                    // source world coordinates, so noise heights match the
                                    // template: offsetX + chunkX * 8 = srcChunkX * 8.
                                    this.loadTileObject(landscape, plane, chunkX * 8, chunkY * 8, srcPlane, (srcChunkX & 7) * 8, (srcChunkY & 7) * 8, rotation, (srcChunkX - chunkX) * 8, (srcChunkY - chunkY) * 8);
                                    copied = true;
                                    break;
                                 }
                              }
                           }
                        }

                        // If a chunk has no template, or its source landscape is absent, its
                        // heights are filled in from its neighbours.
                        if(!copied) {
                           this.resetTileHeights(plane, chunkX * 8, chunkY * 8);
                        }
                     }
                  }
               }

               // This pass covers a fixed 13x13 chunk area on plane 0 and flattens the seams
               // around empty chunks.
               for(int chunkX = 0; chunkX < 13; ++chunkX) {
                  for(int chunkY = 0; chunkY < 13; ++chunkY) {
                     if(this.regionData.tiles[0][chunkX][chunkY] == -1) {
                        this.smoothHeights(chunkX * 8, chunkY * 8, 8, 8);
                     }
                  }
               }

               // Objects are placed in a second pass, after every chunk's tile settings are
               // decoded, because addLocations reads the bridge bit from them.
               for(int plane = 0; plane < 4; ++plane) {
                  for(int chunkX = 0; chunkX < chunksX; ++chunkX) {
                     for(int chunkY = 0; chunkY < chunksY; ++chunkY) {
                        int packed = this.regionData.tiles[plane][chunkX][chunkY];
                        if(packed != -1) {
                           int srcPlane = packed >> 24 & 3;
                           int rotation = packed >> 1 & 3;
                           int srcChunkX = packed >> 14 & 1023;
                           int srcChunkY = packed >> 3 & 2047;
                           int srcRegionId = (srcChunkX / 8 << 8) + srcChunkY / 8;

                           for(int index = 0; index < this.regionData.tileWindow.length; ++index) {
                              if(this.regionData.tileWindow[index] == srcRegionId) {
                                 byte[] locations = this.locationData[index];
                                 if(locations != null) {
                                    this.addLocations(this.regionDefinition, locations, plane, chunkX * 8, chunkY * 8, srcPlane, (srcChunkX & 7) * 8, (srcChunkY & 7) * 8, rotation, this.collisionMaps);
                                    break;
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }

            this.buildScene();
            // The definition cache is reset while holding its own lock; the model cache is reset
            // without one.
            synchronized(NamedObject.definitionCache) {
               NamedObject.definitionCache.reset();
            }

            NamedObject.modelCache.reset();
            if(this.regionDefinition.isTopLevel()) {
               boolean lowMemory = client.lowMemory;
               // In low-memory mode the scene's minimum level is the lowest plane that produced
               // tiles.
               this.scene.setMinLevel(lowMemory?SceneBuilder.lowestPlane * 908921901:0);
               if(!this.regionData.loading) {
                  int innerMinX = (this.centerX - 6) / 8;
                  int innerMaxX = (this.centerX + 6) / 8;
                  int innerMinY = (this.centerY - 6) / 8;
                  int innerMaxY = (this.centerY + 6) / 8;

                  // Calls requestFileAt for each region in the one-region ring just outside the
                  // inner area.
                  for(int regionX = innerMinX - 1; regionX <= innerMaxX + 1; ++regionX) {
                     for(int regionY = innerMinY - 1; regionY <= innerMaxY + 1; ++regionY) {
                        if(regionX < innerMinX || regionX > innerMaxX || regionY < innerMinY || regionY > innerMaxY) {
                           mapArchive.requestFileAt((regionX << 8) + regionY);
                        }
                     }
                  }
               }
            }

            this.scene.finishBuild();
            // These copies are taken after finishBuild and read the final padded arrays.
            this.heightsCopy = this.copyHeights();
            this.settingsCopy = this.copyTileSettings();
            // A view that is not top-level only goes to the two-argument loadScene; it is never
            // set as the client scene and no PreMapLoad event is posted for it.
            if(!this.regionDefinition.isTopLevel()) {
               DrawCallbacks callbacks = this.drawCallbacks;
               if(callbacks != null) {
                  callbacks.loadScene(this.regionDefinition, this.scene);
               }

               return true;
            }

            // Order for the top-level view: install the scene, post PreMapLoad, then call both
            // loadScene overloads when callbacks exist.
            client.setScene(this.scene);
            WidgetState.clientRef.getCallbacks().post(new PreMapLoad(this.regionDefinition, this.scene));
            DrawCallbacks callbacks = this.drawCallbacks;
            if(callbacks != null) {
               callbacks.loadScene(this.scene);
               this.drawCallbacks.loadScene(this.regionDefinition, this.scene);
            }

            return true;
         }
      }
   }

   /**
    * Walks a location stream without placing anything, and reports whether every object definition
    * it refers to is loaded. Object ids are deltas from -1, ending at 0. Each id's positions are
    * deltas minus one, also ending at 0, with the plane in bits 12 and up, x in bits 6 to 11 and y
    * in bits 0 to 5. For example, a first id delta of 5 gives id 4, and a position delta of 1
    * gives tile (0, 0) on plane 0.
    */
   public boolean isLoaded(byte[] data, int baseX, int baseY) {
      PacketBuffer4 buffer = new PacketBuffer4(data);
      int objectId = -1;
      boolean loaded = true;

      while(true) {
         int idDelta = buffer.readIntSmall();
         if(idDelta == 0) {
            return loaded;
         }

         objectId += idDelta;
         int position = 0;

         while(true) {
            int positionDelta = buffer.readSmartUnsignedBig();
            if(positionDelta == 0) {
               break;
            }

            position += positionDelta - 1;
            // The attribute byte must still be read, to keep the stream aligned.
            buffer.readUnsignedSmart();
            int x = baseX + (position >> 6 & 63);
            int y = baseY + (position & 63);
            // Instanced maps check every object; otherwise only objects strictly inside the
            // bounds, one tile in from each edge, are checked.
            if(this.regionData.loading || x > this.minX && y > this.minY && x < this.maxX - 1 && y < this.maxY - 1) {
               NamedObject definition = NamedObject.get(objectId);
               // When feature flag 16 is set, an object with transforms also needs every
               // transform's definition loaded.
               if((client.featureFlags & 16) != 0 && definition.transforms != null) {
                  if(!definition.isLoaded()) {
                     loaded = false;
                  }

                  for(int index = 0; index < definition.transforms.length; ++index) {
                     if(!NamedObject.get(definition.transforms[index]).isLoaded()) {
                        loaded = false;
                     }
                  }
               } else if(!definition.isLoaded()) {
                  loaded = false;
               }
            }
         }
      }
   }

   /**
    * On a miss it decodes file id of group 1 in archive 2 and stores the result in floorCache.
    */
   public TileMap getUnderlay(int id) {
      TileMap underlay = (TileMap)this.floorCache.get((long)id);
      if(underlay != null) {
         return underlay;
      } else {
         byte[] data = client.archives[2].loadData(1, id);
         underlay = new TileMap(new PacketBuffer4(data));
         CacheUtil.put(this.floorCache, underlay, (long)id);
         return underlay;
      }
   }

   /**
    * Blocks until the load finishes, then rethrows whatever get throws, such as ExecutionException
    * wrapping the loader's failure, without declaring it.
    */
   public void awaitLoad() {
      try {
         this.loadTask.get();
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Reads overlayCache and, on a miss, decodes file id of group 4 in archive 2.
    */
   public ColorScheme2 getOverlay(int id) {
      ColorScheme2 overlay = (ColorScheme2)this.overlayCache.get((long)id);
      if(overlay != null) {
         return overlay;
      } else {
         byte[] data = client.archives[2].loadData(4, id);
         return new ColorScheme2(new PacketBuffer4(data), id);
      }
   }

   @Override
   public void run() {
      try {
         // An interrupt during the sleep is swallowed, so the retries continue until tryLoad
         // succeeds or throws.
         while(!this.tryLoad()) {
            try {
               Thread.sleep(20L);
            } catch (InterruptedException e) {
               ;
            }
         }

      } catch (Throwable e) {
         // A failure is logged and then rethrown, so the future completes with it and awaitLoad
         // can report it.
         logError("map loading", e);
         throw e;
      }

   }

   /**
    * Copies one 8x8 source chunk's tiles into a destination chunk. First it clears a collision
    * flag on the destination's walkable tiles. Because tile records vary in length, the whole 4 *
    * 64 * 64 source stream is read in order, and only tiles inside the source chunk on srcPlane
    * are written.
    */
   public void loadTileObject(byte[] data, int plane, int destX, int destY, int srcPlane, int srcX, int srcY, int rotation, int offsetX, int offsetY) {
      CollisionMap2 collisionMap = this.collisionMaps[plane];

      for(int x = destX; x < destX + 8; ++x) {
         for(int y = destY; y < destY + 8; ++y) {
            if(collisionMap.isWalkable(x, y)) {
               collisionMap.clearFlagsDefault(x, y, 1073741824);
            }
         }
      }

      PacketBuffer4 buffer = new PacketBuffer4(data);

      for(int tilePlane = 0; tilePlane < 4; ++tilePlane) {
         for(int x = 0; x < 64; ++x) {
            for(int y = 0; y < 64; ++y) {
               int targetPlane;
               int targetX;
               int targetY;
               int worldX;
               int worldY;
               int tileRotation;
               // Inside the source chunk, the target is rotated but the world coordinate is not.
               // With rotation 1, local (1, 3) lands at (destX + 3, destY + 6) while worldX stays
               // offsetX + destX + 1.
               if(tilePlane == srcPlane && x >= srcX && x < srcX + 8 && y >= srcY && y < srcY + 8) {
                  int localX = x & 7;
                  int localY = y & 7;
                  targetX = destX + rotateTileX(localX, localY, rotation);
                  targetY = destY + rotateTileY(localX, localY, rotation);
                  worldX = offsetX + destX + localX;
                  worldY = offsetY + destY + localY;
                  targetPlane = plane;
                  tileRotation = rotation;
               } else {
                  // tiles outside the chunk are only read past
                  worldY = 0;
                  tileRotation = 0;
                  targetPlane = -1;
                  targetX = -1;
                  targetY = -1;
                  worldX = 0;
               }

               this.decodeTile(buffer, targetPlane, targetX, targetY, worldX, worldY, tileRotation);
            }
         }
      }

   }

   /**
    * True once the task has ended, whether it succeeded or threw.
    */
   public boolean isFinished() {
      return this.loadTask.isDone();
   }

   /**
    * Adds every object in a region's location stream that falls strictly inside the bounds. Each
    * attribute byte holds the type in its upper bits and the orientation in its low 2 bits, so 42
    * gives type 10 and orientation 2. A bridge column shifts the collision level down by one; on
    * plane 0 the object is still added, with a null collision map.
    */
   public void addLandscapeObjects(WorldView2 worldView, byte[] data, int baseX, int baseY, CollisionMap2[] maps) {
      PacketBuffer4 buffer = new PacketBuffer4(data);
      int objectId = -1;

      while(true) {
         int idDelta = buffer.readIntSmall();
         if(idDelta == 0) {
            return;
         }

         objectId += idDelta;
         int position = 0;

         while(true) {
            int positionDelta = buffer.readSmartUnsignedBig();
            if(positionDelta == 0) {
               break;
            }

            position += positionDelta - 1;
            int plane = position >> 12;
            int attributes = buffer.readUnsignedSmart();
            int type = attributes >> 2;
            int orientation = attributes & 3;
            int x = baseX + (position >> 6 & 63);
            int y = baseY + (position & 63);
            if(x > this.minX && y > this.minY && x < this.maxX - 1 && y < this.maxY - 1) {
               int level = plane;
               if((this.tileSettings[1][x + this.padding][y + this.padding] & 2) == 2) {
                  level = plane - 1;
               }

               CollisionMap2 collisionMap = null;
               if(level >= 0) {
                  collisionMap = maps[level];
               }

               addLocation(worldView, plane, x, y, objectId, orientation, type, collisionMap);
            }
         }
      }
   }

   /**
    * Submits this loader to the shared executor, which runs its run method on the loader thread.
    */
   public void startLoad() {
      if(!assertionsDisabled && this.loadTask != null) {
         UtilityHolder.forbidInstantiation();
      } else {
         this.loadTask = loadExecutor.submit(this);
      }
   }

   /**
    * Places only the objects from the source chunk on srcPlane, rotating each by the chunk
    * rotation and its own footprint. The final orientation is (orientation + rotation) & 3,
    * because + binds tighter than &: orientation 3 with rotation 2 gives 1.
    */
   public void addLocations(WorldView2 worldView, byte[] data, int plane, int destX, int destY, int srcPlane, int srcX, int srcY, int rotation, CollisionMap2[] maps) {
      PacketBuffer4 buffer = new PacketBuffer4(data);
      int objectId = -1;

      while(true) {
         int idDelta = buffer.readIntSmall();
         if(idDelta == 0) {
            return;
         }

         objectId += idDelta;
         int position = 0;

         while(true) {
            int positionDelta = buffer.readSmartUnsignedBig();
            if(positionDelta == 0) {
               break;
            }

            position += positionDelta - 1;
            int localY = position & 63;
            int localX = position >> 6 & 63;
            int attributes = buffer.readUnsignedSmart();
            int type = attributes >> 2;
            int orientation = attributes & 3;
            if(position >> 12 == srcPlane && localX >= srcX && localX < srcX + 8 && localY >= srcY && localY < srcY + 8) {
               NamedObject definition = NamedObject.get(objectId);
               // The same as localX & 7 and localY & 7: the position inside the 8x8 source chunk.
               int chunkX = position >> 6 & 7;
               int chunkY = position & 7;
               int x = destX + rotateObjectX(chunkX, chunkY, rotation, definition.sizeX * 1636921277, definition.sizeY * -1989618469, orientation);
               int y = destY + rotateObjectY(chunkX, chunkY, rotation, definition.sizeX * 1636921277, definition.sizeY * -1989618469, orientation);
               if(x > this.minX && y > this.minY && x < this.maxX - 1 && y < this.maxY - 1) {
                  int level = plane;
                  if((this.tileSettings[1][x + this.padding][y + this.padding] & 2) == 2) {
                     level = plane - 1;
                  }

                  CollisionMap2 collisionMap = null;
                  if(level >= 0) {
                     collisionMap = maps[level];
                  }

                  addLocation(worldView, plane, x, y, objectId, orientation + rotation & 3, type, collisionMap);
               }
            }
         }
      }
   }

   /**
    * Reads one tile record. Each opcode is read with readUnsignedShort. 0 ends the record with a
    * default height, 1 reads an explicit height and ends it, 2 to 49 read a byte into underlayIds,
    * 50 to 81 set the settings to opcode - 49, and higher opcodes set overlayIds to opcode - 81.
    * Tiles outside the plane range or the bounds use the skip loop, which reads the same number of
    * bytes and stores nothing.
    */
   public void decodeTile(PacketBuffer4 buffer, int plane, int x, int y, int worldX, int worldY, int rotation) {
      if(plane < 0 || plane >= 4 || x < this.minX || x >= this.maxX || y < this.minY || y >= this.maxY) {
         while(true) {
            int opcode = buffer.readUnsignedShort();
            if(opcode == 0) {
               return;
            }

            if(opcode == 1) {
               buffer.readUnsignedSmart();
               return;
            }

            if(opcode <= 49) {
               buffer.readUnsignedByteBig();
            }
         }
      } else {
         x += this.padding;
         y += this.padding;
         // Settings are cleared first, so a tile whose record has no settings opcode does not keep
         // an earlier value.
         this.tileSettings[plane][x][y] = 0;

         while(true) {
            int opcode = buffer.readUnsignedShort();
            if(opcode == 0) {
               if(plane == 0) {
                  // With no explicit height, plane 0 takes a negated noise height times 8, and
                  // higher planes sit 240 below the plane beneath.
                  this.tileHeights[0][x][y] = -noiseHeight(worldX + 932731, worldY + 556238) * 8;
               } else {
                  this.tileHeights[plane][x][y] = this.tileHeights[plane - 1][x][y] - 240;
               }

               return;
            }

            if(opcode == 1) {
               int height = buffer.readUnsignedSmart();
               // A stored height of 1 counts as 0. For example, height 30 gives -240 on plane 0,
               // and -480 on plane 1 above that.
               if(height == 1) {
                  height = 0;
               }

               if(plane == 0) {
                  this.tileHeights[0][x][y] = -height * 8;
               } else {
                  this.tileHeights[plane][x][y] = this.tileHeights[plane - 1][x][y] - height * 8;
               }

               return;
            }

            if(opcode <= 49) {
               this.underlayIds[plane][x][y] = (short)buffer.readUnsignedByteBig();
               // Opcodes 2 to 5 give shape 0 and 6 to 9 give shape 1. For example, opcode 10 gives
               // shape 2 with rotation (8 + rotation) & 3, which is just the chunk rotation.
               this.overlayShapes[plane][x][y] = (byte)((opcode - 2) / 4);
               this.overlayRotations[plane][x][y] = (byte)(opcode - 2 + rotation & 3);
            } else if(opcode <= 81) {
               this.tileSettings[plane][x][y] = (byte)(opcode - 49);
            } else {
               this.overlayIds[plane][x][y] = (short)(opcode - 81);
            }
         }
      }
   }

   /**
    * The cast to T is erased at runtime, so a checked exception escapes without being declared;
    * the return type lets callers write throw sneakyThrow(e).
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

}
