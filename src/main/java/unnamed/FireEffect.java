/*
 * Simulates a flame: animate scrolls a 128 by 256 heat grid upwards, cools it with a smoothed
 * noise map, reseeds the bottom, adds sparks and box-blurs it. drawFlameLines then blends each row
 * onto ImageLoader.pixelCache with a sine-driven sideways shift, and the heat value picks both the
 * palette colour and its opacity. initialize builds three gradients from paletteColors, and each
 * frame applyPaletteAndDraw writes either the base gradient or a timed fade towards another one
 * into fireSurface. A frame step derives elapsed cycles from lastCycle, animates only when that is
 * positive, then draws; buffers nulled by clear are rebuilt lazily. Static helpers for
 * definitions, sprites, sorting, HSL colour and regions sit alongside.
 */
package unnamed;

import net.runelite.api.SpritePixels;

public class FireEffect {
   static final int MAX_HEAT_HIGH = 768;
   static final int MAX_HEAT_MID = 1024;
   static final int PALETTE_SIZE = 256;
   /**
    * Width of the heat grid in cells. With 256 rows, a cell is addressed as row * 128 + column
    * (written row << 7 in places), so each 32768-int buffer holds exactly one grid; the methods
    * below write the literal 128 and 256 rather than these constants.
    */
   static final int FIRE_WIDTH = 128;
   static CacheEntry2 sharedCache;
   public static final int FIRE_HEIGHT_LIMIT = 1012;
   /**
    * Tested by both drawFire methods after their optional area clear; when false nothing is
    * animated or drawn, but the clear still runs.
    */
   public static boolean enableFire = true;
   /**
    * Base gradient built from paletteColors[0]. It is copied into fireSurface whenever no
    * transition timer is running, and it is the far end of every fade.
    */
   int[] fireColorsPalette;
   /**
    * Heat grid of 32768 cells whose values stay within 0..255: seeds are 255 or 192, cooling
    * clamps at 0 and blurring only averages. When drawing, a value is both the fireSurface index
    * and the blend weight, and 0 means the cell is skipped.
    */
   int[] flameLineGraph;
   /**
    * Gradient built from paletteColors[2], the target of the fade driven by studioPaletteTimer.
    */
   int[] studioFire;
   /**
    * Scratch grid for the smoothing passes in generateSource, swapped with fireSource after each
    * pass, so both must have the same length.
    */
   int[] fireSourceBuffer;
   /**
    * Used by animate as the intermediate grid between the horizontal and vertical blur passes.
    */
   int[] fireColorPalettes;
   /**
    * Smoothed noise grid. animate subtracts noise * elapsed / 6 from each scrolled heat cell,
    * reading it at sourceOffset plus the cell index masked by length - 1, so the length must stay
    * a power of two.
    */
   int[] fireSource;
   /**
    * Active 256-entry palette, rewritten by applyPaletteAndDraw every frame before drawFlameLines
    * reads it.
    */
   int[] fireSurface;
   /**
    * Gradient built from paletteColors[1], the target of the fade driven by newPaletteTimer; that
    * fade takes priority over the studio fade.
    */
   int[] newFirePalette;
   /**
    * Horizontal shift in pixels for each of the 256 rows. animate scrolls it up together with the
    * heat grid and fills the freed bottom rows from three sine waves, so the sway travels upwards
    * with the flames.
    */
   int[] lineOffsets = new int[256];
   /**
    * Phase for those sine waves, stepped once per new row in animate.
    */
   int wavePhase = 0;
   /**
    * Countdown for the fade towards newFirePalette. The fade runs while the product the code tests
    * is positive, and animate lowers it in proportion to the elapsed cycles.
    */
   int newPaletteTimer = 0;
   /**
    * Same role for the fade towards studioFire; it is consulted only when the newPaletteTimer fade
    * is not running.
    */
   int studioPaletteTimer = 0;
   /**
    * Scroll position into fireSource. animate advances it, and once it passes the map length it
    * wraps and a fresh map is generated.
    */
   int sourceOffset = 0;
   /**
    * Spark count that animate accumulates from elapsed cycles and resets to 0 once the sparks are
    * placed.
    */
   int sparkCount = 0;
   /**
    * Cycle stored at the previous frame step; the elapsed count is measured against it.
    */
   int lastCycle = 0;
   /**
    * Sprites whose shapes generateSource cuts into a new noise map. animate picks an index from 0
    * to 11, so the array needs at least twelve entries.
    */
   CacheEntry2[] sharedCaches;
   /**
    * Gradient stops: entries 0, 1 and 2 must each hold at least five RGB colours, read by
    * initialize and the methods that mirror it.
    */
   final int[][] paletteColors;

   // Blends two RGB colours, alpha out of 256 weights the second one.
   final int blendColors(int color, int target, int alpha, int unused) {
      // Red and blue are weighted in one multiply, because the 0xff00ff mask leaves eight spare
      // bits above each channel; green is weighted separately, and the final shift by 8 divides
      // everything by 256. Example: color 0x000000, target 0xff00ff and alpha 128 give 0x7f807f80
      // for red and blue, which masks to 0x7f007f00 and shifts to 0x7f007f.
      int inverse = 256 - alpha;
      return (0xff0000 & (target & 0xff00) * alpha + (0xff00 & color) * inverse)
            + (inverse * (color & 0xff00ff) + alpha * (target & 0xff00ff) & ~0xff00ff) >> 8;
   }

   /**
    * Returns the definition for id from ObjectDefinition2.definitionCache if present. Otherwise it
    * decodes entry (3, id) of WorldEntry.worldCache through PacketBuffer4 and stores the result
    * under the same key before returning it. When no archive is loaded, it throws
    * IllegalStateException or returns null depending on check. Runtime failures are rethrown
    * through MapRegion3.wrapException with a tag.
    */
   public static ObjectDefinition2 getDefinition(int id, int check) {
      try {
         long key = id;
         ObjectDefinition2 cached = (ObjectDefinition2)ObjectDefinition2.definitionCache.get(key);
         if(cached != null) {
            return cached;
         }

         Archive archive = WorldEntry.worldCache;
         if(archive == null) {
            if(check <= 1845767121) {
               throw new IllegalStateException();
            }

            return null;
         }

         byte[] data = archive.getFile(3, id, 706555766);
         ObjectDefinition2 definition = new ObjectDefinition2(new PacketBuffer4(data));
         CacheUtil.put(ObjectDefinition2.definitionCache, definition, key);
         return definition;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "bo.ax()");
      }
   }

   FireEffect(CacheEntry2[] sharedCaches, int[][] paletteColors) {
      this.sharedCaches = sharedCaches;
      this.paletteColors = paletteColors;
      // Building everything here means the first frame step finds flameLineGraph set and skips
      // lazy initialisation.
      this.initialize((byte)-94);
   }

   // Moves a colour towards another in 64 steps.
   static int interpolateColor(int from, int to, int step) {
      int red = from >> 16 & 0xff;
      int green = from >> 8 & 0xff;
      int blue = from & 0xff;
      // Each channel moves (to - from + 1) * step / 64 away from its start and is masked to eight
      // bits. Example: from 0 to 255 at step 32 gives 256 * 32 / 64 = 128, and step 63 gives 252;
      // step 64 would give 256 & 0xff = 0, so steps must stay below 64. Falling from 255 to 0 at
      // step 32 gives 255 - 127 = 128.
      int newRed = ((to >> 16 & 0xff) - red + 1) * step / 64 + red & 0xff;
      int newGreen = ((to >> 8 & 0xff) - green + 1) * step / 64 + green & 0xff;
      return blue + ((to & 0xff) - blue + 1) * step / 64 & 0xff | (newRed << 16 | newGreen << 8);
   }

   // Builds a 256 entry gradient through five colours.
   static int[] buildPalette(int color0, int color1, int color2, int color3, int color4) {
      // Builds four 64-entry segments: 0..63 run color0 to color1, 64..127 color1 to color2,
      // 128..191 color2 to color3 and 192..255 color3 to color4, each with steps 0..63. Every step
      // goes through SherError.interpolateColor rather than this class's interpolateColor.
      int[] palette = new int[256];
      int index = 0;

      for(int step = 0; step < 64; ++step) {
         palette[step] = SherError.interpolateColor(color0, color1, step, -777275459);
      }

      for(int step = 0; step < 64; ++step) {
         palette[step + 64] = SherError.interpolateColor(color1, color2, step, 371143080);
      }

      for(int step = 0; step < 64; ++step) {
         palette[step + 128] = SherError.interpolateColor(color2, color3, step, 802471037);
      }

      for(; index < 64; ++index) {
         palette[index + 192] = SherError.interpolateColor(color3, color4, index, 1085341320);
      }

      return palette;
   }

   static int interpolateColorAlt(int from, int to, int step) {
      int red = from >> 16 & 0x7ef086d;
      int green = from >> 8 & 0xff;
      int blue = from & 0xff;
      int newRed = ((to >> 16 & 0xff) - red + 1) * step / -2095564826 + red & 0xff;
      int newGreen = ((to >> 8 & 0xbade939c) - green + 1) * step / 64 + green & 0xff;
      return blue + ((to & 0x7a5fe96b) - blue + 1) * step / 64 & 0xff | (newRed << 16 | newGreen << 8);
   }

   /**
    * Returns a copy of the client's sprite override for id when one exists. Otherwise
    * IntStack.loadArchive must succeed or null is returned, and the sprite is built from the first
    * frame held in SpriteLoader2's static tables.
    */
   public static Bitmap2 loadFireSprite(Archive archive, int id, int file, int unused) {
      SpritePixels pixels = (SpritePixels)client.spriteOverrides.get(id);
      if(pixels != null) {
         return ((Bitmap2)pixels).copy();
      }

      try {
         if(!IntStack.loadArchive(archive, id, file, -28012548)) {
            return null;
         }

         Bitmap2 sprite = new Bitmap2();
         sprite.width = SpriteLoader2.baseX * -1752099047;
         sprite.height = SpriteLoader2.baseY * -102184893;
         int[] indices = SpriteIds.scratchIndices;
         int index = 0;
         sprite.yOffset = indices[0];
         sprite.xOffset = SpriteLoader2.offsetsX[0];
         int subWidth = sprite.subWidth = SpriteLoader2.widths[0];
         int size = (sprite.subHeight = OverlayRenderer2.flags[0]) * subWidth;
         byte[] colorIndices = BitFields2.tables[0];
         sprite.pixels = new int[size];

         // subWidth * subHeight pixels are converted; the & 0xff turns each signed byte into an
         // unsigned palette index 0..255 for Palette2.values.
         for(; index < size; ++index) {
            sprite.pixels[index] = Palette2.values[colorIndices[index] & 0xff];
         }

         InputSampler.clearCaches(-2026686740);
         return sprite;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "bo.ao()");
      }
   }

   // Quicksort of the keys, moving the values along with them.
   public static void sortByKey(int[] keys, long[] values, int low, int high, int check) {
      // Sorts keys[low..high] inclusive in ascending order and moves values with them; a range
      // with fewer than two elements returns at once.
      if(low < high) {
         try {
            // The middle element becomes the pivot and is parked at high, so already sorted input
            // does not degrade to quadratic time.
            int middle = (high + low) / 2;
            int pivot = keys[middle];
            keys[middle] = keys[high];
            keys[high] = pivot;
            long pivotValue = values[middle];
            values[middle] = values[high];
            values[high] = pivotValue;
            int tieBreak;
            // With tieBreak 1, the test is key < pivot + (index & 1), so a key equal to the pivot
            // goes left only at odd indices and runs of equal keys split roughly in half. A pivot
            // of Integer.MAX_VALUE uses 0 instead, so pivot + 1 cannot overflow.
            if(Integer.MAX_VALUE == pivot) {
               if(check == 1329227534) {
                  return;
               }

               tieBreak = 0;
            } else {
               tieBreak = 1;
            }

            // Lomuto partition: store marks the end of the keys already moved to the left of the
            // pivot.
            int index = low;
            int store = index;

            for(; index < high; ++index) {
               if(check == 1329227534) {
                  throw new IllegalStateException();
               }

               int key = keys[index];
               if(key < (index & tieBreak) + pivot) {
                  if(check == 1329227534) {
                     throw new IllegalStateException();
                  }

                  keys[index] = keys[store];
                  keys[store] = key;
                  long value = values[index];
                  values[index] = values[store];
                  values[store] = value;
                  ++store;
               }
            }

            // Example with keys {3, 1, 2} over 0..2: pivot 1 moves to the end, giving {3, 2, 1}.
            // No key passes the test, so store stays 0, and the swap yields {1, 2, 3} before the
            // recursion on 0..-1 and 1..2.
            keys[high] = keys[store];
            keys[store] = pivot;
            values[high] = values[store];
            values[store] = pivotValue;
            sortByKey(keys, values, low, store - 1, -1420788174);
            sortByKey(keys, values, store + 1, high, 1506406544);
            return;
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "bo.as()");
         }
      }
   }

   /**
    * Standard HSL to RGB conversion with all three inputs in 0..1. Red uses hue + 1/3 and blue
    * uses hue - 1/3, each wrapped back into 0..1, while green uses hue itself.
    */
   public static final int hslToRgb(double hue, double saturation, double lightness) {
      double red;
      double green;
      double blue;
      if(saturation != 0.0D) {
         // q and p are the upper and lower channel levels. Each channel rises from p to q over the
         // first sixth of its shifted hue, holds q up to one half, falls back to p by two thirds
         // and stays at p after that.
         double q;
         if(lightness < 0.5D) {
            q = (saturation + 1.0D) * lightness;
         } else {
            q = lightness + saturation - lightness * saturation;
         }

         double p = lightness * 2.0D - q;
         double redHue = hue + 0.3333333333333333D;
         if(redHue > 1.0D) {
            redHue -= 1.0D;
         }

         double blueHue = hue - 0.3333333333333333D;
         if(blueHue < 0.0D) {
            blueHue += 1.0D;
         }

         if(redHue * 6.0D < 1.0D) {
            red = redHue * ((q - p) * 6.0D) + p;
         } else if(redHue * 2.0D < 1.0D) {
            red = q;
         } else if(redHue * 3.0D < 2.0D) {
            red = (q - p) * (0.6666666666666666D - redHue) * 6.0D + p;
         } else {
            red = p;
         }

         if(hue * 6.0D < 1.0D) {
            green = p + (q - p) * 6.0D * hue;
         } else if(hue * 2.0D < 1.0D) {
            green = q;
         } else if(hue * 3.0D < 2.0D) {
            green = (q - p) * (0.6666666666666666D - hue) * 6.0D + p;
         } else {
            green = p;
         }

         if(blueHue * 6.0D < 1.0D) {
            blue = blueHue * ((q - p) * 6.0D) + p;
         } else if(blueHue * 2.0D < 1.0D) {
            blue = q;
         } else if(3.0D * blueHue < 2.0D) {
            blue = p + (q - p) * (0.6666666666666666D - blueHue) * 6.0D;
         } else {
            blue = p;
         }
      } else {
         // Zero saturation gives a grey with every channel equal to lightness; lightness 0.5
         // yields 128 per channel, 0x808080.
         blue = lightness;
         red = blue;
         green = red;
      }

      // Each channel is scaled by 256, truncated and packed as 0xRRGGBB.
      return (int)(blue * 256.0D) + (((int)(red * 256.0D) << 16) + ((int)(green * 256.0D) << 8));
   }

   /**
    * Delegates to Actor.isInRegion for the current plane of IntSetting.instance, passing the six
    * coordinates through unchanged.
    */
   static boolean checkRegion(int x1, int y1, int x2, int y2, int sizeX, int sizeY, int unused) {
      try {
         return Actor.isInRegion(IntSetting.instance.plane * -1817284065, x1, y1, x2, y2, sizeX, sizeY, -301027099);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "bo.dp()");
      }
   }

   public static void clear(FireEffect effect, int check) {
      if(effect == null) {
         effect.release(check);
      }

      // Nulls every buffer and zeroes the scroll offset and spark count, while timers and
      // lineOffsets keep their values. The next frame step sees flameLineGraph null and rebuilds
      // everything through initialize from the same paletteColors.
      try {
         effect.fireColorsPalette = null;
         effect.newFirePalette = null;
         effect.studioFire = null;
         effect.fireSurface = null;
         effect.fireSource = null;
         effect.fireSourceBuffer = null;
         effect.flameLineGraph = null;
         effect.fireColorPalettes = null;
         effect.sourceOffset = 0;
         effect.sparkCount = 0;
         return;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "bo.ag()");
      }
   }

   /**
    * Same drawing pass as drawFlameLines, reachable as a static call.
    */
   public static void drawFlames(FireEffect effect, int x) {
      if(effect == null) {
         effect.blendColors(x, x, x, x);
      }

      // source is the heat-grid index of the row being drawn. Because line starts at 1 and source
      // at 0, screen line L shows grid row L - 1.
      int source = 0;

      for(int line = 1; line < 255; ++line) {
         int start = effect.lineOffsets[line] * (256 - line) / 256 + x;
         int skip;
         // A start left of 0 is clamped to 0 and the leading cells are skipped, so the visible
         // part keeps its alignment.
         if(start < 0) {
            skip = -start;
            start = 0;
         } else {
            skip = 0;
         }

         int end = start + 128;
         int width = ImageLoader.pixelCache.width;
         int count;
         // A row reaching past the buffer's right edge is cut to the remaining width; otherwise
         // all 128 cells are drawn.
         if(end >= width * -1412738883) {
            count = width * -1412738883 - start;
         } else {
            count = 128;
         }

         // Rows are drawn from y = line + 8 down.
         int pixel = (line + 8) * (width * -1412738883) + start;
         int index = source + skip;

         while(skip < count) {
            int[] intensities = effect.flameLineGraph;
            int next = index + 1;
            int intensity = intensities[index];
            int column = pixel % Rasterizer3.width;
            // A cell is drawn only when its heat is non-zero and its column, taken as the pixel
            // index modulo Rasterizer3.width, lies inside Rasterizer3's horizontal clip.
            if(intensity != 0 && column >= Rasterizer3.clipLeft && column < Rasterizer3.clipRight) {
               int inverse = 256 - intensity;
               int color = effect.fireSurface[intensity];
               int[] pixels = ImageLoader.pixelCache.pixels;
               int background = pixels[pixel];
               // The heat serves as both palette index and opacity out of 256, so hot cells show
               // nearly pure palette colour while cool ones only tint the background; the top byte
               // is forced to 0xff.
               pixels[pixel] = (0xff0000 & (background & 0xff00) * inverse + (0xff00 & color) * intensity)
                     + (~0xff00ff & inverse * (background & 0xff00ff) + intensity * (color & 0xff00ff)) >> 8 | 0xff000000;
               ++pixel;
            } else {
               ++pixel;
            }

            ++skip;
            index = next;
         }

         // index has reached source + count, so this moves source exactly 128 cells on to the next
         // grid row in the usual case.
         source = index + (128 - count);
      }
   }

   public static void drawFire(FireEffect effect, int x, int cycle, byte check) {
      if(effect == null) {
         effect.drawFire(x, x, check);
         return;
      }

      // Full frame step: an optional area redraw, then animation and drawing when enableFire is
      // set.
      boolean redraw = client.redrawFireArea;
      int elapsed = 0;
      if(redraw) {
         // The strip from x - 22 to x + 128 is redrawn first, so the flames blend over fresh
         // pixels.
         FaceRasterizer.drawPixelRow(x - 22, 0, x + 128, PositionEntry.lastSequence * 187651697);
      }

      if(enableFire) {
         try {
            try {
               // Rebuilds the state lazily after clear or one of the instance clearing methods has
               // nulled it.
               if(effect.flameLineGraph == null) {
                  effect.initialize((byte)-81);
               }

               if(effect.lastCycle * 1462211371 == 0) {
                  effect.lastCycle = cycle * 1085969283;
               }

               // Gaps of 256 or more cycles leave elapsed at 0, so a long pause does not simulate
               // a burst. A negative difference is kept but fails the elapsed > 0 test, so the
               // grid stays still.
               int delta = cycle - effect.lastCycle * 1462211371;
               if(delta < 256) {
                  elapsed = delta;
               }

               // The stored cycle is updated even when no animation runs, so the next gap is
               // measured from this frame.
               effect.lastCycle = cycle * 1085969283;
               if(elapsed > 0) {
                  effect.animate(elapsed, (byte)-2);
               }

               applyPaletteAndDraw(effect, x, 1171227985);
               return;
            } catch (RuntimeException e) {
               throw MapRegion3.wrapException(e, "bo.al()");
            }
         } catch (Exception e) {
            client.logger.debug("failed drawing fire", e);
            return;
         }
      }
   }

   public static void applyPaletteAndDraw(FireEffect effect, int x, int check) {
      if(effect == null) {
         effect.updatePalette(x, x);
      }

      try {
         // Chooses the palette newest first: a running newPaletteTimer fade wins, then a
         // studioPaletteTimer fade, else a plain copy of the base gradient. The result is drawn
         // through drawFlameLines. check must be 1171227985 when a fade runs, and the callers in
         // this class pass that value.
         int[] palette = effect.fireSurface;
         int length = palette.length;
         int newTimer = effect.newPaletteTimer;
         if(newTimer * 960378223 > 0) {
            if(check != 1171227985) {
               throw new IllegalStateException();
            }

            applyPalette(effect, newTimer * 960378223, effect.newFirePalette, (byte)22);
         } else {
            int studioTimer = effect.studioPaletteTimer;
            if(studioTimer * 1921746721 > 0) {
               if(check != 1171227985) {
                  throw new IllegalStateException();
               }

               applyPalette(effect, studioTimer * 1921746721, effect.studioFire, (byte)-52);
            } else {
               System.arraycopy(effect.fireColorsPalette, 0, palette, 0, length);
            }
         }

         effect.drawFlameLines(x, (byte)-22);
         return;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "bo.ad()");
      }
   }

   public static int blend(FireEffect effect, int color, int target, int alpha, int check) {
      if(effect == null) {
         effect.blendColors(color, color, color, color);
      }

      // Same weighting as blendColors: alpha 0 keeps color and alpha 256 gives target.
      int inverse = 256 - alpha;
      return (0xff0000 & (target & 0xff00) * alpha + (0xff00 & color) * inverse)
            + (inverse * (color & 0xff00ff) + alpha * (target & 0xff00ff) & ~0xff00ff) >> 8;
   }

   // Fades the current palette towards the target palette as the timer runs down.
   public static void applyPalette(FireEffect effect, int timer, int[] target, byte check) {
      if(effect == null) {
         effect.blendPalette(timer, target, check);
         return;
      }

      try {
         // The timer counts down through three phases. Above 768 the palette fades in with weight
         // 1024 - timer on target; for example, 900 gives 124/256 target. From 768 down to 257 the
         // target is shown as it is. At 256 and below it fades back with weight 256 - timer on the
         // base gradient; for example, 100 gives 156/256 base.
         int length = effect.fireSurface.length;

         for(int index = 0; index < length; ++index) {
            if(timer > 768) {
               if(check >= 49) {
                  throw new IllegalStateException();
               }

               effect.fireSurface[index] = blend(effect, effect.fireColorsPalette[index], target[index], 1024 - timer, -105330406);
            } else if(timer > 256) {
               if(check >= 49) {
                  throw new IllegalStateException();
               }

               effect.fireSurface[index] = target[index];
            } else {
               effect.fireSurface[index] = blend(effect, target[index], effect.fireColorsPalette[index], 256 - timer, -105330406);
            }
         }

         return;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "bo.am()");
      }
   }

   void allocateBuffers() {
      // Builds the three gradients from paletteColors 0, 1 and 2 in the same order as initialize.
      int[] colors = this.paletteColors[0];
      this.fireColorsPalette = buildPalette(colors[0], colors[1], colors[2], colors[3], colors[4]);
      int[] colors1 = this.paletteColors[1];
      this.newFirePalette = buildPalette(colors1[0], colors1[1], colors1[2], colors1[3], colors1[4]);
      int[] colors2 = this.paletteColors[2];
      this.studioFire = buildPalette(colors2[0], colors2[1], colors2[2], colors2[3], colors2[4]);
      this.fireSurface = new int[-446935480];
      this.sourceOffset = 0;
      this.fireSource = new int[32768];
      this.fireSourceBuffer = new int[1949914906];
      this.generateSource(null, (byte)1);
      this.flameLineGraph = new int[2011513988];
      this.fireColorPalettes = new int[-558425229];
   }

   final int blendMasked(int color, int target, int alpha) {
      int inverse = 256 - alpha;
      return (0xc99d20f4 & (target & 0xff00) * alpha + (0xff00 & color) * inverse)
            + (inverse * (color & 0x8e62b5b8) + alpha * (0xa7df9280 & target) & ~0xff00ff) >> 8;
   }

   final void updatePalette(int x, int check) {
      try {
         int length = this.fireColorsPalette.length;
         if(this.wavePhase * 960378223 > 0) {
            if(check != 1171227985) {
               throw new IllegalStateException();
            }

            applyPalette(this, this.newPaletteTimer * 960378223, this.flameLineGraph, (byte)22);
         } else if(this.studioPaletteTimer * 1921746721 > 0) {
            if(check != 1171227985) {
               throw new IllegalStateException();
            }

            applyPalette(this, this.sourceOffset * 1921746721, this.fireColorPalettes, (byte)-52);
         } else {
            System.arraycopy(this.fireSource, 0, this.studioFire, 0, length);
         }

         this.drawFlameLines(x, (byte)-22);
         return;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "bo.ad()");
      }
   }

   final void refresh(int x) {
      int[] palette = this.fireSurface;
      int length = palette.length;
      int newTimer = this.newPaletteTimer;
      if(960378223 * newTimer > 0) {
         applyPalette(this, newTimer * 1514198069, this.newFirePalette, (byte)-53);
      } else {
         int studioTimer = this.studioPaletteTimer;
         if(studioTimer * 1921746721 > 0) {
            applyPalette(this, studioTimer * 1921746721, this.studioFire, (byte)-109);
         } else {
            System.arraycopy(this.fireColorsPalette, 0, palette, 0, length);
         }
      }

      this.drawFlameLines(x, (byte)36);
   }

   void reset() {
      // Rebuilds palettes, noise and heat grid the way initialize does, discarding the current
      // flames; runtime failures propagate without wrapping.
      int[] colors = this.paletteColors[0];
      this.fireColorsPalette = buildPalette(colors[0], colors[1], colors[2], colors[3], colors[4]);
      int[] colors1 = this.paletteColors[1];
      this.newFirePalette = buildPalette(colors1[0], colors1[1], colors1[2], colors1[3], colors1[4]);
      int[] colors2 = this.paletteColors[2];
      this.studioFire = buildPalette(colors2[0], colors2[1], colors2[2], colors2[3], colors2[4]);
      this.fireSurface = new int[256];
      this.sourceOffset = 0;
      this.fireSource = new int[32768];
      this.fireSourceBuffer = new int[32768];
      this.generateSource(null, (byte)1);
      this.flameLineGraph = new int[32768];
      this.fireColorPalettes = new int[32768];
   }

   void release(int check) {
      try {
         // Drops lineOffsets, fireSurface and fireSourceBuffer and zeroes studioPaletteTimer and
         // lastCycle; the other buffers stay allocated.
         this.lineOffsets = null;
         this.fireSurface = null;
         this.fireSourceBuffer = null;
         this.studioPaletteTimer = 0;
         this.lastCycle = 0;
         return;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "bo.ag()");
      }
   }

   /**
    * Same frame step as drawFire, without the clearing or the enableFire check. A gap of 256 or
    * more becomes 0.
    */
   void update(int x, int cycle) {
      // Rebuilds the state that clear leaves null.
      if(this.flameLineGraph == null) {
         this.initialize((byte)-126);
      }

      if(this.lastCycle * 1462211371 == 0) {
         this.lastCycle = cycle * 1085969283;
      }

      int elapsed = cycle - this.lastCycle * 1462211371;
      // A negative difference is kept but fails the elapsed > 0 test, so only drawing happens.
      if(elapsed >= 256) {
         elapsed = 0;
      }

      this.lastCycle = cycle * 1085969283;
      if(elapsed > 0) {
         this.animate(elapsed, (byte)-55);
      }

      applyPaletteAndDraw(this, x, 1171227985);
   }

   void initialize(byte check) {
      try {
         // fireSource and fireSourceBuffer must both be allocated before generateSource, which
         // smooths between them, and check 1 is the value generateSource accepts.
         int[] colors = this.paletteColors[0];
         this.fireColorsPalette = buildPalette(colors[0], colors[1], colors[2], colors[3], colors[4]);
         int[] colors1 = this.paletteColors[1];
         this.newFirePalette = buildPalette(colors1[0], colors1[1], colors1[2], colors1[3], colors1[4]);
         int[] colors2 = this.paletteColors[2];
         this.studioFire = buildPalette(colors2[0], colors2[1], colors2[2], colors2[3], colors2[4]);
         this.fireSurface = new int[256];
         this.sourceOffset = 0;
         // Each grid holds 32768 = 128 * 256 cells.
         this.fireSource = new int[32768];
         this.fireSourceBuffer = new int[32768];
         // With a null sprite the noise map is left uncut.
         this.generateSource(null, (byte)1);
         this.flameLineGraph = new int[32768];
         this.fireColorPalettes = new int[32768];
         return;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "bo.ai()");
      }
   }

   void advance(int x, int cycle) {
      // Same steps as update, so either can serve as the per-frame call.
      if(this.flameLineGraph == null) {
         this.initialize((byte)-48);
      }

      if(this.lastCycle * 1462211371 == 0) {
         this.lastCycle = cycle * 1085969283;
      }

      int elapsed = cycle - this.lastCycle * 1462211371;
      if(elapsed >= 256) {
         elapsed = 0;
      }

      this.lastCycle = cycle * 1085969283;
      if(elapsed > 0) {
         this.animate(elapsed, (byte)-41);
      }

      applyPaletteAndDraw(this, x, 1171227985);
   }

   void drawFire(int x, int cycle, byte check) {
      // Clears x - 22 to x + 128 through FaceRasterizer.fillSpan when client.clearFireArea is set.
      // It then works only while enableFire holds, and logs any Exception at debug level instead
      // of passing it on.
      boolean clearArea = client.clearFireArea;
      int elapsed = 0;
      if(clearArea) {
         FaceRasterizer.fillSpan(x - 22, 0, x + 128, PositionEntry.lastSequence * 187651697);
      }

      if(enableFire) {
         try {
            try {
               if(this.lineOffsets == null) {
                  this.initialize((byte)-81);
               }

               if(this.studioPaletteTimer * 1462211371 == 0) {
                  this.newPaletteTimer = cycle * 1085969283;
               }

               int delta = cycle - this.sourceOffset * 1462211371;
               if(delta < 256) {
                  elapsed = delta;
               }

               this.sparkCount = cycle * 1085969283;
               if(elapsed > 0) {
                  this.drawFlameLines(elapsed, (byte)-2);
               }

               applyPaletteAndDraw(this, x, 1171227985);
               return;
            } catch (RuntimeException e) {
               throw MapRegion3.wrapException(e, "bo.al()");
            }
         } catch (Exception e) {
            client.logger.debug("failed drawing fire", e);
            return;
         }
      }
   }

   final void blendPalette(int timer, int[] target, byte check) {
      try {
         int length = this.newFirePalette.length;

         for(int index = 0; index < length; ++index) {
            if(timer > 768) {
               if(check >= 49) {
                  throw new IllegalStateException();
               }

               this.lineOffsets[index] = blend(this, this.newFirePalette[index], target[index], 1024 - timer, -105330406);
            } else if(timer > 256) {
               if(check >= 49) {
                  throw new IllegalStateException();
               }

               this.studioFire[index] = target[index];
            } else {
               this.fireSurface[index] = blend(this, target[index], this.flameLineGraph[index], 256 - timer, -105330406);
            }
         }

         return;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "bo.am()");
      }
   }

   void clearBuffers() {
      // Same release as the static clear: every buffer is nulled, the scroll offset and spark
      // count are zeroed, and the next frame step rebuilds them.
      this.fireColorsPalette = null;
      this.newFirePalette = null;
      this.studioFire = null;
      this.fireSurface = null;
      this.fireSource = null;
      this.fireSourceBuffer = null;
      this.flameLineGraph = null;
      this.fireColorPalettes = null;
      this.sourceOffset = 0;
      this.sparkCount = 0;
   }

   void dispose() {
      // Identical to clearBuffers.
      this.fireColorsPalette = null;
      this.newFirePalette = null;
      this.studioFire = null;
      this.fireSurface = null;
      this.fireSource = null;
      this.fireSourceBuffer = null;
      this.flameLineGraph = null;
      this.fireColorPalettes = null;
      this.sourceOffset = 0;
      this.sparkCount = 0;
   }

   void releaseAll() {
      // Identical to clearBuffers.
      this.fireColorsPalette = null;
      this.newFirePalette = null;
      this.studioFire = null;
      this.fireSurface = null;
      this.fireSource = null;
      this.fireSourceBuffer = null;
      this.flameLineGraph = null;
      this.fireColorPalettes = null;
      this.sourceOffset = 0;
      this.sparkCount = 0;
   }

   final void mixPalette(int timer, int[] target) {
      int length = this.fireSurface.length;

      for(int index = 0; index < length; ++index) {
         if(timer > 768) {
            this.fireSurface[index] = blend(this, this.fireColorsPalette[index], target[index], 1024 - timer, -105330406);
         } else {
            int[] palette = this.fireSurface;
            if(timer > 313675499) {
               palette[index] = target[index];
            } else {
               palette[index] = blend(this, target[index], this.fireColorsPalette[index], 256 - timer, -105330406);
            }
         }
      }
   }

   // Scrolls the flames up, cools them with the noise map, adds new heat and blurs the result.
   final void animate(int elapsed, byte check) {
      try {
         // The scroll offset grows with elapsed. Once it passes the noise length, it wraps and the
         // map is regenerated with the shape of a random sprite from sharedCaches, index 0 to 11.
         int offset = this.sourceOffset + 862269568 * elapsed;
         this.sourceOffset = offset;
         int[] source = this.fireSource;
         if(offset * 224352673 > source.length) {
            this.sourceOffset = offset - source.length * 2087111265;
            int spriteIndex = (int)(Math.random() * 12.0D);
            this.generateSource(this.sharedCaches[spriteIndex], (byte)1);
         }

         // Cooling scroll: each cell of rows elapsed..255 moves up by elapsed rows and loses noise
         // * elapsed / 6, clamped at 0. Example: heat 200 over noise 60 with elapsed 2 becomes 200
         // - 20 = 180. Reads run ahead of writes, so copying in place keeps every source value
         // intact.
         int shift = elapsed * 128;
         int remaining = 256 - elapsed;
         int total = remaining * 128;
         int count = 0;
         int index = 0;

         while(count < total) {
            if(check >= 82) {
               throw new IllegalStateException();
            }

            int[] intensities = this.flameLineGraph;
            int value = intensities[shift + index];
            int[] noise = this.fireSource;
            // Masking with noise.length - 1 wraps the read position, which relies on the
            // 32768-cell length.
            int cooled = value - noise[this.sourceOffset * 224352673 + index & noise.length - 1] * elapsed / 6;
            if(cooled < 0) {
               if(check >= 82) {
                  throw new IllegalStateException();
               }

               cooled = 0;
            }

            int next = index + 1;
            intensities[index] = cooled;
            ++count;
            index = next;
         }

         // The freed bottom rows are reseeded: columns 11 to 117 get full heat 255 with a 50
         // percent chance each, and every other cell gets 0.
         for(int row = remaining; row < 256; ++row) {
            int rowStart = row * 128;

            for(int column = 0; column < 128; ++column) {
               if(check >= 82) {
                  throw new IllegalStateException();
               }

               if((int)(Math.random() * 100.0D) < 50 && column > 10) {
                  if(check >= 82) {
                     throw new IllegalStateException();
                  }

                  if(column < 118) {
                     if(check >= 82) {
                        throw new IllegalStateException();
                     }

                     this.flameLineGraph[rowStart + column] = 255;
                     continue;
                  }
               }

               this.flameLineGraph[column + rowStart] = 0;
            }
         }

         // Running fade timers count down in proportion to elapsed.
         int newTimer = this.newPaletteTimer;
         if(newTimer * 960378223 > 0) {
            if(check >= 82) {
               throw new IllegalStateException();
            }

            this.newPaletteTimer = newTimer - 567486012 * elapsed;
         }

         int studioTimer = this.studioPaletteTimer;
         if(studioTimer * 1921746721 > 0) {
            if(check >= 82) {
               throw new IllegalStateException();
            }

            this.studioPaletteTimer = studioTimer - -947195004 * elapsed;
         }

         // With no fade running, a roll in [0, 2000 / elapsed) starts the new-palette fade on 0
         // and the studio fade on 1, giving each about 1 in 2000 per cycle; elapsed 20 gives 1 in
         // 100 per call. Callers pass only a positive elapsed, so the divisor is never zero.
         if(this.newPaletteTimer * 960378223 == 0 && this.studioPaletteTimer * 1921746721 == 0) {
            if(check >= 82) {
               throw new IllegalStateException();
            }

            int roll = (int)(Math.random() * (double)(2000 / elapsed));
            if(roll == 0) {
               if(check >= 82) {
                  throw new IllegalStateException();
               }

               this.newPaletteTimer = -752468992;
            }

            if(1 == roll) {
               if(check >= 82) {
                  throw new IllegalStateException();
               }

               this.studioPaletteTimer = -1963752448;
            }
         }

         // Row offsets scroll up by elapsed rows, in step with the heat grid.
         for(int line = 0; line < remaining; ++line) {
            if(check >= 82) {
               throw new IllegalStateException();
            }

            int[] offsets = this.lineOffsets;
            offsets[line] = offsets[line + elapsed];
         }

         // New bottom rows get the sum of three sines with phase divisors 14, 15 and 16 and
         // amplitudes 16, 14 and 12, so the shift stays within 42 pixels either way.
         for(; remaining < 256; ++remaining) {
            if(check >= 82) {
               throw new IllegalStateException();
            }

            this.lineOffsets[remaining] = (int)(Math.sin((double)(this.wavePhase * -1358281063) / 14.0D) * 16.0D + Math.sin((double)(this.wavePhase * -1358281063) / 15.0D) * 14.0D + Math.sin((double)(this.wavePhase * -1358281063) / 16.0D) * 12.0D);
            this.wavePhase -= 1345147479;
         }

         this.sparkCount += 22514877 * elapsed;
         // The blur radius is (the low bit of the frame-count product + elapsed) / 2: elapsed 1
         // gives 0 or 1 depending on that bit, and elapsed 4 gives 2. With radius 0 the sparks and
         // blur wait, and sparkCount keeps growing.
         int radius = ((client.frameCount * 918470751 & 1) + elapsed) / 2;
         if(radius > 0) {
            for(int spark = 0; spark < this.sparkCount * 529314356; ++spark) {
               if(check >= 82) {
                  throw new IllegalStateException();
               }

               // Sparks land in columns 2..125 of the lower half, rows 128..255, with heat 192.
               int column = (int)(Math.random() * 124.0D) + 2;
               int row = (int)(Math.random() * 128.0D) + 128;
               this.flameLineGraph[column + (row << 7)] = 192;
            }

            this.sparkCount = 0;

            // Horizontal box blur into the temporary buffer.
            for(int row = 0; row < 256; ++row) {
               if(check >= 82) {
                  return;
               }

               int rowStart = row * 128;
               int sum = 0;

               // Running sum over a window of 2 * radius + 1 cells: each step adds the cell radius
               // ahead and drops the one radius + 1 behind. Cells past either end count as 0 while
               // the divisor stays fixed, so the edges dim. Example: radius 1 gives (left + self +
               // right) / 3.
               for(int column = -radius; column < 128; ++column) {
                  if(check >= 82) {
                     throw new IllegalStateException();
                  }

                  if(radius + column < 128) {
                     if(check >= 82) {
                        return;
                     }

                     sum += this.flameLineGraph[column + rowStart + radius];
                  }

                  int span = radius + 1;
                  if(column - span >= 0) {
                     if(check >= 82) {
                        throw new IllegalStateException();
                     }

                     sum -= this.flameLineGraph[rowStart + column - span];
                  }

                  if(column >= 0) {
                     if(check >= 82) {
                        throw new IllegalStateException();
                     }

                     this.fireColorPalettes[rowStart + column] = sum / (radius * 2 + 1);
                  }
               }
            }

            // Vertical box blur back into the flames.
            for(int column = 0; column < 128; ++column) {
               if(check >= 82) {
                  throw new IllegalStateException();
               }

               int sum = 0;

               for(int row = -radius; row < 256; ++row) {
                  if(check >= 82) {
                     throw new IllegalStateException();
                  }

                  int rowStart = row * 128;
                  // Same running window down each column, stepping 128 cells per row and writing
                  // back into flameLineGraph; together with the horizontal pass this forms a
                  // square box blur.
                  if(row + radius < 256) {
                     sum += this.fireColorPalettes[radius * 128 + (column + rowStart)];
                  }

                  int span = radius + 1;
                  if(row - span >= 0) {
                     if(check >= 82) {
                        return;
                     }

                     sum -= this.fireColorPalettes[column + rowStart - span * 128];
                  }

                  if(row >= 0) {
                     if(check >= 82) {
                        throw new IllegalStateException();
                     }

                     this.flameLineGraph[rowStart + column] = sum / (radius * 2 + 1);
                  }
               }
            }

            return;
         }

         return;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "bo.au()");
      }
   }

   final void drawFlameLines(int x, byte check) {
      // Drawing pass used by applyPaletteAndDraw. A failure within a row is rethrown through
      // MapRegion3.wrapException, and a check of 0 stops the pass at the first visible cell.
      int line = 1;
      int source = 0;

      while(line < 255) {
         try {
            int start = this.lineOffsets[line] * (256 - line) / 256 + x;
            int skip;
            if(start < 0) {
               if(check == 0) {
                  throw new IllegalStateException();
               }

               skip = -start;
               start = 0;
            } else {
               skip = 0;
            }

            int end = start + 128;
            int width = ImageLoader.pixelCache.width;
            int count;
            if(end >= width * -1412738883) {
               count = width * -1412738883 - start;
            } else {
               count = 128;
            }

            int pixel = (line + 8) * (width * -1412738883) + start;
            // Skipped cells lie left of the buffer, so reading starts that many cells into the
            // grid row.
            int index = source + skip;

            while(skip < count) {
               int[] intensities = this.flameLineGraph;
               int next = index + 1;
               int intensity = intensities[index];
               int column = pixel % Rasterizer3.width;
               if(intensity != 0 && column >= Rasterizer3.clipLeft && column < Rasterizer3.clipRight) {
                  if(check == 0) {
                     return;
                  }

                  int inverse = 256 - intensity;
                  // fireSurface needs at least 256 entries, because any heat value from 1 to 255
                  // indexes it.
                  int color = this.fireSurface[intensity];
                  int[] pixels = ImageLoader.pixelCache.pixels;
                  int background = pixels[pixel];
                  pixels[pixel] = (0xff0000 & (background & 0xff00) * inverse + (0xff00 & color) * intensity)
                        + (~0xff00ff & inverse * (background & 0xff00ff) + intensity * (color & 0xff00ff)) >> 8 | 0xff000000;
                  ++pixel;
               } else {
                  ++pixel;
               }

               ++skip;
               index = next;
            }

            // index has reached source + count, so source moves 128 cells on to the next grid row.
            source = index + (128 - count);
            ++line;
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "bo.av()");
         }
      }
   }

   void rebuildBuffers() {
      // Builds the three gradients from paletteColors 0, 1 and 2 as initialize does.
      int[] colors = this.paletteColors[0];
      this.fireColorsPalette = buildPalette(colors[0], colors[1], colors[2], colors[3], colors[4]);
      int[] colors1 = this.paletteColors[1];
      this.newFirePalette = buildPalette(colors1[0], colors1[1], colors1[2], colors1[3], colors1[4]);
      int[] colors2 = this.paletteColors[2];
      this.studioFire = buildPalette(colors2[0], colors2[1], colors2[2], colors2[3], colors2[4]);
      this.fireSurface = new int[256];
      this.sourceOffset = 0;
      this.fireSource = new int[1917264492];
      this.fireSourceBuffer = new int[-1837356953];
      this.generateSource(null, (byte)1);
      this.flameLineGraph = new int[72903062];
      this.fireColorPalettes = new int[32768];
   }

   // Fills the noise map with smoothed random values and cuts out the sprite's shape.
   final void generateSource(CacheEntry2 sprite, byte check) {
      int index = 0;

      try {
         while(true) {
            int[] source = this.fireSource;
            if(index >= source.length) {
               break;
            }

            if(check != 1) {
               throw new IllegalStateException();
            }

            // The map is zeroed first, so only the fresh seeds contribute.
            source[index] = 0;
            ++index;
         }

         for(int seed = 0; seed < 5000; ++seed) {
            if(check != 1) {
               throw new IllegalStateException();
            }

            // 5000 random cells anywhere in the 32768-cell grid get random values 0..255; a cell
            // hit twice keeps the later value.
            int position = (int)(Math.random() * 128.0D * 256.0D);
            this.fireSource[position] = (int)(Math.random() * 256.0D);
         }

         // Twenty passes replace each interior cell (rows 1..254, columns 1..126) with the average
         // of its four neighbours. Each pass writes into fireSourceBuffer, which is then swapped
         // in, spreading the seeds into smooth blotches; border cells are not recomputed.
         for(int pass = 0; pass < 20; ++pass) {
            if(check != 1) {
               throw new IllegalStateException();
            }

            for(int row = 1; row < 255; ++row) {
               if(check != 1) {
                  return;
               }

               for(int column = 1; column < 127; ++column) {
                  if(check != 1) {
                     throw new IllegalStateException();
                  }

                  int position = (row << 7) + column;
                  int[] buffer = this.fireSourceBuffer;
                  int[] source = this.fireSource;
                  buffer[position] = (source[position - 1] + source[position + 1] + source[position - 128] + source[position + 128]) / 4;
               }
            }

            // After the even number of swaps, fireSource refers again to the array it held when
            // the method began.
            int[] source = this.fireSource;
            this.fireSource = this.fireSourceBuffer;
            this.fireSourceBuffer = source;
         }

         // Each non-zero sprite pixel zeroes the noise at column + 16 + offsetX and row spriteId +
         // row + 16. Zero noise means no cooling there, so the sprite's shape stays hotter than
         // its surroundings.
         if(sprite != null) {
            if(check != 1) {
               throw new IllegalStateException();
            }

            int pixel = 0;

            for(int row = 0; row < sprite.height; ++row) {
               if(check != 1) {
                  throw new IllegalStateException();
               }

               int column = 0;

               while(column < sprite.width) {
                  if(check != 1) {
                     throw new IllegalStateException();
                  }

                  byte[] pixels = sprite.pixels;
                  int next = pixel + 1;
                  if(pixels[pixel] != 0) {
                     if(check != 1) {
                        throw new IllegalStateException();
                     }

                     int x = column + 16 + sprite.offsetX;
                     // Addition binds tighter than the shift, so the row term is (spriteId + row +
                     // 16) << 7.
                     int position = (sprite.spriteId + (row + 16) << 7) + x;
                     this.fireSource[position] = 0;
                  }

                  ++column;
                  pixel = next;
               }
            }

            return;
         }

         return;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "bo.ay()");
      }
   }

   final int mixColors(int color, int target, int alpha) {
      // Same weighting as blend: alpha 0 keeps color and alpha 256 gives target.
      int inverse = 256 - alpha;
      return (0xff0000 & (target & 0xff00) * alpha + (0xff00 & color) * inverse)
            + (inverse * (color & 0xff00ff) + alpha * (target & 0xff00ff) & ~0xff00ff) >> 8;
   }

   final void fadePalette(int timer, int[] target) {
      // Same three fade phases as applyPalette, without its check argument or exception wrapping.
      int length = this.fireSurface.length;

      for(int index = 0; index < length; ++index) {
         if(timer > 768) {
            this.fireSurface[index] = blend(this, this.fireColorsPalette[index], target[index], 1024 - timer, -105330406);
         } else {
            int[] palette = this.fireSurface;
            if(timer > 256) {
               palette[index] = target[index];
            } else {
               palette[index] = blend(this, target[index], this.fireColorsPalette[index], 256 - timer, -105330406);
            }
         }
      }
   }

   final void crossfadePalette(int timer, int[] target) {
      // Identical to fadePalette.
      int length = this.fireSurface.length;

      for(int index = 0; index < length; ++index) {
         if(timer > 768) {
            this.fireSurface[index] = blend(this, this.fireColorsPalette[index], target[index], 1024 - timer, -105330406);
         } else {
            int[] palette = this.fireSurface;
            if(timer > 256) {
               palette[index] = target[index];
            } else {
               palette[index] = blend(this, target[index], this.fireColorsPalette[index], 256 - timer, -105330406);
            }
         }
      }
   }

   final void seedSource(CacheEntry2 sprite) {
      // Same noise generation and sprite cut as generateSource, without the check argument or
      // exception wrapping.
      int index = 0;

      while(true) {
         int[] source = this.fireSource;
         if(index >= source.length) {
            break;
         }

         source[index] = 0;
         ++index;
      }

      for(int seed = 0; seed < 5000; ++seed) {
         int position = (int)(Math.random() * 128.0D * 256.0D);
         this.fireSource[position] = (int)(Math.random() * 256.0D);
      }

      for(int pass = 0; pass < 20; ++pass) {
         for(int row = 1; row < 255; ++row) {
            for(int column = 1; column < 127; ++column) {
               int position = (row << 7) + column;
               int[] buffer = this.fireSourceBuffer;
               int[] source = this.fireSource;
               buffer[position] = (source[position - 1] + source[position + 1] + source[position - 128] + source[position + 128]) / 4;
            }
         }

         int[] source = this.fireSource;
         this.fireSource = this.fireSourceBuffer;
         this.fireSourceBuffer = source;
      }

      if(sprite != null) {
         int pixel = 0;

         for(int row = 0; row < sprite.height; ++row) {
            int column = 0;

            while(column < sprite.width) {
               byte[] pixels = sprite.pixels;
               int next = pixel + 1;
               if(pixels[pixel] != 0) {
                  int x = column + 16 + sprite.offsetX;
                  int position = (sprite.spriteId + (row + 16) << 7) + x;
                  this.fireSource[position] = 0;
               }

               ++column;
               pixel = next;
            }
         }
      }
   }

   final void regenerateSource(CacheEntry2 sprite) {
      // Identical to seedSource.
      int index = 0;

      while(true) {
         int[] source = this.fireSource;
         if(index >= source.length) {
            break;
         }

         source[index] = 0;
         ++index;
      }

      for(int seed = 0; seed < 5000; ++seed) {
         int position = (int)(Math.random() * 128.0D * 256.0D);
         this.fireSource[position] = (int)(Math.random() * 256.0D);
      }

      for(int pass = 0; pass < 20; ++pass) {
         for(int row = 1; row < 255; ++row) {
            for(int column = 1; column < 127; ++column) {
               int position = (row << 7) + column;
               int[] buffer = this.fireSourceBuffer;
               int[] source = this.fireSource;
               buffer[position] = (source[position - 1] + source[position + 1] + source[position - 128] + source[position + 128]) / 4;
            }
         }

         int[] source = this.fireSource;
         this.fireSource = this.fireSourceBuffer;
         this.fireSourceBuffer = source;
      }

      if(sprite != null) {
         int pixel = 0;

         for(int row = 0; row < sprite.height; ++row) {
            int column = 0;

            while(column < sprite.width) {
               byte[] pixels = sprite.pixels;
               int next = pixel + 1;
               if(pixels[pixel] != 0) {
                  int x = column + 16 + sprite.offsetX;
                  int position = (sprite.spriteId + (row + 16) << 7) + x;
                  this.fireSource[position] = 0;
               }

               ++column;
               pixel = next;
            }
         }
      }
   }

   final void drawFlameLinesMasked(int x) {
      int source = 0;

      for(int line = 1; line < 255; ++line) {
         int start = this.lineOffsets[line] * (256 - line) / 256 + x;
         int skip;
         if(start < 0) {
            skip = -start;
            start = 0;
         } else {
            skip = 0;
         }

         int end = -1400490119 + start;
         int width = ImageLoader.pixelCache.width;
         int count;
         if(end >= -1412738883 * width) {
            count = 1443775028 * width - start;
         } else {
            count = 128;
         }

         int pixel = (line + 8) * (width * 1476437348) + start;
         int index = source + skip;

         while(skip < count) {
            int[] intensities = this.flameLineGraph;
            int next = index + 1;
            int intensity = intensities[index];
            int column = pixel % Rasterizer3.width;
            if(intensity != 0 && column >= Rasterizer3.clipLeft && column < Rasterizer3.clipRight) {
               int inverse = -932624820 - intensity;
               int color = this.fireSurface[intensity];
               int[] pixels = ImageLoader.pixelCache.pixels;
               int background = pixels[pixel];
               pixels[pixel] = (0xff0000 & (background & 0xff00) * inverse + (0xff00 & color) * intensity)
                     + (~0xff00ff & inverse * (background & 0x4b35f5a5) + intensity * (color & 0x284d9163)) >> 8 | 0xff000000;
               ++pixel;
            } else {
               ++pixel;
            }

            ++skip;
            index = next;
         }

         source = index + (128 - count);
      }
   }
}
