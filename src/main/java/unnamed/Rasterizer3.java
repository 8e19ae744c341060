/*
 * Draws into one shared int pixel array of width × height, stored row by row so that pixel (x, y)
 * sits at x + y * width, plus an optional float depth buffer. One of the buffer-binding methods
 * must set these before any drawing. Most primitives clip against the shared rectangle clipLeft ≤
 * x < clipRight, clipTop ≤ y < clipBottom, which the setClip, intersect and save/load methods
 * manage; the two-colour pattern methods clip to the whole surface instead. Lines, thick lines,
 * rectangles, vertical fades, circles and patterns come in variants that force the alpha byte to
 * 0xff, store the colour as given, blend channel by channel, or pass the blended value to
 * client.setPixelWithAlpha.
 */
package unnamed;

/**
 * All rendering state lives in static fields, so every caller shares one target surface and one
 * clip rectangle at a time, and a clip change made by one drawing step stays in force for the next
 * until it is reset or restored.
 */
public class Rasterizer3 extends ListNode {
   static final float zeroDepth = 0.0F;
   /**
    * Target surface with row stride width; colours are packed with alpha in bits 24–31 and red,
    * green and blue in the three bytes below, as the >>> 24 reads and 0xff000000 masks show. It
    * must hold at least width * height entries, because offsets are computed without checking the
    * array length.
    */
   public static int[] pixels;
   /**
    * Row stride and surface width in pixels; every offset in this class is x + y * width, and
    * setClip clamps clipRight to it.
    */
   public static int width;
   /**
    * Surface height in rows; setClip and the reset methods use it as the largest allowed
    * clipBottom, and the pattern methods clip rows against it directly.
    */
   public static int height;
   /**
    * Left and top edges are inclusive, right and bottom exclusive: a pixel is written only when
    * clipLeft ≤ x < clipRight and clipTop ≤ y < clipBottom, so a clip of (0, 0, 10, 10) admits
    * exactly 100 pixels.
    */
   public static int clipLeft;
   public static int clipRight;
   /**
    * Exclusive edges: clipRight equal to width and clipBottom equal to height mean the clip covers
    * the whole surface, which clearDepth tests for to pick its fast path.
    */
   public static int clipTop;
   public static int clipBottom;
   /**
    * One float per pixel at the same x + y * width offsets as pixels. It may be null, and then the
    * clearing and shading methods return without doing anything. Clearing writes 0.0F, and the
    * shading views skip any cell that is not greater than zero.
    */
   public static float[] depthBuffer;

   protected Rasterizer3() {
   }

   /**
    * Writes one pixel only when it lies inside the clip rectangle and stores color unchanged,
    * alpha byte included; points outside are dropped without error. The exact-diagonal thick-line
    * path relies on this, since it stamps points that may fall past the clip edges.
    */
   static void plotPixel(int x, int y, int color) {
      if (y >= clipTop && y < clipBottom && x >= clipLeft && x < clipRight) {
         pixels[x + y * width] = color;
      }
   }

   /**
    * Same bounds test as plotPixel but ORs 0xff000000 into the colour, so the written pixel is
    * always fully opaque; fillCircle calls it for a zero radius.
    */
   static void plotPixelClipped(int x, int y, int color) {
      if (x >= clipLeft && y >= clipTop && x < clipRight && y < clipBottom) {
         pixels[x + y * width] = 0xff000000 | color;
      }
   }

   /**
    * Clip-tested single-pixel write that stores color as given; the test order differs from
    * plotPixel but the accepted region is the same half-open rectangle.
    */
   static void plotPixelChecked(int x, int y, int color) {
      if (x >= clipLeft && y >= clipTop && x < clipRight && y < clipBottom) {
         pixels[x + y * width] = color;
      }
   }

   /**
    * Stores color unchanged only inside the clip rectangle, so the caller decides the alpha byte;
    * points outside are ignored.
    */
   static void plotPixelSimple(int x, int y, int color) {
      if (y >= clipTop && y < clipBottom && x >= clipLeft && x < clipRight) {
         pixels[x + y * width] = color;
      }
   }

   /**
    * Same half-open clip test and raw write as plotPixel; the coordinate is checked before the
    * offset is computed, so out-of-range points never index the array.
    */
   static void plotPixelUnchecked(int x, int y, int color) {
      if (y >= clipTop && y < clipBottom && x >= clipLeft && x < clipRight) {
         pixels[x + y * width] = color;
      }
   }

   /**
    * Same clip-tested raw write as plotPixel; a point on clipRight or clipBottom is outside and is
    * skipped.
    */
   static void plotPixelRange(int x, int y, int color) {
      if (y >= clipTop && y < clipBottom && x >= clipLeft && x < clipRight) {
         pixels[x + y * width] = color;
      }
   }

   /**
    * Clip-tested raw write with the x test first; the region accepted is identical to plotPixel's.
    */
   static void plotPixelGuarded(int x, int y, int color) {
      if (x >= clipLeft && y >= clipTop && x < clipRight && y < clipBottom) {
         pixels[x + y * width] = color;
      }
   }

   /**
    * Same clip-tested raw write as plotPixelGuarded; color is not masked, so a zero alpha byte is
    * stored as zero.
    */
   static void plotPixelBounded(int x, int y, int color) {
      if (x >= clipLeft && y >= clipTop && x < clipRight && y < clipBottom) {
         pixels[x + y * width] = color;
      }
   }

   // Draws the column x from y - above to y + below, clipped.
   static void drawVerticalSegment(int x, int y, int above, int below, int color) {
      // The span covers rows y − above through y + below inclusive before clipping. With y = 10,
      // above = 2, below = 2 and clipTop = 9, top becomes 9 and bottom 12, and drawVerticalLine
      // gets a length of 4. A column outside the clip or a span clipped away entirely fails a test
      // and draws nothing; drawVerticalLine adds the opaque alpha byte.
      if (x >= clipLeft && x < clipRight) {
         int top = Math.max(y - above, clipTop);
         // clipBottom is exclusive, so the last drawable row is clipBottom − 1, and the length
         // passed on is bottom − top + 1 to include both ends.
         int bottom = Math.min(y + below, clipBottom - 1);
         if (top <= bottom) {
            drawVerticalLine(x, top, bottom - top + 1, color);
         }
      }
   }

   /**
    * Same clipped column span as drawVerticalSegment: rows y − above through y + below inclusive,
    * clamped to the clip rectangle and drawn opaque through drawVerticalLine.
    */
   static void drawVerticalClipped(int x, int y, int above, int below, int color) {
      if (x >= clipLeft && x < clipRight) {
         int top = Math.max(y - above, clipTop);
         int bottom = Math.min(y + below, clipBottom - 1);
         if (top <= bottom) {
            drawVerticalLine(x, top, bottom - top + 1, color);
         }
      }
   }

   /**
    * Same clipped column span as drawVerticalSegment; a span that ends above clipTop or starts
    * below clipBottom − 1 fails top <= bottom and draws nothing.
    */
   static void drawVerticalSpan(int x, int y, int above, int below, int color) {
      if (x >= clipLeft && x < clipRight) {
         int top = Math.max(y - above, clipTop);
         int bottom = Math.min(y + below, clipBottom - 1);
         if (top <= bottom) {
            drawVerticalLine(x, top, bottom - top + 1, color);
         }
      }
   }

   // Draws the row y from x - before to x + after, clipped.
   static void drawHorizontalSegment(int x, int y, int before, int after, int color) {
      // Columns x − before through x + after inclusive are clamped to clipLeft and clipRight − 1.
      // With x = 5, before = 1, after = 2 and clipLeft = 0 this draws columns 4 to 7, four pixels.
      // The steep path of the thick-line methods calls this once per row.
      if (y >= clipTop && y < clipBottom) {
         int left = Math.max(x - before, clipLeft);
         // clipRight is exclusive, so the inclusive right end is clamped to clipRight − 1 and the
         // run length is right − left + 1.
         int right = Math.min(x + after, clipRight - 1);
         if (left <= right) {
            drawHorizontalLine(left, y, right - left + 1, color);
         }
      }
   }

   /**
    * Same clipped row span as drawHorizontalSegment: columns x − before through x + after, drawn
    * opaque through drawHorizontalLine.
    */
   static void drawHorizontalSpanClipped(int x, int y, int before, int after, int color) {
      if (y >= clipTop && y < clipBottom) {
         int left = Math.max(x - before, clipLeft);
         int right = Math.min(x + after, clipRight - 1);
         if (left <= right) {
            drawHorizontalLine(left, y, right - left + 1, color);
         }
      }
   }

   /**
    * Same clipped row span as drawHorizontalSegment; rows outside the clip are skipped before any
    * column work.
    */
   static void drawHorizontalBounded(int x, int y, int before, int after, int color) {
      if (y >= clipTop && y < clipBottom) {
         int left = Math.max(x - before, clipLeft);
         int right = Math.min(x + after, clipRight - 1);
         if (left <= right) {
            drawHorizontalLine(left, y, right - left + 1, color);
         }
      }
   }

   /**
    * Same clipped row span as drawHorizontalSegment; a span wholly left of clipLeft or right of
    * clipRight − 1 fails left <= right and draws nothing.
    */
   static void drawHorizontalSpan(int x, int y, int before, int after, int color) {
      if (y >= clipTop && y < clipBottom) {
         int left = Math.max(x - before, clipLeft);
         int right = Math.min(x + after, clipRight - 1);
         if (left <= right) {
            drawHorizontalLine(left, y, right - left + 1, color);
         }
      }
   }

   /**
    * Same clipped row span as drawHorizontalSegment, with drawHorizontalLine supplying the 0xff
    * alpha byte.
    */
   static void drawHorizontalRange(int x, int y, int before, int after, int color) {
      if (y >= clipTop && y < clipBottom) {
         int left = Math.max(x - before, clipLeft);
         int right = Math.min(x + after, clipRight - 1);
         if (left <= right) {
            drawHorizontalLine(left, y, right - left + 1, color);
         }
      }
   }

   /**
    * Fills a disc row by row without square roots. The upper loop grows a half-width until an
    * integer circle test fails, the lower loop shrinks one, and both keep their squared terms up
    * to date by adding odd numbers. A zero radius draws one opaque pixel and a negative radius is
    * used as its absolute value. Every written pixel gets the 0xff000000 alpha byte. Radius 2 at
    * (10, 10) fills rows 8 to 12 with spans of 3, 5, 5, 5 and 3 pixels.
    */
   static void fillCircle(int centerX, int centerY, int radius, int color) {
      if (radius == 0) {
         plotPixelClipped(centerX, centerY, color);
         return;
      }
      if (radius < 0) {
         radius = -radius;
      }
      // The first row is clamped to clipTop; endRow is exclusive, so an unclipped disc covers rows
      // centerY − radius through centerY + radius.
      int row = centerY - radius;
      if (row < clipTop) {
         row = clipTop;
      }
      // endRow clamps to clipBottom, so no row at or past the clip bottom is ever written.
      int endRow = centerY + radius + 1;
      if (endRow > clipBottom) {
         endRow = clipBottom;
      }
      int radiusSquared = radius * radius;
      // dy is how far the current row lies above the centre. With h for halfWidth, distance tracks
      // dy² + h(h − 1) and distanceMinusDy tracks dy² − dy + h², both compared against radius
      // squared. For radius 2 and dy 2 they start at 4 and 2.
      int dy = centerY - row;
      int distance = dy * dy;
      int distanceMinusDy = distance - dy;
      int halfWidth = 0;
      // When clipBottom lies above the centre, centerY is pulled up to endRow so the upper loop
      // stops at the clip; row then equals endRow and the lower loop runs no rows.
      if (centerY > endRow) {
         centerY = endRow;
      }
      // upper half: the span widens towards the centre row
      while (row < centerY) {
         // halfWidth only grows, because rows move towards the centre; it stops at the first value
         // failing both tests. For radius 2 and dy 2 it steps 0 → 1 → 2, where the sums reach 6
         // and 6, both above 4. The span is then the 2 * halfWidth − 1 pixels from centerX −
         // halfWidth + 1.
         while (distanceMinusDy <= radiusSquared || distance <= radiusSquared) {
            distance += halfWidth + halfWidth;
            int nextHalfWidth = halfWidth + 1;
            distanceMinusDy += halfWidth + nextHalfWidth;
            halfWidth = nextHalfWidth;
         }
         // Clipping the start only moves it right; a span wholly outside the clip leaves startX >=
         // endX and the fill loop writes nothing.
         int startX = centerX - halfWidth + 1;
         if (startX < clipLeft) {
            startX = clipLeft;
         }
         // endX is exclusive in the upper half, so it clamps to clipRight itself, unlike the
         // inclusive clipRight − 1 bound in the lower half.
         int endX = centerX + halfWidth;
         if (endX > clipRight) {
            endX = clipRight;
         }
         // Pixel offset of the first span pixel; the inner loop walks it right one cell at a time.
         int offset = width * row + startX;
         while (startX < endX) {
            pixels[offset] = color | 0xff000000;
            startX++;
            offset++;
         }
         row++;
         // Moving down a row lowers dy by one. Subtracting dy + (dy − 1) turns dy² into (dy − 1)²,
         // and subtracting 2(dy − 1) does the same for the dy² − dy term, leaving the halfWidth
         // part intact. With dy 2 → 1, distance drops by 3 and distanceMinusDy by 2.
         int nextDy = dy - 1;
         distance -= dy + nextDy;
         distanceMinusDy -= nextDy + nextDy;
         dy = nextDy;
      }
      // lower half: the span narrows away from the centre row
      int dyBelow = row - centerY;
      // With d for dyBelow and r for the current half-width, lowerMinusDy tracks d² − d + r² and
      // lowerMinusRadius tracks d² + r² − r; both are compared against the fixed radiusSquared.
      int lowerDistance = dyBelow * dyBelow + radiusSquared;
      int lowerMinusRadius = lowerDistance - radius;
      int lowerMinusDy = lowerDistance - dyBelow;
      while (row < endRow) {
         // The half-width shrinks while both sums exceed radius squared, leaving the widest span
         // that still passes one test. For radius 2 at d = 2 the sums are 6 and 6, so it shrinks
         // once to 1, giving a 3-pixel row.
         while (lowerMinusDy > radiusSquared && lowerMinusRadius > radiusSquared) {
            int nextRadius = radius - 1;
            lowerMinusDy -= radius + nextRadius;
            lowerMinusRadius -= nextRadius + nextRadius;
            radius = nextRadius;
         }
         // The lower-half span is inclusive at both ends, 2 * radius + 1 pixels, from centerX −
         // radius to centerX + radius.
         int startX = centerX - radius;
         if (startX < clipLeft) {
            startX = clipLeft;
         }
         // Inclusive right end, hence the clamp to clipRight − 1 and the <= in the fill loop
         // below.
         int endX = centerX + radius;
         if (endX > clipRight - 1) {
            endX = clipRight - 1;
         }
         int offset = width * row + startX;
         while (startX <= endX) {
            pixels[offset] = color | 0xff000000;
            startX++;
            offset++;
         }
         row++;
         // Stepping one row down adds 2d to the d² − d term and 2d + 1 to the d² term, so both
         // follow the new row by addition alone; d is read before it is incremented.
         lowerMinusDy += dyBelow + dyBelow;
         int nextDyBelow = dyBelow + 1;
         lowerMinusRadius += dyBelow + nextDyBelow;
         dyBelow = nextDyBelow;
      }
   }

   /**
    * Same disc scan as fillCircle, but each covered pixel becomes the per-channel mix (source ×
    * alpha + destination × (256 − alpha)) >> 8, passed to client.setPixelWithAlpha together with
    * alpha. alpha 0 draws nothing and alpha 256 goes to the opaque fillCircle. A zero radius
    * blends the single centre pixel through the lower loop. Red 0xff over black at alpha 128 gives
    * (255 × 128) >> 8 = 127.
    */
   public static void blendCircle(int centerX, int centerY, int radius, int color, int alpha) {
      if (alpha != 0) {
         if (alpha == 256) {
            fillCircle(centerX, centerY, radius, color);
            return;
         }
         if (radius < 0) {
            radius = -radius;
         }
         // Source channels are premultiplied by alpha once here, so each pixel only multiplies the
         // destination channels by inverseAlpha; the two weights always sum to 256.
         int inverseAlpha = 256 - alpha;
         int red = (color >> 16 & 0xff) * alpha;
         int green = (color >> 8 & 0xff) * alpha;
         int blue = (color & 0xff) * alpha;
         // Row range and circle-test setup match fillCircle: rows clamp to the clip, endRow is
         // exclusive, and distance and distanceMinusDy start from dy² and dy² − dy.
         int row = centerY - radius;
         if (row < clipTop) {
            row = clipTop;
         }
         int endRow = centerY + radius + 1;
         if (endRow > clipBottom) {
            endRow = clipBottom;
         }
         int radiusSquared = radius * radius;
         int dy = centerY - row;
         int distance = dy * dy;
         int distanceMinusDy = distance - dy;
         int halfWidth = 0;
         if (centerY > endRow) {
            centerY = endRow;
         }
         // Upper half: halfWidth grows by the same incremental test as in fillCircle and the span
         // end is exclusive.
         while (row < centerY) {
            while (distanceMinusDy <= radiusSquared || distance <= radiusSquared) {
               distance += halfWidth + halfWidth;
               int nextHalfWidth = halfWidth + 1;
               distanceMinusDy += halfWidth + nextHalfWidth;
               halfWidth = nextHalfWidth;
            }
            int startX = centerX - halfWidth + 1;
            if (startX < clipLeft) {
               startX = clipLeft;
            }
            int endX = centerX + halfWidth;
            if (endX > clipRight) {
               endX = clipRight;
            }
            int offset = width * row + startX;
            while (startX < endX) {
               int destination = pixels[offset];
               // Each channel is shifted back into its own byte after the >> 8, so the assembled
               // value has bits 24–31 zero; alpha travels as the separate argument.
               client.setPixelWithAlpha(pixels, offset,
                       (red + (destination >> 16 & 0xff) * inverseAlpha >> 8 << 16) + ((destination >> 8 & 0xff) * inverseAlpha + green >> 8 << 8)
                       + (blue + (destination & 0xff) * inverseAlpha >> 8), alpha);
               startX++;
               offset++;
            }
            row++;
            int nextDy = dy - 1;
            distance -= dy + nextDy;
            distanceMinusDy -= nextDy + nextDy;
            dy = nextDy;
         }
         // −dy equals row − centerY here, since dy fell by one for every row the upper loop
         // advanced; it is 0 when that loop reached the centre.
         int dyBelow = -dy;
         int lowerDistance = dyBelow * dyBelow + radiusSquared;
         int lowerMinusDy = lowerDistance - dyBelow;
         int lowerMinusRadius = lowerDistance - radius;
         // Lower half: radius is reused as the shrinking half-width and the span end is inclusive,
         // as in fillCircle.
         while (row < endRow) {
            while (lowerMinusDy > radiusSquared && lowerMinusRadius > radiusSquared) {
               int nextRadius = radius - 1;
               lowerMinusDy -= radius + nextRadius;
               lowerMinusRadius -= nextRadius + nextRadius;
               radius = nextRadius;
            }
            int startX = centerX - radius;
            if (startX < clipLeft) {
               startX = clipLeft;
            }
            int endX = centerX + radius;
            if (endX > clipRight - 1) {
               endX = clipRight - 1;
            }
            int offset = width * row + startX;
            while (startX <= endX) {
               int destination = pixels[offset];
               // Same per-channel mix as the upper half; the red term is written destination-first
               // but sums the same values.
               client.setPixelWithAlpha(pixels, offset,
                       ((destination >> 16 & 0xff) * inverseAlpha + red >> 8 << 16) + ((destination >> 8 & 0xff) * inverseAlpha + green >> 8 << 8)
                       + (blue + (destination & 0xff) * inverseAlpha >> 8), alpha);
               startX++;
               offset++;
            }
            // The old dyBelow is kept because both increments need it: lowerMinusDy gains 2d and
            // lowerMinusRadius gains d + (d + 1).
            int previousDyBelow = dyBelow;
            row++;
            lowerMinusDy += previousDyBelow + previousDyBelow;
            dyBelow = previousDyBelow + 1;
            lowerMinusRadius += previousDyBelow + dyBelow;
         }
      }
   }

   // Debug view: paints the depth buffer as greyscale on the left half of the screen.
   public static void shadeDepthBufferAlt() {
      // Only cells whose column, index % width, falls before width / 2 are touched, so the right
      // half keeps its image; width must be non-zero for the modulo. Cells with depth 0 or less
      // keep their pixel.
      if (depthBuffer != null) {
         int length = depthBuffer.length;
         for (int index = 0; index < length; index++) {
            if (index % width < width / 2) {
               float depth = depthBuffer[index];
               if (depth > 0.0F) {
                  // The shade comes from a fixed formula in the depth value and is truncated to
                  // int, then copied into the red, green and blue bytes; the alpha byte is left
                  // zero.
                  int shade = (int) (150.75377F / (depth - 1.0100503F) / 14925.0F / 1.0100503F * 255.0F);
                  pixels[index] = shade | (shade << 16 | shade << 8);
               }
            }
         }
      }
   }

   // Debug view: paints the depth buffer as greyscale on the left half of the screen.
   public static void shadeDepthBuffer() {
      // Same left-half greyscale view as shadeDepthBufferAlt: only positive depths are painted,
      // with the shade repeated in the three colour bytes.
      if (depthBuffer != null) {
         int length = depthBuffer.length;
         for (int index = 0; index < length; index++) {
            if (index % width < width / 2) {
               float depth = depthBuffer[index];
               if (depth > 0.0F) {
                  int shade = (int) (150.75377F / (depth - 1.0100503F) / 14925.0F / 1.0100503F * 255.0F);
                  pixels[index] = shade | (shade << 16 | shade << 8);
               }
            }
         }
      }
   }

   /**
    * Stores the clip as [left, top, right, bottom] into the caller's array, which needs at least
    * four entries; loadClipRect, loadClipArea and restoreClip read the same layout back, so
    * saveClip then restoreClip brings back the earlier region.
    */
   public static void saveClip(int[] clip) {
      clip[0] = clipLeft;
      clip[1] = clipTop;
      clip[2] = clipRight;
      clip[3] = clipBottom;
   }

   /**
    * Reinstates a rectangle in the [left, top, right, bottom] layout of saveClip without clamping,
    * so the values must already lie within the surface for the drawing methods' bounds to hold.
    */
   public static void loadClipRect(int[] clip) {
      clipLeft = clip[0];
      clipTop = clip[1];
      clipRight = clip[2];
      clipBottom = clip[3];
   }

   /**
    * Same unclamped load as loadClipRect; the array order must be left, top, right, bottom.
    */
   public static void loadClipArea(int[] clip) {
      clipLeft = clip[0];
      clipTop = clip[1];
      clipRight = clip[2];
      clipBottom = clip[3];
   }

   /**
    * Same unclamped load as loadClipRect, meant to pair with an earlier saveClip into the same
    * array.
    */
   public static void restoreClip(int[] clip) {
      clipLeft = clip[0];
      clipTop = clip[1];
      clipRight = clip[2];
      clipBottom = clip[3];
   }

   /**
    * Clamps left and top to 0 and right and bottom to the surface size, then replaces the clip.
    * Edges are not ordered: left ≥ right or top ≥ bottom leaves an empty region in which the
    * per-pixel bound tests reject every point. setClipRect(−5, 10, 900, 50) on a 765-wide surface
    * stores 0, 10, 765, 50.
    */
   public static void setClipRect(int left, int top, int right, int bottom) {
      if (left < 0) {
         left = 0;
      }

      if (top < 0) {
         top = 0;
      }

      // Right and bottom are exclusive, so the largest allowed values are width and height
      // themselves, not width − 1.
      if (right > width) {
         right = width;
      }

      if (bottom > height) {
         bottom = height;
      }

      clipLeft = left;
      clipTop = top;
      clipRight = right;
      clipBottom = bottom;
   }

   /**
    * Opens the clip to the whole surface. The clip fields are separate from width and height, so
    * this is the way to widen them again after any narrowing.
    */
   public static void resetClipRegion() {
      clipLeft = 0;
      clipTop = 0;
      clipRight = width;
      clipBottom = height;
   }

   /**
    * Same full-surface clip as resetClipRegion: left and top 0, right width, bottom height.
    */
   public static void resetClipToSurface() {
      clipLeft = 0;
      clipTop = 0;
      clipRight = width;
      clipBottom = height;
   }

   /**
    * Same full-surface clip as resetClipRegion; clearDepth takes its whole-array path after this.
    */
   public static void resetClip() {
      clipLeft = 0;
      clipTop = 0;
      clipRight = width;
      clipBottom = height;
   }

   /**
    * Same clamping as setClipRect; the buffer-binding methods call it to open the clip to the full
    * new surface.
    */
   public static void setClip(int left, int top, int right, int bottom) {
      if (left < 0) {
         left = 0;
      }

      if (top < 0) {
         top = 0;
      }

      if (right > width) {
         right = width;
      }

      if (bottom > height) {
         bottom = height;
      }

      clipLeft = left;
      clipTop = top;
      clipRight = right;
      clipBottom = bottom;
   }

   /**
    * Narrows the clip to its overlap with the given rectangle: each edge only moves inward, so
    * repeated calls never widen it. Arguments are not clamped to the surface. Clip (0, 0, 100,
    * 100) intersected with (50, −10, 200, 80) becomes (50, 0, 100, 80); disjoint rectangles leave
    * an empty region.
    */
   public static void intersectClipRect(int left, int top, int right, int bottom) {
      if (clipLeft < left) {
         clipLeft = left;
      }

      if (clipTop < top) {
         clipTop = top;
      }

      // Right and bottom take the smaller value because they are exclusive upper bounds.
      if (clipRight > right) {
         clipRight = right;
      }

      if (clipBottom > bottom) {
         clipBottom = bottom;
      }
   }

   /**
    * Same inward-only intersection as intersectClipRect; to undo it, save the clip beforehand and
    * restore it.
    */
   public static void intersectClipArea(int left, int top, int right, int bottom) {
      if (clipLeft < left) {
         clipLeft = left;
      }

      if (clipTop < top) {
         clipTop = top;
      }

      if (clipRight > right) {
         clipRight = right;
      }

      if (clipBottom > bottom) {
         clipBottom = bottom;
      }
   }

   /**
    * Same inward-only intersection as intersectClipRect: larger left and top, smaller right and
    * bottom.
    */
   public static void intersectClipBounds(int left, int top, int right, int bottom) {
      if (clipLeft < left) {
         clipLeft = left;
      }

      if (clipTop < top) {
         clipTop = top;
      }

      if (clipRight > right) {
         clipRight = right;
      }

      if (clipBottom > bottom) {
         clipBottom = bottom;
      }
   }

   /**
    * Same inward-only intersection as intersectClipRect; the result may be empty when the
    * rectangles do not overlap.
    */
   public static void intersectClip(int left, int top, int right, int bottom) {
      if (clipLeft < left) {
         clipLeft = left;
      }

      if (clipTop < top) {
         clipTop = top;
      }

      if (clipRight > right) {
         clipRight = right;
      }

      if (clipBottom > bottom) {
         clipBottom = bottom;
      }
   }

   /**
    * Zeroes all width * height pixels, eight per pass and then the rest, and then clears depth
    * through clearDepth. The pixel clear ignores the clip, while clearDepth honours it and the GPU
    * flag.
    */
   public static void clearPixelsAndDepth() {
      int total = width * height;
      // total − 7 keeps index + 7 in range. With total 20 the unrolled passes clear 0–15 and the
      // tail loop clears 16–19; a total below 8 leaves everything to the tail loop.
      int unrolledEnd = total - 7;
      int index = 0;
      while (index < unrolledEnd) {
         pixels[index] = 0;
         pixels[index + 1] = 0;
         pixels[index + 2] = 0;
         pixels[index + 3] = 0;
         pixels[index + 4] = 0;
         pixels[index + 5] = 0;
         pixels[index + 6] = 0;
         pixels[index + 7] = 0;
         index += 8;
      }
      // Tail loop for the last zero to seven pixels the eight-wide passes did not reach.
      for (; index < total; index++) {
         pixels[index] = 0;
      }
      // Called last, after the pixels are cleared; it does nothing on the GPU path or without a
      // depth buffer.
      clearDepth();
   }

   /**
    * Does what clearPixelsAndDepth does, the depth clear through clearDepth included.
    */
   public static void clearPixels() {
      int total = width * height;
      int unrolledEnd = total - 7;
      int index = 0;
      while (index < unrolledEnd) {
         pixels[index] = 0;
         pixels[index + 1] = 0;
         pixels[index + 2] = 0;
         pixels[index + 3] = 0;
         pixels[index + 4] = 0;
         pixels[index + 5] = 0;
         pixels[index + 6] = 0;
         pixels[index + 7] = 0;
         index += 8;
      }
      for (; index < total; index++) {
         pixels[index] = 0;
      }
      clearDepth();
   }

   /**
    * Binds the shared surface: pixel array, its dimensions and an optional depth buffer, then
    * opens the clip to the full new size. Only the array references are stored, so later drawing
    * writes straight into the caller's arrays, which must hold at least bufferWidth * bufferHeight
    * entries.
    */
   protected static void attachBuffers(int[] pixelArray, int bufferWidth, int bufferHeight, float[] depth) {
      pixels = pixelArray;
      width = bufferWidth;
      height = bufferHeight;
      depthBuffer = depth;
      // Runs after width and height are assigned, because setClip clamps against those fields.
      setClip(0, 0, bufferWidth, bufferHeight);
   }

   /**
    * Same binding as attachBuffers: store the arrays and size, then reset the clip to the whole
    * new surface.
    */
   protected static void adoptBuffers(int[] pixelArray, int bufferWidth, int bufferHeight, float[] depth) {
      pixels = pixelArray;
      width = bufferWidth;
      height = bufferHeight;
      depthBuffer = depth;
      setClip(0, 0, bufferWidth, bufferHeight);
   }

   /**
    * Same binding as attachBuffers; depth may be null, which turns the depth clears and shading
    * views into no-ops.
    */
   protected static void bindBuffers(int[] pixelArray, int bufferWidth, int bufferHeight, float[] depth) {
      pixels = pixelArray;
      width = bufferWidth;
      height = bufferHeight;
      depthBuffer = depth;
      setClip(0, 0, bufferWidth, bufferHeight);
   }

   /**
    * Same binding as attachBuffers; the clip set for an earlier surface is replaced, not kept.
    */
   protected static void replaceBuffers(int[] pixelArray, int bufferWidth, int bufferHeight, float[] depth) {
      pixels = pixelArray;
      width = bufferWidth;
      height = bufferHeight;
      depthBuffer = depth;
      setClip(0, 0, bufferWidth, bufferHeight);
   }

   /**
    * Does nothing when WidgetState.clientRef.isGpu() reports true or no depth buffer is bound.
    * With a full-surface clip it zeroes the whole array; otherwise it zeroes only the cells inside
    * the clip rectangle, treating the depth buffer as having the same width row stride as pixels.
    */
   public static void clearDepth() {
      if (!WidgetState.clientRef.isGpu()) {
         if (depthBuffer != null) {
            // The whole-array path needs the clip to cover the surface exactly; any narrower clip
            // takes the row-by-row path.
            if (clipLeft == 0 && clipRight == width && clipTop == 0 && clipBottom == height) {
               int length = depthBuffer.length;
               // length − (length & 7) rounds down to a multiple of eight, so the unrolled loop
               // never overruns; the tail loop clears the last zero to seven cells.
               int unrolledEnd = length - (length & 7);
               int index = 0;
               while (index < unrolledEnd) {
                  depthBuffer[index] = 0.0F;
                  depthBuffer[index + 1] = 0.0F;
                  depthBuffer[index + 2] = 0.0F;
                  depthBuffer[index + 3] = 0.0F;
                  depthBuffer[index + 4] = 0.0F;
                  depthBuffer[index + 5] = 0.0F;
                  depthBuffer[index + 6] = 0.0F;
                  depthBuffer[index + 7] = 0.0F;
                  index += 8;
               }
               for (; index < length; index++) {
                  depthBuffer[index] = 0.0F;
               }
            } else {
               // Each clipped row writes spanWidth cells as blocks of eight plus a remainder, then
               // rowSkip jumps to clipLeft on the next row. With width 100 and a clip of x 10–30,
               // y 5–7 that is two blocks and four extra cells per row and a rowSkip of 80.
               int spanWidth = clipRight - clipLeft;
               int rowSkip = width - spanWidth;
               int blocks = spanWidth >> 3;
               int remainder = spanWidth & 7;
               // The index starts one cell early because every write pre-increments it; in the
               // example above it starts at 509 and the first write lands on 510.
               int index = clipLeft + clipTop * width - 1;
               // The row counter runs from minus the clip height up to zero, so it makes exactly
               // clipBottom − clipTop passes, and none when the clip is empty.
               for (int row = -(clipBottom - clipTop); row < 0; row++) {
                  // The do-while bodies run at least once, so these guards keep them from writing
                  // when a row has no whole block or no remainder.
                  if (blocks > 0) {
                     int count = blocks;
                     do {
                        depthBuffer[++index] = 0.0F;
                        depthBuffer[++index] = 0.0F;
                        depthBuffer[++index] = 0.0F;
                        depthBuffer[++index] = 0.0F;
                        depthBuffer[++index] = 0.0F;
                        depthBuffer[++index] = 0.0F;
                        depthBuffer[++index] = 0.0F;
                        depthBuffer[++index] = 0.0F;
                     } while (--count > 0);
                  }
                  if (remainder > 0) {
                     int count = remainder;
                     do {
                        depthBuffer[++index] = 0.0F;
                     } while (--count > 0);
                  }
                  // After the last write of a row the index sits on its final cell, and adding
                  // rowSkip brings it to the cell just before clipLeft on the next row.
                  index += rowSkip;
               }
            }
         }
      }
   }

   /**
    * Same clearing as clearDepth without the GPU check, so it zeroes depth even when isGpu()
    * reports true; a null buffer is still skipped.
    */
   public static void clearDepthBuffer() {
      if (depthBuffer != null) {
         if (clipLeft == 0 && clipRight == width && clipTop == 0 && clipBottom == height) {
            int length = depthBuffer.length;
            int unrolledEnd = length - (length & 7);
            int index = 0;
            while (index < unrolledEnd) {
               depthBuffer[index] = 0.0F;
               depthBuffer[index + 1] = 0.0F;
               depthBuffer[index + 2] = 0.0F;
               depthBuffer[index + 3] = 0.0F;
               depthBuffer[index + 4] = 0.0F;
               depthBuffer[index + 5] = 0.0F;
               depthBuffer[index + 6] = 0.0F;
               depthBuffer[index + 7] = 0.0F;
               index += 8;
            }
            for (; index < length; index++) {
               depthBuffer[index] = 0.0F;
            }
         } else {
            int spanWidth = clipRight - clipLeft;
            int rowSkip = width - spanWidth;
            int blocks = spanWidth >> 3;
            int remainder = spanWidth & 7;
            int index = clipLeft + clipTop * width - 1;
            for (int row = -(clipBottom - clipTop); row < 0; row++) {
               if (blocks > 0) {
                  int count = blocks;
                  do {
                     depthBuffer[++index] = 0.0F;
                     depthBuffer[++index] = 0.0F;
                     depthBuffer[++index] = 0.0F;
                     depthBuffer[++index] = 0.0F;
                     depthBuffer[++index] = 0.0F;
                     depthBuffer[++index] = 0.0F;
                     depthBuffer[++index] = 0.0F;
                     depthBuffer[++index] = 0.0F;
                  } while (--count > 0);
               }
               if (remainder > 0) {
                  int count = remainder;
                  do {
                     depthBuffer[++index] = 0.0F;
                  } while (--count > 0);
               }
               index += rowSkip;
            }
         }
      }
   }

   /**
    * Same clearing as clearDepthBuffer: the whole array under a full-surface clip, otherwise only
    * the clipped rows and columns.
    */
   public static void clearDepthFull() {
      if (depthBuffer != null) {
         if (clipLeft == 0 && clipRight == width && clipTop == 0 && clipBottom == height) {
            int length = depthBuffer.length;
            int unrolledEnd = length - (length & 7);
            int index = 0;
            while (index < unrolledEnd) {
               depthBuffer[index] = 0.0F;
               depthBuffer[index + 1] = 0.0F;
               depthBuffer[index + 2] = 0.0F;
               depthBuffer[index + 3] = 0.0F;
               depthBuffer[index + 4] = 0.0F;
               depthBuffer[index + 5] = 0.0F;
               depthBuffer[index + 6] = 0.0F;
               depthBuffer[index + 7] = 0.0F;
               index += 8;
            }
            for (; index < length; index++) {
               depthBuffer[index] = 0.0F;
            }
         } else {
            int spanWidth = clipRight - clipLeft;
            int rowSkip = width - spanWidth;
            int blocks = spanWidth >> 3;
            int remainder = spanWidth & 7;
            int index = clipLeft + clipTop * width - 1;
            for (int row = -(clipBottom - clipTop); row < 0; row++) {
               if (blocks > 0) {
                  int count = blocks;
                  do {
                     depthBuffer[++index] = 0.0F;
                     depthBuffer[++index] = 0.0F;
                     depthBuffer[++index] = 0.0F;
                     depthBuffer[++index] = 0.0F;
                     depthBuffer[++index] = 0.0F;
                     depthBuffer[++index] = 0.0F;
                     depthBuffer[++index] = 0.0F;
                     depthBuffer[++index] = 0.0F;
                  } while (--count > 0);
               }
               if (remainder > 0) {
                  int count = remainder;
                  do {
                     depthBuffer[++index] = 0.0F;
                  } while (--count > 0);
               }
               index += rowSkip;
            }
         }
      }
   }

   /**
    * Same clearing as clearDepthBuffer; cells outside a narrowed clip keep their depth values.
    */
   public static void clearDepthClipped() {
      if (depthBuffer != null) {
         if (clipLeft == 0 && clipRight == width && clipTop == 0 && clipBottom == height) {
            int length = depthBuffer.length;
            int unrolledEnd = length - (length & 7);
            int index = 0;
            while (index < unrolledEnd) {
               depthBuffer[index] = 0.0F;
               depthBuffer[index + 1] = 0.0F;
               depthBuffer[index + 2] = 0.0F;
               depthBuffer[index + 3] = 0.0F;
               depthBuffer[index + 4] = 0.0F;
               depthBuffer[index + 5] = 0.0F;
               depthBuffer[index + 6] = 0.0F;
               depthBuffer[index + 7] = 0.0F;
               index += 8;
            }
            for (; index < length; index++) {
               depthBuffer[index] = 0.0F;
            }
         } else {
            int spanWidth = clipRight - clipLeft;
            int rowSkip = width - spanWidth;
            int blocks = spanWidth >> 3;
            int remainder = spanWidth & 7;
            int index = clipLeft + clipTop * width - 1;
            for (int row = -(clipBottom - clipTop); row < 0; row++) {
               if (blocks > 0) {
                  int count = blocks;
                  do {
                     depthBuffer[++index] = 0.0F;
                     depthBuffer[++index] = 0.0F;
                     depthBuffer[++index] = 0.0F;
                     depthBuffer[++index] = 0.0F;
                     depthBuffer[++index] = 0.0F;
                     depthBuffer[++index] = 0.0F;
                     depthBuffer[++index] = 0.0F;
                     depthBuffer[++index] = 0.0F;
                  } while (--count > 0);
               }
               if (remainder > 0) {
                  int count = remainder;
                  do {
                     depthBuffer[++index] = 0.0F;
                  } while (--count > 0);
               }
               index += rowSkip;
            }
         }
      }
   }

   /**
    * Outlines the rectangle with four opaque lines. Edges include the last row and column, corner
    * pixels are written twice, and all clipping happens in the line helpers. A height of 1 draws
    * the same row twice.
    */
   public static void drawRectFrame(int x, int y, int rectWidth, int rectHeight, int color) {
      drawHorizontalLine(x, y, rectWidth, color);
      drawHorizontalLine(x, y + rectHeight - 1, rectWidth, color);
      drawVerticalLine(x, y, rectHeight, color);
      drawVerticalLine(x + rectWidth - 1, y, rectHeight, color);
   }

   /**
    * Same four-line opaque outline as drawRectFrame, with x + rectWidth − 1 and y + rectHeight − 1
    * as the far edges.
    */
   public static void drawRectOutline(int x, int y, int rectWidth, int rectHeight, int color) {
      drawHorizontalLine(x, y, rectWidth, color);
      drawHorizontalLine(x, y + rectHeight - 1, rectWidth, color);
      drawVerticalLine(x, y, rectHeight, color);
      drawVerticalLine(x + rectWidth - 1, y, rectHeight, color);
   }

   /**
    * Same four-line opaque outline as drawRectFrame; non-positive sizes give empty runs in the
    * helpers.
    */
   public static void drawRectBorder(int x, int y, int rectWidth, int rectHeight, int color) {
      drawHorizontalLine(x, y, rectWidth, color);
      drawHorizontalLine(x, y + rectHeight - 1, rectWidth, color);
      drawVerticalLine(x, y, rectHeight, color);
      drawVerticalLine(x + rectWidth - 1, y, rectHeight, color);
   }

   /**
    * Same four-line opaque outline as drawRectFrame; each side is clipped on its own.
    */
   public static void drawRectEdges(int x, int y, int rectWidth, int rectHeight, int color) {
      drawHorizontalLine(x, y, rectWidth, color);
      drawHorizontalLine(x, y + rectHeight - 1, rectWidth, color);
      drawVerticalLine(x, y, rectHeight, color);
      drawVerticalLine(x + rectWidth - 1, y, rectHeight, color);
   }

   /**
    * Draws length pixels rightwards from (x, y) with the alpha byte forced to 0xff. Rows outside
    * the clip are skipped and the run is trimmed at both clip edges; a length that is zero or
    * turns negative after trimming writes nothing.
    */
   public static void drawHorizontalLine(int x, int y, int length, int color) {
      if (y >= clipTop && y < clipBottom) {
         // Trimming on the left shortens the run by the hidden part: x = −3 with length 10 and
         // clipLeft 0 becomes x 0 with length 7.
         if (x < clipLeft) {
            length -= clipLeft - x;
            x = clipLeft;
         }

         // The right edge is exclusive, so the run may end exactly at clipRight − 1.
         if (x + length > clipRight) {
            length = clipRight - x;
         }

         // Offset of the first visible pixel; the loop writes consecutive cells along the row.
         int offset = x + y * width;

         for (int index = 0; index < length; ++index) {
            pixels[offset + index] = 0xff000000 | color;
         }
      }
   }

   /**
    * Same clipped horizontal run as drawHorizontalLine but stores color as given, so the caller
    * decides the alpha byte.
    */
   public static void drawHorizontalRun(int x, int y, int length, int color) {
      if (y >= clipTop && y < clipBottom) {
         if (x < clipLeft) {
            length -= clipLeft - x;
            x = clipLeft;
         }

         if (x + length > clipRight) {
            length = clipRight - x;
         }

         int offset = x + y * width;

         for (int index = 0; index < length; ++index) {
            pixels[offset + index] = color;
         }
      }
   }

   /**
    * Same clipped raw horizontal run as drawHorizontalRun; the row test comes first, so off-clip
    * rows cost no column work.
    */
   public static void drawHorizontalFill(int x, int y, int length, int color) {
      if (y >= clipTop && y < clipBottom) {
         if (x < clipLeft) {
            length -= clipLeft - x;
            x = clipLeft;
         }

         if (x + length > clipRight) {
            length = clipRight - x;
         }

         int offset = x + y * width;

         for (int index = 0; index < length; ++index) {
            pixels[offset + index] = color;
         }
      }
   }

   /**
    * Clipped vertical run of opaque pixels from (x, y) downwards; columns outside the clip are
    * skipped entirely and the run is trimmed at clipTop and clipBottom.
    */
   public static void drawVerticalLine(int x, int y, int length, int color) {
      if (x >= clipLeft && x < clipRight) {
         if (y < clipTop) {
            length -= clipTop - y;
            y = clipTop;
         }

         if (y + length > clipBottom) {
            length = clipBottom - y;
         }

         // Each step adds width to this start offset, moving down one row in the same column.
         int offset = x + y * width;

         for (int index = 0; index < length; ++index) {
            pixels[width * index + offset] = 0xff000000 | color;
         }
      }
   }

   /**
    * Same clipped vertical run as drawVerticalLine but stores color unchanged.
    */
   public static void drawVerticalRun(int x, int y, int length, int color) {
      if (x >= clipLeft && x < clipRight) {
         if (y < clipTop) {
            length -= clipTop - y;
            y = clipTop;
         }

         if (y + length > clipBottom) {
            length = clipBottom - y;
         }

         int offset = x + y * width;

         for (int index = 0; index < length; ++index) {
            pixels[width * index + offset] = color;
         }
      }
   }

   /**
    * Blends the outline: full-width top and bottom rows through blendVerticalSpan, which works
    * along a row, and the left and right columns through blendVerticalLine for the rows between
    * them only, so no corner is blended twice. Height 2 has no inner rows, and height 1 blends its
    * single row twice.
    */
   public static void drawRectOutlineAlpha(int x, int y, int rectWidth, int rectHeight, int color, int alpha) {
      blendVerticalSpan(x, y, rectWidth, color, alpha);
      blendVerticalSpan(x, y + rectHeight - 1, rectWidth, color, alpha);
      // The inner columns start one row below the top and are rectHeight − 2 long, so they stop
      // just above the bottom row.
      if (rectHeight >= 3) {
         int innerTop = y + 1;
         int innerHeight = rectHeight - 2;
         blendVerticalLine(x, innerTop, innerHeight, color, alpha);
         blendVerticalLine(x + rectWidth - 1, innerTop, innerHeight, color, alpha);
      }
   }

   /**
    * Clips the rectangle, premultiplies the colour once, then scales each destination pixel by 256
    * − alpha and adds the premultiplied colour, passing the result and alpha to
    * client.setPixelWithAlpha. The rectangle is trimmed on all four sides, so non-positive sizes
    * after clipping write nothing.
    */
   public static void blendRect(int x, int y, int rectWidth, int rectHeight, int color, int alpha) {
      if (x < clipLeft) {
         rectWidth -= clipLeft - x;
         x = clipLeft;
      }

      if (y < clipTop) {
         rectHeight -= clipTop - y;
         y = clipTop;
      }

      if (x + rectWidth > clipRight) {
         rectWidth = clipRight - x;
      }

      if (y + rectHeight > clipBottom) {
         rectHeight = clipBottom - y;
      }

      // Red and blue share one multiply: in 0xff00ff each channel has eight spare bits above it,
      // so channel × alpha, at most 0xff × 256, cannot spill into its neighbour. For 0x804020 at
      // alpha 128 this yields 0x400010 plus 0x2000, giving 0x402010.
      int premultiplied = ((color & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((color & 0xff00) * alpha >> 8 & 0xff00);
      // The weights sum to 256, so alpha 256 replaces the colour bits entirely and alpha 0 keeps
      // the destination's colour bits.
      int inverseAlpha = 256 - alpha;
      int rowSkip = width - rectWidth;
      int offset = x + y * width;

      for (int row = 0; row < rectHeight; ++row) {
         // Columns count from −rectWidth up to zero; after each row rowSkip = width − rectWidth
         // moves the offset to column x of the next row.
         for (int column = -rectWidth; column < 0; ++column) {
            int destination = pixels[offset];
            client.setPixelWithAlpha(pixels, offset,
                    ((destination & 0xff00ff) * inverseAlpha >> 8 & 0xff00ff) + ((destination & 0xff00) * inverseAlpha >> 8 & 0xff00) + premultiplied,
                    alpha);
            offset++;
         }

         offset += rowSkip;
      }
   }

   /**
    * Fills the clipped rectangle with color exactly as given. The bottom edge is applied through
    * rows rather than by changing rectHeight, and non-positive sizes after clipping draw nothing.
    */
   public static void fillRectSolid(int x, int y, int rectWidth, int rectHeight, int color) {
      if (x < clipLeft) {
         rectWidth -= clipLeft - x;
         x = clipLeft;
      }

      if (y < clipTop) {
         rectHeight -= clipTop - y;
         y = clipTop;
      }

      if (x + rectWidth > clipRight) {
         rectWidth = clipRight - x;
      }

      // Only rows before clipBottom are filled; a rectangle ending above it keeps its own height.
      int rows = y + rectHeight > clipBottom ? clipBottom - y : rectHeight;
      int rowSkip = width - rectWidth;
      int offset = x + y * width;

      for (int row = -rows; row < 0; ++row) {
         for (int column = -rectWidth; column < 0; ++column) {
            pixels[offset++] = color;
         }

         offset += rowSkip;
      }
   }

   /**
    * Same clipped fill as fillRectSolid, but every pixel gets the 0xff alpha byte.
    */
   public static void fillRect(int x, int y, int rectWidth, int rectHeight, int color) {
      if (x < clipLeft) {
         rectWidth -= clipLeft - x;
         x = clipLeft;
      }

      if (y < clipTop) {
         rectHeight -= clipTop - y;
         y = clipTop;
      }

      if (x + rectWidth > clipRight) {
         rectWidth = clipRight - x;
      }

      int rows = y + rectHeight > clipBottom ? clipBottom - y : rectHeight;
      int rowSkip = width - rectWidth;
      int offset = x + y * width;

      for (int row = -rows; row < 0; ++row) {
         for (int column = -rectWidth; column < 0; ++column) {
            pixels[offset++] = 0xff000000 | color;
         }

         offset += rowSkip;
      }
   }

   // Opaque fill whose colour fades from topColor to bottomColor.
   public static void blendFillRect(int x, int y, int rectWidth, int rectHeight, int topColor, int bottomColor) {
      // Both sizes must be positive; the test comes first because step divides by the height. step
      // is the 16.16 fraction of the way from top to bottom per row, so rectHeight 4 gives 16384.
      if (rectWidth > 0 && rectHeight > 0) {
         int step = 65536 / rectHeight;
         if (x < clipLeft) {
            rectWidth -= clipLeft - x;
            x = clipLeft;
         }

         int progress;
         // Rows hidden above the clip still advance progress, so the visible part shows the
         // colours it would have in the unclipped rectangle.
         if (y < clipTop) {
            progress = (clipTop - y) * step;
            rectHeight -= clipTop - y;
            y = clipTop;
         } else {
            progress = 0;
         }

         if (x + rectWidth > clipRight) {
            rectWidth = clipRight - x;
         }

         // Rows below clipBottom are dropped; with a rectangle starting at or below clipBottom
         // rows is zero or negative and the loop never runs.
         int rows = y + rectHeight > clipBottom ? clipBottom - y : rectHeight;
         int rowSkip = width - rectWidth;
         int offset = x + y * width;

         for (int row = -rows; row < 0; ++row) {
            // The 16-bit progress is cut to 8-bit weights that sum to 256, or 255 when progress is
            // not a multiple of 256, small enough that a channel times its weight fits the spare
            // byte of its lane.
            int topWeight = 65536 - progress >> 8;
            int bottomWeight = progress >> 8;
            // Red and blue are weighted together in their 0xff00ff lanes and green on its own;
            // masking keeps the high byte of each product and >>> 8 moves them back. With topColor
            // 0xff0000, bottomColor 0x0000ff and both weights 128, the lanes give 0x7f007f00 and
            // the row colour 0x7f007f. The unsigned shift matters because a full red lane sets the
            // sign bit.
            int rowColor = (~0xff00ff & (topColor & 0xff00ff) * topWeight + (0xff00ff & bottomColor) * bottomWeight)
                    + (0xff0000 & (topColor & 0xff00) * topWeight + (bottomColor & 0xff00) * bottomWeight) >>> 8;

            for (int column = -rectWidth; column < 0; ++column) {
               pixels[offset++] = 0xff000000 | rowColor;
            }

            offset += rowSkip;
            // progress grows by one step per drawn row and reaches about 65536 on the last row of
            // an unclipped rectangle.
            progress += step;
         }
      }
   }

   /**
    * Draws a one-pixel line including both endpoints, alpha forced to 0xff. Axis-aligned lines go
    * to the run helpers; others step one pixel along the longer axis and carry the other
    * coordinate in 16.16 fixed point.
    */
   public static void drawLine(int x0, int y0, int x1, int y1, int color) {
      int dx = x1 - x0;
      int dy = y1 - y0;
      // A horizontal line with negative dx is drawn from the left end, x0 + dx, with length −dx +
      // 1 so that both endpoints are included.
      if (dy == 0) {
         if (dx >= 0) {
            drawHorizontalLine(x0, y0, dx + 1, color);
            return;
         }
         drawHorizontalLine(x0 + dx, y0, -dx + 1, color);
         return;
      }
      if (dx == 0) {
         if (dy >= 0) {
            drawVerticalLine(x0, y0, dy + 1, color);
            return;
         }
         drawVerticalLine(x0, y0 + dy, -dy + 1, color);
         return;
      }
      // When dx + dy is negative the direction is reversed, which keeps the step along the chosen
      // major axis positive: dx > dy with dx + dy ≥ 0 forces dx > 0, and otherwise dy ≥ |dx| with
      // dy ≠ 0 forces dy > 0.
      if (dx + dy < 0) {
         x0 += dx;
         dx = -dx;
         y0 += dy;
         dy = -dy;
      }

      // The shallow branch takes dx > dy strictly; an exact 45° line has dx = dy and is stepped by
      // rows.
      if (dx > dy) {
         // yFixed starts at the centre of row y0 so >> 16 rounds to the nearest row, and slope is
         // dy / dx in 16.16 rounded to nearest. From (0, 0) to (4, 2) the slope is 32768 and the
         // rows come out 0, 1, 1, 2, 2.
         int yFixed = (y0 << 16) + 32768;
         int slope = (int) Math.floor((double) (dy << 16) / dx + 0.5);
         int endX = dx + x0;
         // Columns left of the clip are skipped by advancing yFixed one slope per hidden column,
         // so the visible part stays where it would be unclipped; rows are still tested per pixel
         // because the minor axis is not clipped ahead.
         if (x0 < clipLeft) {
            yFixed += (clipLeft - x0) * slope;
            x0 = clipLeft;
         }

         // The last column is clamped to clipRight − 1; if the whole line lies right of the clip,
         // x0 already exceeds endX and nothing is drawn.
         if (endX >= clipRight) {
            endX = clipRight - 1;
         }

         for (; x0 <= endX; x0++) {
            int row = yFixed >> 16;
            if (row >= clipTop && row < clipBottom) {
               pixels[row * width + x0] = color | 0xff000000;
            }

            yFixed += slope;
         }
      } else {
         // The steep case mirrors the shallow one with x and y exchanged: xFixed advances by dx /
         // dy per row, rows above the clip are skipped by advancing xFixed, and columns outside
         // the clip are dropped per pixel.
         int xFixed = (x0 << 16) + 32768;
         int slope = (int) Math.floor((double) (dx << 16) / dy + 0.5);
         int endY = dy + y0;
         if (y0 < clipTop) {
            xFixed += (clipTop - y0) * slope;
            y0 = clipTop;
         }

         if (endY >= clipBottom) {
            endY = clipBottom - 1;
         }

         for (; y0 <= endY; y0++) {
            int column = xFixed >> 16;
            if (column >= clipLeft && column < clipRight) {
               pixels[column + width * y0] = color | 0xff000000;
            }

            xFixed += slope;
         }
      }
   }

   /**
    * Same stepping as drawLine, but the stepped cases store color as given; horizontal and
    * vertical lines still go through drawHorizontalLine and drawVerticalLine, which set the alpha
    * byte.
    */
   public static void drawLineAlpha(int x0, int y0, int x1, int y1, int color) {
      int dx = x1 - x0;
      int dy = y1 - y0;
      if (dy == 0) {
         if (dx >= 0) {
            drawHorizontalLine(x0, y0, dx + 1, color);
            return;
         }
         drawHorizontalLine(x0 + dx, y0, -dx + 1, color);
         return;
      }
      if (dx == 0) {
         if (dy >= 0) {
            drawVerticalLine(x0, y0, dy + 1, color);
            return;
         }
         drawVerticalLine(x0, y0 + dy, -dy + 1, color);
         return;
      }
      if (dx + dy < 0) {
         x0 += dx;
         dx = -dx;
         y0 += dy;
         dy = -dy;
      }

      if (dx > dy) {
         int yFixed = (y0 << 16) + 32768;
         int slope = (int) Math.floor((double) (dy << 16) / dx + 0.5);
         int endX = dx + x0;
         if (x0 < clipLeft) {
            yFixed += (clipLeft - x0) * slope;
            x0 = clipLeft;
         }

         if (endX >= clipRight) {
            endX = clipRight - 1;
         }

         for (; x0 <= endX; x0++) {
            int row = yFixed >> 16;
            if (row >= clipTop && row < clipBottom) {
               pixels[row * width + x0] = color;
            }

            yFixed += slope;
         }
      } else {
         int xFixed = (x0 << 16) + 32768;
         int slope = (int) Math.floor((double) (dx << 16) / dy + 0.5);
         int endY = dy + y0;
         if (y0 < clipTop) {
            xFixed += (clipTop - y0) * slope;
            y0 = clipTop;
         }

         if (endY >= clipBottom) {
            endY = clipBottom - 1;
         }

         for (; y0 <= endY; y0++) {
            int column = xFixed >> 16;
            if (column >= clipLeft && column < clipRight) {
               pixels[column + width * y0] = color;
            }

            xFixed += slope;
         }
      }
   }

   /**
    * Draws an opaque line thickness pixels across. thickness ≤ 1 falls back to drawLine; otherwise
    * the band reaches before = thickness / 2 to one side of the centre line and after = thickness
    * − before to the other, so thickness 3 gives 1 and 2. Horizontal, vertical, exact 45° and
    * general lines each take their own path.
    */
   public static void drawThickLine(int x0, int y0, int x1, int y1, int thickness, int color) {
      int opaqueColor = color | 0xff000000;
      if (thickness <= 1) {
         drawLine(x0, y0, x1, y1, opaqueColor);
         return;
      }
      int before = thickness / 2;
      int after = thickness - before;
      int dx = x1 - x0;
      int dy = y1 - y0;
      if (dy == 0) {
         if (x0 > x1) {
            int swap = x1;
            x1 = x0;
            x0 = swap;
         }
         // Horizontal case: fills rows y0 − before through y0 + after inclusive, with the row
         // range and the sorted x range each clipped once before the loop.
         int bottom = y0 + after;
         int row = Math.max(y0 - before, clipTop);
         int lastRow = Math.min(bottom, clipBottom - 1);
         if (row <= lastRow) {
            int left = Math.max(x0, clipLeft);
            int right = Math.min(x1, clipRight - 1);
            if (left <= right) {
               for (; row <= lastRow; row++) {
                  drawHorizontalLine(left, row, right - left + 1, opaqueColor);
               }
            }
         }
      } else if (dx == 0) {
         if (y0 > y1) {
            int swap = y1;
            y1 = y0;
            y0 = swap;
         }
         // Vertical case: fills columns x0 − before through x0 + after inclusive, each drawn as
         // one clipped vertical run between the sorted y values.
         int right = x0 + after;
         int column = Math.max(x0 - before, clipLeft);
         int lastColumn = Math.min(right, clipRight - 1);
         if (column <= lastColumn) {
            int top = Math.max(y0, clipTop);
            int bottom = Math.min(y1, clipBottom - 1);
            if (top <= bottom) {
               for (; column <= lastColumn; column++) {
                  drawVerticalLine(column, top, bottom - top + 1, opaqueColor);
               }
            }
         }
      } else {
         // Comparing magnitudes picks the path: equal magnitudes are the exact diagonal, otherwise
         // the larger one is the stepping axis.
         int absDx = Math.abs(dx);
         int absDy = Math.abs(dy);
         if (absDx == absDy) {
            // exact diagonal: stamp a short perpendicular run at every step
            int stepY = -1;
            int stepX;
            if (dx >= 0) {
               stepX = 1;
            } else {
               stepX = -1;
            }
            if (dy >= 0) {
               stepY = 1;
            }
            // (perpendicularX, stepX), that is (−stepY, stepX), is perpendicular to the direction
            // (stepX, stepY), so across walks thickness pixels crosswise through the centre point.
            // The extra plots one pixel to the right on odd steps and at pointX + stepX fill the
            // gaps a pure diagonal stamp would leave.
            int perpendicularX = -stepY;
            for (int step = 0; step <= absDx; step++) {
               for (int across = -before; across <= after - 1; across++) {
                  int pointX = perpendicularX * across + x0;
                  int pointY = stepX * across + y0;
                  plotPixel(pointX, pointY, opaqueColor);
                  // Only odd steps add the pixel to the right, so the stamp changes width from one
                  // step to the next.
                  if ((step & 1) != 0) {
                     plotPixel(pointX + 1, pointY, opaqueColor);
                  }
                  plotPixel(pointX + stepX, pointY, opaqueColor);
               }
               x0 += stepX;
               y0 += stepY;
            }
         } else if (absDx >= absDy) {
            // Shallow case: the swap makes (x1, y1) the left endpoint, since dx ≠ 0 here leaves x0
            // strictly right of it; the loop then walks columns left to right.
            if (x1 >= x0) {
               int swapX = x1;
               x1 = x0;
               x0 = swapX;
               int swapY = y1;
               y1 = y0;
               y0 = swapY;
            }
            int length = x0 - x1;
            int yFixed = (y1 << 16) + 32768;
            // slope is (y0 − y1) / length in 16.16, rounded half away from zero by adding half the
            // length to the magnitude before dividing: length 4 and a rise of 3 give (196608 + 2)
            // / 4 = 49152, or −49152 for a fall of 3.
            int delta = y0 - y1 << 16;
            int halfLength = length / 2;
            int slope;
            if (delta >= 0) {
               slope = (halfLength + delta) / length;
            } else {
               slope = -((halfLength + -delta) / length);
            }
            // Columns hidden left of the clip advance yFixed by one slope each, so the band keeps
            // its position; the right end is clamped to clipRight − 1.
            if (x1 < clipLeft) {
               yFixed += (clipLeft - x1) * slope;
               x1 = clipLeft;
            }
            int endX = Math.min(x0, clipRight - 1);
            // Each column gets a vertical segment reaching before rows above and after rows below
            // the rounded centre row, clipped inside drawVerticalSegment.
            for (; x1 <= endX; x1++) {
               drawVerticalSegment(x1, yFixed >> 16, before, after, opaqueColor);
               yFixed += slope;
            }
         } else {
            // Steep case: the swap makes (x1, y1) the top endpoint, and each row gets a horizontal
            // segment around the rounded x, with rows above the clip skipped by advancing xFixed.
            if (y1 >= y0) {
               int swapX = x1;
               x1 = x0;
               x0 = swapX;
               int swapY = y1;
               y1 = y0;
               y0 = swapY;
            }
            int length = y0 - y1;
            int xFixed = (x1 << 16) + 32768;
            // Same half-away-from-zero rounding as the shallow case, with x and y exchanged.
            int delta = x0 - x1 << 16;
            int slope;
            if (delta >= 0) {
               slope = (delta + length / 2) / length;
            } else {
               slope = -((-delta + length / 2) / length);
            }
            if (y1 < clipTop) {
               xFixed += (clipTop - y1) * slope;
               y1 = clipTop;
            }
            int endY = Math.min(y0, clipBottom - 1);
            for (; y1 <= endY; y1++) {
               drawHorizontalSegment(xFixed >> 16, y1, before, after, opaqueColor);
               xFixed += slope;
            }
         }
      }
   }

   /**
    * Same thick-line drawing as drawThickLine, path for path: run fills for axis-aligned lines,
    * stamped points for exact diagonals and clipped segments otherwise.
    */
   public static void drawThickLineAlt(int x0, int y0, int x1, int y1, int thickness, int color) {
      int opaqueColor = color | 0xff000000;
      if (thickness <= 1) {
         drawLine(x0, y0, x1, y1, opaqueColor);
         return;
      }
      int before = thickness / 2;
      int after = thickness - before;
      int dx = x1 - x0;
      int dy = y1 - y0;
      if (dy == 0) {
         if (x0 > x1) {
            int swap = x1;
            x1 = x0;
            x0 = swap;
         }
         int bottom = y0 + after;
         int row = Math.max(y0 - before, clipTop);
         int lastRow = Math.min(bottom, clipBottom - 1);
         if (row <= lastRow) {
            int left = Math.max(x0, clipLeft);
            int right = Math.min(x1, clipRight - 1);
            if (left <= right) {
               for (; row <= lastRow; row++) {
                  drawHorizontalLine(left, row, right - left + 1, opaqueColor);
               }
            }
         }
      } else if (dx == 0) {
         if (y0 > y1) {
            int swap = y1;
            y1 = y0;
            y0 = swap;
         }
         int right = x0 + after;
         int column = Math.max(x0 - before, clipLeft);
         int lastColumn = Math.min(right, clipRight - 1);
         if (column <= lastColumn) {
            int top = Math.max(y0, clipTop);
            int bottom = Math.min(y1, clipBottom - 1);
            if (top <= bottom) {
               for (; column <= lastColumn; column++) {
                  drawVerticalLine(column, top, bottom - top + 1, opaqueColor);
               }
            }
         }
      } else {
         int absDx = Math.abs(dx);
         int absDy = Math.abs(dy);
         if (absDx == absDy) {
            int stepY = -1;
            int stepX;
            if (dx >= 0) {
               stepX = 1;
            } else {
               stepX = -1;
            }
            if (dy >= 0) {
               stepY = 1;
            }
            int perpendicularX = -stepY;
            for (int step = 0; step <= absDx; step++) {
               for (int across = -before; across <= after - 1; across++) {
                  int pointX = perpendicularX * across + x0;
                  int pointY = stepX * across + y0;
                  plotPixel(pointX, pointY, opaqueColor);
                  if ((step & 1) != 0) {
                     plotPixel(pointX + 1, pointY, opaqueColor);
                  }
                  plotPixel(pointX + stepX, pointY, opaqueColor);
               }
               x0 += stepX;
               y0 += stepY;
            }
         } else if (absDx >= absDy) {
            if (x1 >= x0) {
               int swapX = x1;
               x1 = x0;
               x0 = swapX;
               int swapY = y1;
               y1 = y0;
               y0 = swapY;
            }
            int length = x0 - x1;
            int yFixed = (y1 << 16) + 32768;
            int delta = y0 - y1 << 16;
            int halfLength = length / 2;
            int slope;
            if (delta >= 0) {
               slope = (halfLength + delta) / length;
            } else {
               slope = -((halfLength + -delta) / length);
            }
            if (x1 < clipLeft) {
               yFixed += (clipLeft - x1) * slope;
               x1 = clipLeft;
            }
            int endX = Math.min(x0, clipRight - 1);
            for (; x1 <= endX; x1++) {
               drawVerticalSegment(x1, yFixed >> 16, before, after, opaqueColor);
               yFixed += slope;
            }
         } else {
            if (y1 >= y0) {
               int swapX = x1;
               x1 = x0;
               x0 = swapX;
               int swapY = y1;
               y1 = y0;
               y0 = swapY;
            }
            int length = y0 - y1;
            int xFixed = (x1 << 16) + 32768;
            int delta = x0 - x1 << 16;
            int slope;
            if (delta >= 0) {
               slope = (delta + length / 2) / length;
            } else {
               slope = -((-delta + length / 2) / length);
            }
            if (y1 < clipTop) {
               xFixed += (clipTop - y1) * slope;
               y1 = clipTop;
            }
            int endY = Math.min(y0, clipBottom - 1);
            for (; y1 <= endY; y1++) {
               drawHorizontalSegment(xFixed >> 16, y1, before, after, opaqueColor);
               xFixed += slope;
            }
         }
      }
   }

   /**
    * Same thick-line drawing as drawThickLine; maskedColor is the colour with the alpha byte
    * forced to 0xff.
    */
   public static void drawThickLineMasked(int x0, int y0, int x1, int y1, int thickness, int color) {
      int maskedColor = color | 0xff000000;
      if (thickness <= 1) {
         drawLine(x0, y0, x1, y1, maskedColor);
         return;
      }
      int before = thickness / 2;
      int after = thickness - before;
      int dx = x1 - x0;
      int dy = y1 - y0;
      if (dy == 0) {
         if (x0 > x1) {
            int swap = x1;
            x1 = x0;
            x0 = swap;
         }
         int bottom = y0 + after;
         int row = Math.max(y0 - before, clipTop);
         int lastRow = Math.min(bottom, clipBottom - 1);
         if (row <= lastRow) {
            int left = Math.max(x0, clipLeft);
            int right = Math.min(x1, clipRight - 1);
            if (left <= right) {
               for (; row <= lastRow; row++) {
                  drawHorizontalLine(left, row, right - left + 1, maskedColor);
               }
            }
         }
      } else if (dx == 0) {
         if (y0 > y1) {
            int swap = y1;
            y1 = y0;
            y0 = swap;
         }
         int right = x0 + after;
         int column = Math.max(x0 - before, clipLeft);
         int lastColumn = Math.min(right, clipRight - 1);
         if (column <= lastColumn) {
            int top = Math.max(y0, clipTop);
            int bottom = Math.min(y1, clipBottom - 1);
            if (top <= bottom) {
               for (; column <= lastColumn; column++) {
                  drawVerticalLine(column, top, bottom - top + 1, maskedColor);
               }
            }
         }
      } else {
         int absDx = Math.abs(dx);
         int absDy = Math.abs(dy);
         if (absDx == absDy) {
            int stepY = -1;
            int stepX;
            if (dx >= 0) {
               stepX = 1;
            } else {
               stepX = -1;
            }
            if (dy >= 0) {
               stepY = 1;
            }
            int perpendicularX = -stepY;
            for (int step = 0; step <= absDx; step++) {
               for (int across = -before; across <= after - 1; across++) {
                  int pointX = perpendicularX * across + x0;
                  int pointY = stepX * across + y0;
                  plotPixel(pointX, pointY, maskedColor);
                  if ((step & 1) != 0) {
                     plotPixel(pointX + 1, pointY, maskedColor);
                  }
                  plotPixel(pointX + stepX, pointY, maskedColor);
               }
               x0 += stepX;
               y0 += stepY;
            }
         } else if (absDx >= absDy) {
            if (x1 >= x0) {
               int swapX = x1;
               x1 = x0;
               x0 = swapX;
               int swapY = y1;
               y1 = y0;
               y0 = swapY;
            }
            int length = x0 - x1;
            int yFixed = (y1 << 16) + 32768;
            int delta = y0 - y1 << 16;
            int halfLength = length / 2;
            int slope;
            if (delta >= 0) {
               slope = (halfLength + delta) / length;
            } else {
               slope = -((halfLength + -delta) / length);
            }
            if (x1 < clipLeft) {
               yFixed += (clipLeft - x1) * slope;
               x1 = clipLeft;
            }
            int endX = Math.min(x0, clipRight - 1);
            for (; x1 <= endX; x1++) {
               drawVerticalSegment(x1, yFixed >> 16, before, after, maskedColor);
               yFixed += slope;
            }
         } else {
            if (y1 >= y0) {
               int swapX = x1;
               x1 = x0;
               x0 = swapX;
               int swapY = y1;
               y1 = y0;
               y0 = swapY;
            }
            int length = y0 - y1;
            int xFixed = (x1 << 16) + 32768;
            int delta = x0 - x1 << 16;
            int slope;
            if (delta >= 0) {
               slope = (delta + length / 2) / length;
            } else {
               slope = -((-delta + length / 2) / length);
            }
            if (y1 < clipTop) {
               xFixed += (clipTop - y1) * slope;
               y1 = clipTop;
            }
            int endY = Math.min(y0, clipBottom - 1);
            for (; y1 <= endY; y1++) {
               drawHorizontalSegment(xFixed >> 16, y1, before, after, maskedColor);
               xFixed += slope;
            }
         }
      }
   }

   /**
    * Draws a shape given as runs: row r writes rowLengths[r] pixels starting rowOffsets[r] pixels
    * right of x on line y + r. Nothing is clipped, so every run must lie inside pixels, and
    * rowLengths needs at least rowOffsets.length entries. Colour is stored as given.
    */
   public static void drawMaskedRows(int x, int y, int color, int[] rowOffsets, int[] rowLengths) {
      int rowStart = x + y * width;

      // The row count comes from rowOffsets alone; an empty array draws nothing.
      for (int row = 0; row < rowOffsets.length; ++row) {
         int index = rowOffsets[row] + rowStart;

         // The count runs from minus the length up to zero, so a zero or negative length writes
         // nothing for that row.
         for (int count = -rowLengths[row]; count < 0; ++count) {
            pixels[index++] = color;
         }

         rowStart += width;
      }
   }

   /**
    * Same unclipped run drawing as drawMaskedRows, colour stored unchanged.
    */
   public static void drawMaskedRowsAlt(int x, int y, int color, int[] rowOffsets, int[] rowLengths) {
      int rowStart = x + y * width;

      for (int row = 0; row < rowOffsets.length; ++row) {
         int index = rowOffsets[row] + rowStart;

         for (int count = -rowLengths[row]; count < 0; ++count) {
            pixels[index++] = color;
         }

         rowStart += width;
      }
   }

   /**
    * Same unclipped run drawing as drawMaskedRows, but each pixel gets the 0xff alpha byte.
    */
   public static void drawMask(int x, int y, int color, int[] rowOffsets, int[] rowLengths) {
      int rowStart = x + y * width;

      for (int row = 0; row < rowOffsets.length; ++row) {
         int index = rowOffsets[row] + rowStart;

         for (int count = -rowLengths[row]; count < 0; ++count) {
            pixels[index++] = 0xff000000 | color;
         }

         rowStart += width;
      }
   }

   /**
    * Blends a clipped column downwards from (x, y): channels mix as (source × alpha + destination
    * × (256 − alpha)) >> 8, and the result goes to client.setPixelWithAlpha with alpha. Columns
    * outside the clip are skipped entirely.
    */
   static void blendVerticalLine(int x, int y, int length, int color, int alpha) {
      if (x >= clipLeft && x < clipRight) {
         if (y < clipTop) {
            length -= clipTop - y;
            y = clipTop;
         }

         if (y + length > clipBottom) {
            length = clipBottom - y;
         }

         // The source channels are premultiplied once before the loop, so each pixel needs only
         // the destination multiplies.
         int inverseAlpha = 256 - alpha;
         int red = (color >> 16 & 0xff) * alpha;
         int green = (color >> 8 & 0xff) * alpha;
         int blue = (color & 0xff) * alpha;
         int offset = x + y * width;

         for (int index = 0; index < length; ++index) {
            int destination = pixels[offset];
            client.setPixelWithAlpha(pixels, offset,
                    ((destination >> 16 & 0xff) * inverseAlpha + red >> 8 << 16) + ((destination >> 8 & 0xff) * inverseAlpha + green >> 8 << 8)
                    + ((destination & 0xff) * inverseAlpha + blue >> 8), alpha);
            offset += width;
         }
      }
   }

   /**
    * Blends length pixels along row y, trimmed at both horizontal clip edges, with the same
    * per-channel mix as blendVerticalLine and the same hand-off to client.setPixelWithAlpha; the
    * offset advances by one pixel, not by width.
    */
   static void blendVerticalSpan(int x, int y, int length, int color, int alpha) {
      if (y >= clipTop && y < clipBottom) {
         if (x < clipLeft) {
            length -= clipLeft - x;
            x = clipLeft;
         }

         if (x + length > clipRight) {
            length = clipRight - x;
         }

         int inverseAlpha = 256 - alpha;
         int red = (color >> 16 & 0xff) * alpha;
         int green = (color >> 8 & 0xff) * alpha;
         int blue = (color & 0xff) * alpha;
         int offset = x + y * width;

         for (int index = 0; index < length; ++index) {
            int destination = pixels[offset];
            client.setPixelWithAlpha(pixels, offset,
                    ((destination >> 16 & 0xff) * inverseAlpha + red >> 8 << 16) + ((destination >> 8 & 0xff) * inverseAlpha + green >> 8 << 8)
                    + ((destination & 0xff) * inverseAlpha + blue >> 8), alpha);
            offset++;
         }
      }
   }

   /**
    * Same clipped column blend as blendVerticalLine but stores the mix directly in pixels; each
    * channel stays within 0–255, so bits 24–31 of the stored value are zero.
    */
   static void blendVerticalLineTinted(int x, int y, int length, int color, int alpha) {
      if (x >= clipLeft && x < clipRight) {
         if (y < clipTop) {
            length -= clipTop - y;
            y = clipTop;
         }

         if (y + length > clipBottom) {
            length = clipBottom - y;
         }

         int inverseAlpha = 256 - alpha;
         int red = (color >> 16 & 0xff) * alpha;
         int green = (color >> 8 & 0xff) * alpha;
         int blue = (color & 0xff) * alpha;
         int offset = x + y * width;

         for (int index = 0; index < length; ++index) {
            int destination = pixels[offset];
            pixels[offset] = ((destination >> 16 & 0xff) * inverseAlpha + red >> 8 << 16)
                    + ((destination >> 8 & 0xff) * inverseAlpha + green >> 8 << 8) + ((destination & 0xff) * inverseAlpha + blue >> 8);
            offset += width;
         }
      }
   }

   /**
    * Same direct clipped column blend as blendVerticalLineTinted; with alpha 128, a red channel of
    * 200 over 100 becomes (200 × 128 + 100 × 128) >> 8 = 150.
    */
   static void blendVerticalColumn(int x, int y, int length, int color, int alpha) {
      if (x >= clipLeft && x < clipRight) {
         if (y < clipTop) {
            length -= clipTop - y;
            y = clipTop;
         }

         if (y + length > clipBottom) {
            length = clipBottom - y;
         }

         int inverseAlpha = 256 - alpha;
         int red = (color >> 16 & 0xff) * alpha;
         int green = (color >> 8 & 0xff) * alpha;
         int blue = (color & 0xff) * alpha;
         int offset = x + y * width;

         for (int index = 0; index < length; ++index) {
            int destination = pixels[offset];
            pixels[offset] = ((destination >> 16 & 0xff) * inverseAlpha + red >> 8 << 16) + ((destination >> 8 & 0xff) * inverseAlpha + green >> 8 << 8)
                    + ((destination & 0xff) * inverseAlpha + blue >> 8);
            offset += width;
         }
      }
   }

   /**
    * Blends a clipped run along row y and stores the mix directly; the stored pixels have bits
    * 24–31 zero.
    */
   static void blendVerticalRun(int x, int y, int length, int color, int alpha) {
      if (y >= clipTop && y < clipBottom) {
         if (x < clipLeft) {
            length -= clipLeft - x;
            x = clipLeft;
         }

         if (x + length > clipRight) {
            length = clipRight - x;
         }

         int inverseAlpha = 256 - alpha;
         int red = (color >> 16 & 0xff) * alpha;
         int green = (color >> 8 & 0xff) * alpha;
         int blue = (color & 0xff) * alpha;
         int offset = x + y * width;

         for (int index = 0; index < length; ++index) {
            int destination = pixels[offset];
            pixels[offset] = ((destination >> 16 & 0xff) * inverseAlpha + red >> 8 << 16) + ((destination >> 8 & 0xff) * inverseAlpha + green >> 8 << 8)
                    + ((destination & 0xff) * inverseAlpha + blue >> 8);
            offset++;
         }
      }
   }

   /**
    * Same direct row blend as blendVerticalRun; rows outside the clip are skipped before any
    * trimming.
    */
   static void blendVerticalAlpha(int x, int y, int length, int color, int alpha) {
      if (y >= clipTop && y < clipBottom) {
         if (x < clipLeft) {
            length -= clipLeft - x;
            x = clipLeft;
         }

         if (x + length > clipRight) {
            length = clipRight - x;
         }

         int inverseAlpha = 256 - alpha;
         int red = (color >> 16 & 0xff) * alpha;
         int green = (color >> 8 & 0xff) * alpha;
         int blue = (color & 0xff) * alpha;
         int offset = x + y * width;

         for (int index = 0; index < length; ++index) {
            int destination = pixels[offset];
            pixels[offset] = ((destination >> 16 & 0xff) * inverseAlpha + red >> 8 << 16) + ((destination >> 8 & 0xff) * inverseAlpha + green >> 8 << 8)
                    + ((destination & 0xff) * inverseAlpha + blue >> 8);
            offset++;
         }
      }
   }

   /**
    * Same direct row blend as blendVerticalRun, weights alpha and 256 − alpha per channel.
    */
   static void blendVerticalScaled(int x, int y, int length, int color, int alpha) {
      if (y >= clipTop && y < clipBottom) {
         if (x < clipLeft) {
            length -= clipLeft - x;
            x = clipLeft;
         }

         if (x + length > clipRight) {
            length = clipRight - x;
         }

         int inverseAlpha = 256 - alpha;
         int red = (color >> 16 & 0xff) * alpha;
         int green = (color >> 8 & 0xff) * alpha;
         int blue = (color & 0xff) * alpha;
         int offset = x + y * width;

         for (int index = 0; index < length; ++index) {
            int destination = pixels[offset];
            pixels[offset] = ((destination >> 16 & 0xff) * inverseAlpha + red >> 8 << 16) + ((destination >> 8 & 0xff) * inverseAlpha + green >> 8 << 8)
                    + ((destination & 0xff) * inverseAlpha + blue >> 8);
            offset++;
         }
      }
   }

   /**
    * Same clipped rectangle blend as blendRect but stores the result directly. The destination's
    * alpha byte is masked out of both lanes, so stored pixels have bits 24–31 zero.
    */
   public static void blendRectTinted(int x, int y, int rectWidth, int rectHeight, int color, int alpha) {
      if (x < clipLeft) {
         rectWidth -= clipLeft - x;
         x = clipLeft;
      }

      if (y < clipTop) {
         rectHeight -= clipTop - y;
         y = clipTop;
      }

      if (x + rectWidth > clipRight) {
         rectWidth = clipRight - x;
      }

      if (y + rectHeight > clipBottom) {
         rectHeight = clipBottom - y;
      }

      // Same two-lane premultiply as in blendRect: red and blue in one multiply, green in another,
      // each masked back to its own bytes.
      int premultiplied = (0xff00ff & (color & 0xff00ff) * alpha >> 8) + ((color & 0xff00) * alpha >> 8 & 0xff00);
      int inverseAlpha = 256 - alpha;
      int rowSkip = width - rectWidth;
      int offset = x + y * width;

      for (int row = 0; row < rectHeight; ++row) {
         for (int column = -rectWidth; column < 0; ++column) {
            int destination = pixels[offset];
            pixels[offset] = ((0xff00ff & destination) * inverseAlpha >> 8 & 0xff00ff) + ((destination & 0xff00) * inverseAlpha >> 8 & 0xff00) + premultiplied;
            offset++;
         }

         offset += rowSkip;
      }
   }

   /**
    * Same direct rectangle blend as blendRectTinted; alpha 256 leaves just the premultiplied
    * colour, alpha 0 only the destination's colour bits.
    */
   public static void blendRectRgb(int x, int y, int rectWidth, int rectHeight, int color, int alpha) {
      if (x < clipLeft) {
         rectWidth -= clipLeft - x;
         x = clipLeft;
      }

      if (y < clipTop) {
         rectHeight -= clipTop - y;
         y = clipTop;
      }

      if (x + rectWidth > clipRight) {
         rectWidth = clipRight - x;
      }

      if (y + rectHeight > clipBottom) {
         rectHeight = clipBottom - y;
      }

      int premultiplied = ((0xff00ff & color) * alpha >> 8 & 0xff00ff) + ((color & 0xff00) * alpha >> 8 & 0xff00);
      int inverseAlpha = 256 - alpha;
      int rowSkip = width - rectWidth;
      int offset = x + y * width;

      for (int row = 0; row < rectHeight; ++row) {
         for (int column = -rectWidth; column < 0; ++column) {
            int destination = pixels[offset];
            pixels[offset] = ((destination & 0xff00ff) * inverseAlpha >> 8 & 0xff00ff) + ((destination & 0xff00) * inverseAlpha >> 8 & 0xff00) + premultiplied;
            offset++;
         }

         offset += rowSkip;
      }
   }

   // Fills a rectangle with a tiled two-colour pattern; a non-zero pattern byte selects the foreground colour.
   public static void drawTiledSprite(int x, int y, int drawWidth, int drawHeight, int backgroundColor, int foregroundColor, byte[] pattern, int patternWidth, boolean blend) {
      // Clips to the whole surface, not the clip rectangle. The pattern is anchored at (x, y) and
      // repeats every patternWidth columns and pattern.length / patternWidth rows, so patternWidth
      // must be positive. When both colours have alpha 255 pixels are copied; otherwise each pixel
      // is blended by its chosen colour's own alpha.
      boolean gpu = WidgetState.clientRef.isGpu();
      int skipY = 0;
      if (!gpu) {
         // For a sprite starting left of 0, visibleWidth begins as the part right of column 0 and
         // skipX counts the hidden columns: x = −3 with drawWidth 10 keeps 7 columns.
         int visibleWidth = x + drawWidth;
         // Nothing is drawn when the sprite ends before row or column 0 or starts at or beyond the
         // right or bottom edge.
         if (visibleWidth >= 0) {
            int visibleHeight = y + drawHeight;
            if (visibleHeight >= 0 && x < width && y < height) {
               int skipX;
               if (x < 0) {
                  skipX = 0 - x;
               } else {
                  visibleWidth = drawWidth;
                  skipX = 0;
               }
               if (y < 0) {
                  skipY = 0 - y;
               } else {
                  visibleHeight = drawHeight;
               }
               // The right and bottom trims keep every write inside the surface.
               if (x + visibleWidth > width) {
                  visibleWidth = width - x;
               }
               if (y + visibleHeight > height) {
                  visibleHeight = height - y;
               }
               // Integer division: a pattern length that is not a multiple of patternWidth drops
               // its last partial row from the tiling.
               int patternHeight = pattern.length / patternWidth;
               int rowSkip = width - visibleWidth;
               int startRow = y + skipY;
               int startColumn = x + skipX;
               int offset = width * startRow + startColumn;
               // Both alpha bytes equal to 255 means no blending is needed, so colours are copied
               // with their alpha bytes.
               if (backgroundColor >>> 24 == 255 && foregroundColor >>> 24 == 255) {
                  for (int row = startRow; row < startRow + visibleHeight; row++) {
                     for (int column = startColumn; column < startColumn + visibleWidth; column++) {
                        // Pattern coordinates are measured from the sprite origin, so clipping
                        // does not shift the tiling. With patternWidth 4 and an 8-byte pattern
                        // (height 2), the pixel 5 right and 3 below the origin reads pattern[(3 %
                        // 2) * 4 + 5 % 4] = pattern[5].
                        if (pattern[(row - y) % patternHeight * patternWidth + (column - x) % patternWidth] != 0) {
                           pixels[offset++] = foregroundColor;
                        } else {
                           pixels[offset++] = backgroundColor;
                        }
                     }
                     offset += rowSkip;
                  }
               } else {
                  for (int row = startRow; row < startRow + visibleHeight; row++) {
                     for (int column = startColumn; column < startColumn + visibleWidth; column++) {
                        int source;
                        if (pattern[(row - y) % patternHeight * patternWidth + (column - x) % patternWidth] != 0) {
                           source = foregroundColor;
                        } else {
                           source = backgroundColor;
                        }
                        // Weights are sourceAlpha and 255 − sourceAlpha, summing to 255: a channel
                        // of 200 at sourceAlpha 128 over 100 gives (200 × 128 + 100 × 127) >> 8 =
                        // 149.
                        int sourceAlpha = source >>> 24;
                        int inverseAlpha = 255 - sourceAlpha;
                        int destination = pixels[offset];
                        // The final >> 8 applies to the sum of both masked lanes, because + binds
                        // tighter than >>; the masks keep only the high byte of each lane product.
                        pixels[offset] = ((source & 0xff00ff) * sourceAlpha + (destination & 0xff00ff) * inverseAlpha & ~0xff00ff)
                                + ((source & 0xff00) * sourceAlpha + (destination & 0xff00) * inverseAlpha & 0xff0000) >> 8;
                        offset++;
                     }
                     offset += rowSkip;
                  }
               }
            }
         }
      } else {
         // The GPU branch uses the same surface clipping and pattern lookup; blended pixels go
         // through client.setPixelWithAlpha with the source alpha, while fully opaque pairs are
         // still copied directly.
         int visibleWidth = x + drawWidth;
         if (visibleWidth >= 0) {
            int visibleHeight = drawHeight + y;
            if (visibleHeight >= 0 && x < width && y < height) {
               int skipX;
               if (x < 0) {
                  skipX = 0 - x;
               } else {
                  visibleWidth = drawWidth;
                  skipX = 0;
               }
               if (y < 0) {
                  skipY = 0 - y;
               } else {
                  visibleHeight = drawHeight;
               }
               if (x + visibleWidth > width) {
                  visibleWidth = width - x;
               }
               if (visibleHeight + y > height) {
                  visibleHeight = height - y;
               }
               int patternHeight = pattern.length / patternWidth;
               int rowSkip = width - visibleWidth;
               int startColumn = skipX + x;
               int row = skipY + y;
               int offset = width * row + startColumn;
               // Here row is the running row itself; the bound visibleHeight + skipY + y equals
               // the first visible row plus the visible height.
               if (backgroundColor >>> 24 == 255 && foregroundColor >>> 24 == 255) {
                  for (; row < visibleHeight + skipY + y; row++) {
                     for (int column = startColumn; column < startColumn + visibleWidth; column++) {
                        int patternRow = (row - y) % patternHeight;
                        if (pattern[(column - x) % patternWidth + patternRow * patternWidth] != 0) {
                           pixels[offset++] = foregroundColor;
                        } else {
                           pixels[offset++] = backgroundColor;
                        }
                     }
                     offset += rowSkip;
                  }
               } else {
                  for (; row < visibleHeight + skipY + y; row++) {
                     for (int column = startColumn; column < startColumn + visibleWidth; column++) {
                        int patternRow = (row - y) % patternHeight;
                        int source;
                        if (pattern[(column - x) % patternWidth + patternRow * patternWidth] != 0) {
                           source = foregroundColor;
                        } else {
                           source = backgroundColor;
                        }
                        int sourceAlpha = source >>> 24;
                        int inverseAlpha = 255 - sourceAlpha;
                        int destination = pixels[offset];
                        // Same 255-based lane mix as the CPU branch, with the result and
                        // sourceAlpha handed to client.setPixelWithAlpha.
                        client.setPixelWithAlpha(pixels, offset,
                                ((source & 0xff00ff) * sourceAlpha + (destination & 0xff00ff) * inverseAlpha & ~0xff00ff)
                                + ((source & 0xff00) * sourceAlpha + inverseAlpha * (destination & 0xff00) & 0xff0000) >> 8, sourceAlpha);
                        offset++;
                     }
                     offset += rowSkip;
                  }
               }
            }
         }
      }
   }

   /**
    * Surface-clipped two-colour pattern fill like the CPU path of drawTiledSprite, except blending
    * happens only when blend is true and at least one colour is not fully opaque; otherwise
    * colours, alpha bytes included, are copied.
    */
   public static void drawSpriteAlpha(int x, int y, int drawWidth, int drawHeight, int backgroundColor, int foregroundColor, byte[] pattern, int patternWidth, boolean blend) {
      int visibleWidth = x + drawWidth;
      if (visibleWidth >= 0) {
         int visibleHeight = y + drawHeight;
         if (visibleHeight >= 0 && x < width && y < height) {
            int skipY = 0;
            int skipX;
            if (x < 0) {
               skipX = 0 - x;
            } else {
               visibleWidth = drawWidth;
               skipX = 0;
            }
            if (y < 0) {
               skipY = 0 - y;
            } else {
               visibleHeight = drawHeight;
            }
            if (x + visibleWidth > width) {
               visibleWidth = width - x;
            }
            if (y + visibleHeight > height) {
               visibleHeight = height - y;
            }
            int patternHeight = pattern.length / patternWidth;
            int rowSkip = width - visibleWidth;
            int startRow = skipY + y;
            int startColumn = x + skipX;
            int offset = width * startRow + startColumn;
            // Blend branch: each pixel takes the alpha of its chosen colour, weighted against 255
            // − alpha for the destination.
            if (blend && (backgroundColor >>> 24 != 255 || foregroundColor >>> 24 != 255)) {
               for (int row = startRow; row < startRow + visibleHeight; row++) {
                  for (int column = startColumn; column < startColumn + visibleWidth; column++) {
                     int source;
                     if (pattern[(row - y) % patternHeight * patternWidth + (column - x) % patternWidth] != 0) {
                        source = foregroundColor;
                     } else {
                        source = backgroundColor;
                     }
                     int sourceAlpha = source >>> 24;
                     int inverseAlpha = 255 - sourceAlpha;
                     int destination = pixels[offset];
                     pixels[offset] = ((source & 0xff00ff) * sourceAlpha + (destination & 0xff00ff) * inverseAlpha & ~0xff00ff)
                             + ((source & 0xff00) * sourceAlpha + (destination & 0xff00) * inverseAlpha & 0xff0000) >> 8;
                     offset++;
                  }
                  offset += rowSkip;
               }
            } else {
               // Copy branch, taken when blend is false or both colours are opaque; the pattern
               // byte only selects which colour is stored.
               for (int row = startRow; row < startRow + visibleHeight; row++) {
                  for (int column = startColumn; column < startColumn + visibleWidth; column++) {
                     if (pattern[(row - y) % patternHeight * patternWidth + (column - x) % patternWidth] != 0) {
                        pixels[offset++] = foregroundColor;
                     } else {
                        pixels[offset++] = backgroundColor;
                     }
                  }
                  offset += rowSkip;
               }
            }
         }
      }
   }

   /**
    * Same pattern fill and blend rule as drawSpriteAlpha: blend only when asked and some colour is
    * translucent.
    */
   public static void drawSpriteTinted(int x, int y, int drawWidth, int drawHeight, int backgroundColor, int foregroundColor, byte[] pattern, int patternWidth, boolean blend) {
      int visibleWidth = x + drawWidth;
      if (visibleWidth >= 0) {
         int visibleHeight = y + drawHeight;
         if (visibleHeight >= 0 && x < width && y < height) {
            int skipY = 0;
            int skipX;
            if (x < 0) {
               skipX = 0 - x;
            } else {
               visibleWidth = drawWidth;
               skipX = 0;
            }
            if (y < 0) {
               skipY = 0 - y;
            } else {
               visibleHeight = drawHeight;
            }
            if (x + visibleWidth > width) {
               visibleWidth = width - x;
            }
            if (y + visibleHeight > height) {
               visibleHeight = height - y;
            }
            int patternHeight = pattern.length / patternWidth;
            int rowSkip = width - visibleWidth;
            int startRow = skipY + y;
            int startColumn = x + skipX;
            int offset = width * startRow + startColumn;
            // A translucent colour with blend false is still copied, alpha byte and all.
            if (blend && (backgroundColor >>> 24 != 255 || foregroundColor >>> 24 != 255)) {
               for (int row = startRow; row < startRow + visibleHeight; row++) {
                  for (int column = startColumn; column < startColumn + visibleWidth; column++) {
                     int source;
                     if (pattern[(row - y) % patternHeight * patternWidth + (column - x) % patternWidth] != 0) {
                        source = foregroundColor;
                     } else {
                        source = backgroundColor;
                     }
                     int sourceAlpha = source >>> 24;
                     int inverseAlpha = 255 - sourceAlpha;
                     int destination = pixels[offset];
                     pixels[offset] = ((source & 0xff00ff) * sourceAlpha + (destination & 0xff00ff) * inverseAlpha & ~0xff00ff)
                             + ((source & 0xff00) * sourceAlpha + (destination & 0xff00) * inverseAlpha & 0xff0000) >> 8;
                     offset++;
                  }
                  offset += rowSkip;
               }
            } else {
               for (int row = startRow; row < startRow + visibleHeight; row++) {
                  for (int column = startColumn; column < startColumn + visibleWidth; column++) {
                     if (pattern[(row - y) % patternHeight * patternWidth + (column - x) % patternWidth] != 0) {
                        pixels[offset++] = foregroundColor;
                     } else {
                        pixels[offset++] = backgroundColor;
                     }
                  }
                  offset += rowSkip;
               }
            }
         }
      }
   }

   /**
    * Same pattern fill and blend rule as drawSpriteAlpha, clipped to the surface, not the clip
    * rectangle.
    */
   public static void drawSpriteMasked(int x, int y, int drawWidth, int drawHeight, int backgroundColor, int foregroundColor, byte[] pattern, int patternWidth, boolean blend) {
      int visibleWidth = x + drawWidth;
      if (visibleWidth >= 0) {
         int visibleHeight = y + drawHeight;
         if (visibleHeight >= 0 && x < width && y < height) {
            int skipY = 0;
            int skipX;
            if (x < 0) {
               skipX = 0 - x;
            } else {
               visibleWidth = drawWidth;
               skipX = 0;
            }
            if (y < 0) {
               skipY = 0 - y;
            } else {
               visibleHeight = drawHeight;
            }
            if (x + visibleWidth > width) {
               visibleWidth = width - x;
            }
            if (y + visibleHeight > height) {
               visibleHeight = height - y;
            }
            int patternHeight = pattern.length / patternWidth;
            int rowSkip = width - visibleWidth;
            int startRow = skipY + y;
            int startColumn = x + skipX;
            int offset = width * startRow + startColumn;
            // Same per-pixel 255-based blend as drawSpriteAlpha.
            if (blend && (backgroundColor >>> 24 != 255 || foregroundColor >>> 24 != 255)) {
               for (int row = startRow; row < startRow + visibleHeight; row++) {
                  for (int column = startColumn; column < startColumn + visibleWidth; column++) {
                     int source;
                     if (pattern[(row - y) % patternHeight * patternWidth + (column - x) % patternWidth] != 0) {
                        source = foregroundColor;
                     } else {
                        source = backgroundColor;
                     }
                     int sourceAlpha = source >>> 24;
                     int inverseAlpha = 255 - sourceAlpha;
                     int destination = pixels[offset];
                     pixels[offset] = ((source & 0xff00ff) * sourceAlpha + (destination & 0xff00ff) * inverseAlpha & ~0xff00ff)
                             + ((source & 0xff00) * sourceAlpha + (destination & 0xff00) * inverseAlpha & 0xff0000) >> 8;
                     offset++;
                  }
                  offset += rowSkip;
               }
            } else {
               for (int row = startRow; row < startRow + visibleHeight; row++) {
                  for (int column = startColumn; column < startColumn + visibleWidth; column++) {
                     if (pattern[(row - y) % patternHeight * patternWidth + (column - x) % patternWidth] != 0) {
                        pixels[offset++] = foregroundColor;
                     } else {
                        pixels[offset++] = backgroundColor;
                     }
                  }
                  offset += rowSkip;
               }
            }
         }
      }
   }

   /**
    * Same pattern fill and blend rule as drawSpriteAlpha; patternWidth must be positive for the
    * row-count division.
    */
   public static void drawSpriteMaskedAlt(int x, int y, int drawWidth, int drawHeight, int backgroundColor, int foregroundColor, byte[] pattern, int patternWidth, boolean blend) {
      int visibleWidth = x + drawWidth;
      if (visibleWidth >= 0) {
         int visibleHeight = y + drawHeight;
         if (visibleHeight >= 0 && x < width && y < height) {
            int skipY = 0;
            int skipX;
            if (x < 0) {
               skipX = 0 - x;
            } else {
               visibleWidth = drawWidth;
               skipX = 0;
            }
            if (y < 0) {
               skipY = 0 - y;
            } else {
               visibleHeight = drawHeight;
            }
            if (x + visibleWidth > width) {
               visibleWidth = width - x;
            }
            if (y + visibleHeight > height) {
               visibleHeight = height - y;
            }
            int patternHeight = pattern.length / patternWidth;
            int rowSkip = width - visibleWidth;
            int startRow = skipY + y;
            int startColumn = x + skipX;
            int offset = width * startRow + startColumn;
            // Same per-pixel 255-based blend as drawSpriteAlpha; the blended value is written
            // directly.
            if (blend && (backgroundColor >>> 24 != 255 || foregroundColor >>> 24 != 255)) {
               for (int row = startRow; row < startRow + visibleHeight; row++) {
                  for (int column = startColumn; column < startColumn + visibleWidth; column++) {
                     int source;
                     if (pattern[(row - y) % patternHeight * patternWidth + (column - x) % patternWidth] != 0) {
                        source = foregroundColor;
                     } else {
                        source = backgroundColor;
                     }
                     int sourceAlpha = source >>> 24;
                     int inverseAlpha = 255 - sourceAlpha;
                     int destination = pixels[offset];
                     pixels[offset] = ((source & 0xff00ff) * sourceAlpha + (destination & 0xff00ff) * inverseAlpha & ~0xff00ff)
                             + ((source & 0xff00) * sourceAlpha + (destination & 0xff00) * inverseAlpha & 0xff0000) >> 8;
                     offset++;
                  }
                  offset += rowSkip;
               }
            } else {
               for (int row = startRow; row < startRow + visibleHeight; row++) {
                  for (int column = startColumn; column < startColumn + visibleWidth; column++) {
                     if (pattern[(row - y) % patternHeight * patternWidth + (column - x) % patternWidth] != 0) {
                        pixels[offset++] = foregroundColor;
                     } else {
                        pixels[offset++] = backgroundColor;
                     }
                  }
                  offset += rowSkip;
               }
            }
         }
      }
   }

   // Translucent fill: colour and alpha fade from the top values to the bottom values.
   public static void drawScaledBlend(int x, int y, int rectWidth, int rectHeight, int topColor, int bottomColor, int topAlpha, int bottomAlpha) {
      // On the CPU path each row gets its own interpolated colour and alpha; a row whose alpha
      // comes out 0 is skipped, and otherwise the premultiplied row colour is added to the
      // destination scaled by 255 − alpha. The GPU path computes the same values but passes them
      // with alpha to client.setPixelWithAlpha.
      boolean gpu = WidgetState.clientRef.isGpu();
      int progress = 0;
      if (!gpu) {
         if (rectWidth > 0 && rectHeight > 0) {
            // step is one row's share of 65536; both sizes are checked positive first, so the
            // division is never by zero.
            int step = 65536 / rectHeight;
            if (x < clipLeft) {
               rectWidth -= clipLeft - x;
               x = clipLeft;
            }
            // Rows cut off above clipTop still advance progress, so the visible rows keep their
            // place in the fade.
            if (y < clipTop) {
               progress = (clipTop - y) * step;
               rectHeight -= clipTop - y;
               y = clipTop;
            }
            if (x + rectWidth > clipRight) {
               rectWidth = clipRight - x;
            }
            // Only rows before clipBottom are drawn; a rectangle starting below it yields no rows.
            int rows = y + rectHeight > clipBottom ? clipBottom - y : rectHeight;
            int rowSkip = width - rectWidth;
            int offset = x + y * width;
            for (int row = -rows; row < 0; row++) {
               int topWeight = 65536 - progress >> 8;
               int bottomWeight = progress >> 8;
               // Alpha is interpolated like a colour channel and its high byte kept: topAlpha 255,
               // bottomAlpha 0 at progress 16384 gives weights 192 and 64, 255 × 192 = 48960,
               // masked to 48896, shifted to 191.
               int alpha = (topAlpha * topWeight + bottomAlpha * bottomWeight & 0xff00) >>> 8;
               if (alpha == 0) {
                  // offset += width equals rowSkip plus the rectWidth pixels not visited, so the
                  // next row still starts at column x.
                  offset += width;
               } else {
                  // Same two-lane colour interpolation as blendFillRect; the row colour has bits
                  // 24–31 zero.
                  int rowColor = ((topColor & 0xff00ff) * topWeight + (bottomColor & 0xff00ff) * bottomWeight & ~0xff00ff)
                          + ((topColor & 0xff00) * topWeight + (bottomColor & 0xff00) * bottomWeight & 0xff0000) >>> 8;
                  int inverseAlpha = 255 - alpha;
                  int premultiplied = ((rowColor & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((rowColor & 0xff00) * alpha >> 8 & 0xff00);
                  for (int column = -rectWidth; column < 0; column++) {
                     int destination = pixels[offset];
                     // A zero destination contributes nothing to the mix, so storing premultiplied
                     // alone gives the same value as the full formula.
                     if (destination == 0) {
                        pixels[offset] = premultiplied;
                     } else {
                        pixels[offset] = premultiplied + (((destination & 0xff00ff) * inverseAlpha >> 8 & 0xff00ff)
                                + ((destination & 0xff00) * inverseAlpha >> 8 & 0xff00));
                     }
                     offset++;
                  }
                  offset += rowSkip;
               }
               progress += step;
            }
         }
      } else if (rectWidth > 0 && rectHeight > 0) {
         // GPU path: same clipping and progress handling, with the row count folded into the loop
         // start.
         int step = 65536 / rectHeight;
         if (x < clipLeft) {
            rectWidth -= clipLeft - x;
            x = clipLeft;
         }
         if (y < clipTop) {
            int skipped = clipTop - y;
            progress = skipped * step;
            rectHeight -= skipped;
            y = clipTop;
         }
         if (x + rectWidth > clipRight) {
            rectWidth = clipRight - x;
         }
         int rowSkip = width - rectWidth;
         int offset = x + y * width;
         // The loop runs for the clipped row count, from its negation up to zero.
         for (int row = -(rectHeight + y > clipBottom ? clipBottom - y : rectHeight); row < 0; row++) {
            int topWeight = 65536 - progress >> 8;
            int bottomWeight = progress >> 8;
            int alpha = (topWeight * topAlpha + bottomWeight * bottomAlpha & 0xff00) >>> 8;
            if (alpha == 0) {
               offset += width;
            } else {
               int rowColor = ((bottomColor & 0xff00ff) * bottomWeight + (topColor & 0xff00ff) * topWeight & ~0xff00ff)
                       + (bottomWeight * (bottomColor & 0xff00) + topWeight * (topColor & 0xff00) & 0xff0000) >>> 8;
               int inverseAlpha = 255 - alpha;
               int premultiplied = ((rowColor & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((rowColor & 0xff00) * alpha >> 8 & 0xff00);
               for (int column = -rectWidth; column < 0; column++) {
                  int destination = pixels[offset];
                  // Every pixel goes through client.setPixelWithAlpha here, including zero
                  // destinations, with the row's alpha as the separate argument.
                  client.setPixelWithAlpha(pixels, offset,
                          premultiplied + (((destination & 0xff00ff) * inverseAlpha >> 8 & 0xff00ff) + ((destination & 0xff00) * inverseAlpha >> 8 & 0xff00)),
                          alpha);
                  offset++;
               }
               offset += rowSkip;
            }
            progress += step;
         }
      }
   }

   /**
    * Same clipped vertical colour fade as blendFillRect, but the row colour is stored as the mix
    * leaves it, with bits 24–31 zero instead of 0xff.
    */
   public static void drawScaledTinted(int x, int y, int rectWidth, int rectHeight, int topColor, int bottomColor) {
      if (rectWidth > 0 && rectHeight > 0) {
         int step = 65536 / rectHeight;
         if (x < clipLeft) {
            rectWidth -= clipLeft - x;
            x = clipLeft;
         }

         int progress;
         if (y < clipTop) {
            progress = (clipTop - y) * step;
            rectHeight -= clipTop - y;
            y = clipTop;
         } else {
            progress = 0;
         }

         if (x + rectWidth > clipRight) {
            rectWidth = clipRight - x;
         }

         int rows = y + rectHeight > clipBottom ? clipBottom - y : rectHeight;
         int rowSkip = width - rectWidth;
         int offset = x + y * width;

         for (int row = -rows; row < 0; ++row) {
            int topWeight = 65536 - progress >> 8;
            int bottomWeight = progress >> 8;
            // Red and blue are weighted in the 0xff00ff lanes and green separately, then masked to
            // their high bytes and shifted down by 8, unsigned.
            int rowColor = ((0xff00ff & topColor) * topWeight + (0xff00ff & bottomColor) * bottomWeight & ~0xff00ff)
                    + (0xff0000 & (0xff00 & topColor) * topWeight + (0xff00 & bottomColor) * bottomWeight) >>> 8;

            for (int column = -rectWidth; column < 0; ++column) {
               pixels[offset++] = rowColor;
            }

            offset += rowSkip;
            progress += step;
         }
      }
   }

   /**
    * CPU-path twin of drawScaledBlend: interpolated colour and alpha per row, rows with alpha 0
    * skipped, result written directly with bits 24–31 zero.
    */
   public static void drawScaledGradient(int x, int y, int rectWidth, int rectHeight, int topColor, int bottomColor, int topAlpha, int bottomAlpha) {
      if (rectWidth > 0 && rectHeight > 0) {
         int step = 65536 / rectHeight;
         if (x < clipLeft) {
            rectWidth -= clipLeft - x;
            x = clipLeft;
         }

         int progress;
         if (y < clipTop) {
            progress = (clipTop - y) * step;
            rectHeight -= clipTop - y;
            y = clipTop;
         } else {
            progress = 0;
         }

         if (x + rectWidth > clipRight) {
            rectWidth = clipRight - x;
         }

         int rows = y + rectHeight > clipBottom ? clipBottom - y : rectHeight;
         int rowSkip = width - rectWidth;
         int offset = x + y * width;

         for (int row = -rows; row < 0; ++row) {
            int topWeight = 65536 - progress >> 8;
            int bottomWeight = progress >> 8;
            // Interpolated alpha on the 0–255 scale; the destination weight below is 255 − alpha.
            int alpha = (topAlpha * topWeight + bottomAlpha * bottomWeight & 0xff00) >>> 8;
            if (alpha == 0) {
               offset += width;
            } else {
               int rowColor = ((topColor & 0xff00ff) * topWeight + (bottomColor & 0xff00ff) * bottomWeight & ~0xff00ff)
                       + (0xff0000 & (topColor & 0xff00) * topWeight + (bottomColor & 0xff00) * bottomWeight) >>> 8;
               int inverseAlpha = 255 - alpha;
               int premultiplied = ((0xff00ff & rowColor) * alpha >> 8 & 0xff00ff) + ((rowColor & 0xff00) * alpha >> 8 & 0xff00);

               for (int column = -rectWidth; column < 0; ++column) {
                  int destination = pixels[offset];
                  // A zero destination would add nothing, so the premultiplied row colour is
                  // stored directly.
                  if (destination == 0) {
                     pixels[offset] = premultiplied;
                  } else {
                     pixels[offset] = ((destination & 0xff00ff) * inverseAlpha >> 8 & 0xff00ff)
                             + ((destination & 0xff00) * inverseAlpha >> 8 & 0xff00) + premultiplied;
                  }
                  offset++;
               }

               offset += rowSkip;
            }

            progress += step;
         }
      }
   }

   /**
    * Same per-row colour and alpha fade as drawScaledGradient, written directly into pixels within
    * the clip.
    */
   public static void drawScaledSprite(int x, int y, int rectWidth, int rectHeight, int topColor, int bottomColor, int topAlpha, int bottomAlpha) {
      if (rectWidth > 0 && rectHeight > 0) {
         int step = 65536 / rectHeight;
         if (x < clipLeft) {
            rectWidth -= clipLeft - x;
            x = clipLeft;
         }

         int progress;
         if (y < clipTop) {
            progress = (clipTop - y) * step;
            rectHeight -= clipTop - y;
            y = clipTop;
         } else {
            progress = 0;
         }

         if (x + rectWidth > clipRight) {
            rectWidth = clipRight - x;
         }

         int rows = y + rectHeight > clipBottom ? clipBottom - y : rectHeight;
         int rowSkip = width - rectWidth;
         int offset = x + y * width;

         for (int row = -rows; row < 0; ++row) {
            int topWeight = 65536 - progress >> 8;
            int bottomWeight = progress >> 8;
            int alpha = (topAlpha * topWeight + bottomAlpha * bottomWeight & 0xff00) >>> 8;
            if (alpha == 0) {
               offset += width;
            } else {
               int rowColor = ((topColor & 0xff00ff) * topWeight + (bottomColor & 0xff00ff) * bottomWeight & ~0xff00ff)
                       + (0xff0000 & (topColor & 0xff00) * topWeight + (bottomColor & 0xff00) * bottomWeight) >>> 8;
               int inverseAlpha = 255 - alpha;
               int premultiplied = ((rowColor & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((rowColor & 0xff00) * alpha >> 8 & 0xff00);

               for (int column = -rectWidth; column < 0; ++column) {
                  int destination = pixels[offset];
                  if (destination == 0) {
                     pixels[offset] = premultiplied;
                  } else {
                     pixels[offset] = ((destination & 0xff00ff) * inverseAlpha >> 8 & 0xff00ff) + ((destination & 0xff00) * inverseAlpha >> 8 & 0xff00)
                             + premultiplied;
                  }
                  offset++;
               }

               offset += rowSkip;
            }

            progress += step;
         }
      }
   }

   /**
    * Same per-row colour and alpha fade as drawScaledGradient; a row whose alpha comes out 0 moves
    * the offset one full row and writes nothing.
    */
   public static void drawGradientRect(int x, int y, int rectWidth, int rectHeight, int topColor, int bottomColor, int topAlpha, int bottomAlpha) {
      if (rectWidth > 0 && rectHeight > 0) {
         int step = 65536 / rectHeight;
         if (x < clipLeft) {
            rectWidth -= clipLeft - x;
            x = clipLeft;
         }

         int progress;
         if (y < clipTop) {
            progress = (clipTop - y) * step;
            rectHeight -= clipTop - y;
            y = clipTop;
         } else {
            progress = 0;
         }

         if (x + rectWidth > clipRight) {
            rectWidth = clipRight - x;
         }

         int rows = y + rectHeight > clipBottom ? clipBottom - y : rectHeight;
         int rowSkip = width - rectWidth;
         int offset = x + y * width;

         for (int row = -rows; row < 0; ++row) {
            int topWeight = 65536 - progress >> 8;
            int bottomWeight = progress >> 8;
            int alpha = (topAlpha * topWeight + bottomAlpha * bottomWeight & 0xff00) >>> 8;
            if (alpha == 0) {
               offset += width;
            } else {
               int rowColor = ((topColor & 0xff00ff) * topWeight + (bottomColor & 0xff00ff) * bottomWeight & ~0xff00ff)
                       + (0xff0000 & (topColor & 0xff00) * topWeight + (bottomColor & 0xff00) * bottomWeight) >>> 8;
               int inverseAlpha = 255 - alpha;
               int premultiplied = ((rowColor & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((rowColor & 0xff00) * alpha >> 8 & 0xff00);

               for (int column = -rectWidth; column < 0; ++column) {
                  int destination = pixels[offset];
                  if (destination == 0) {
                     pixels[offset] = premultiplied;
                  } else {
                     pixels[offset] = ((destination & 0xff00ff) * inverseAlpha >> 8 & 0xff00ff) + ((destination & 0xff00) * inverseAlpha >> 8 & 0xff00)
                             + premultiplied;
                  }
                  offset++;
               }

               offset += rowSkip;
            }

            progress += step;
         }
      }
   }

   /**
    * Same disc scan and per-channel mix as blendCircle, but the result is stored directly in
    * pixels with bits 24–31 zero instead of going through client.setPixelWithAlpha. alpha 0 draws
    * nothing and alpha 256 uses fillCircle.
    */
   public static void blendCircleRgb(int centerX, int centerY, int radius, int color, int alpha) {
      if (alpha != 0) {
         if (alpha == 256) {
            fillCircle(centerX, centerY, radius, color);
            return;
         }
         if (radius < 0) {
            radius = -radius;
         }
         // Weights alpha and 256 − alpha; the source channels are premultiplied once for the whole
         // disc.
         int inverseAlpha = 256 - alpha;
         int red = (color >> 16 & 0xff) * alpha;
         int green = (color >> 8 & 0xff) * alpha;
         int blue = (color & 0xff) * alpha;
         int row = centerY - radius;
         if (row < clipTop) {
            row = clipTop;
         }
         int endRow = centerY + radius + 1;
         if (endRow > clipBottom) {
            endRow = clipBottom;
         }
         int radiusSquared = radius * radius;
         int dy = centerY - row;
         int distance = dy * dy;
         int distanceMinusDy = distance - dy;
         int halfWidth = 0;
         if (centerY > endRow) {
            centerY = endRow;
         }
         while (row < centerY) {
            while (distanceMinusDy <= radiusSquared || distance <= radiusSquared) {
               distance += halfWidth + halfWidth;
               int nextHalfWidth = halfWidth + 1;
               distanceMinusDy += halfWidth + nextHalfWidth;
               halfWidth = nextHalfWidth;
            }
            int startX = centerX - halfWidth + 1;
            if (startX < clipLeft) {
               startX = clipLeft;
            }
            int endX = centerX + halfWidth;
            if (endX > clipRight) {
               endX = clipRight;
            }
            int offset = width * row + startX;
            while (startX < endX) {
               int destination = pixels[offset];
               pixels[offset] = (red + (destination >> 16 & 0xff) * inverseAlpha >> 8 << 16)
                       + (green + (destination >> 8 & 0xff) * inverseAlpha >> 8 << 8) + (blue + (destination & 0xff) * inverseAlpha >> 8);
               startX++;
               offset++;
            }
            row++;
            int nextDy = dy - 1;
            distance -= dy + nextDy;
            distanceMinusDy -= nextDy + nextDy;
            dy = nextDy;
         }
         // −dy equals row − centerY after the upper loop, as in blendCircle.
         int dyBelow = -dy;
         int lowerDistance = dyBelow * dyBelow + radiusSquared;
         int lowerMinusRadius = lowerDistance - radius;
         int lowerMinusDy = lowerDistance - dyBelow;
         while (row < endRow) {
            while (lowerMinusDy > radiusSquared && lowerMinusRadius > radiusSquared) {
               int nextRadius = radius - 1;
               lowerMinusDy -= radius + nextRadius;
               lowerMinusRadius -= nextRadius + nextRadius;
               radius = nextRadius;
            }
            int startX = centerX - radius;
            if (startX < clipLeft) {
               startX = clipLeft;
            }
            int endX = centerX + radius;
            if (endX > clipRight - 1) {
               endX = clipRight - 1;
            }
            int offset = width * row + startX;
            while (startX <= endX) {
               int destination = pixels[offset];
               pixels[offset] = (red + (destination >> 16 & 0xff) * inverseAlpha >> 8 << 16) + ((destination >> 8 & 0xff) * inverseAlpha + green >> 8 << 8)
                       + ((destination & 0xff) * inverseAlpha + blue >> 8);
               startX++;
               offset++;
            }
            int previousDyBelow = dyBelow;
            row++;
            lowerMinusDy += previousDyBelow + previousDyBelow;
            dyBelow = previousDyBelow + 1;
            lowerMinusRadius += previousDyBelow + dyBelow;
         }
      }
   }

   /**
    * Same direct-write blended disc as blendCircleRgb: a growing half-width above the centre row,
    * a shrinking one from it downwards.
    */
   public static void blendCircleSolidTinted(int centerX, int centerY, int radius, int color, int alpha) {
      if (alpha != 0) {
         if (alpha == 256) {
            fillCircle(centerX, centerY, radius, color);
            return;
         }
         if (radius < 0) {
            radius = -radius;
         }
         int inverseAlpha = 256 - alpha;
         int red = (color >> 16 & 0xff) * alpha;
         int green = (color >> 8 & 0xff) * alpha;
         int blue = (color & 0xff) * alpha;
         int row = centerY - radius;
         if (row < clipTop) {
            row = clipTop;
         }
         int endRow = centerY + radius + 1;
         if (endRow > clipBottom) {
            endRow = clipBottom;
         }
         int radiusSquared = radius * radius;
         int dy = centerY - row;
         int distance = dy * dy;
         int distanceMinusDy = distance - dy;
         int halfWidth = 0;
         if (centerY > endRow) {
            centerY = endRow;
         }
         while (row < centerY) {
            while (distanceMinusDy <= radiusSquared || distance <= radiusSquared) {
               distance += halfWidth + halfWidth;
               int nextHalfWidth = halfWidth + 1;
               distanceMinusDy += halfWidth + nextHalfWidth;
               halfWidth = nextHalfWidth;
            }
            int startX = centerX - halfWidth + 1;
            if (startX < clipLeft) {
               startX = clipLeft;
            }
            int endX = centerX + halfWidth;
            if (endX > clipRight) {
               endX = clipRight;
            }
            int offset = width * row + startX;
            while (startX < endX) {
               int destination = pixels[offset];
               pixels[offset] = (red + (destination >> 16 & 0xff) * inverseAlpha >> 8 << 16) + ((destination >> 8 & 0xff) * inverseAlpha + green >> 8 << 8)
                       + ((destination & 0xff) * inverseAlpha + blue >> 8);
               startX++;
               offset++;
            }
            row++;
            int nextDy = dy - 1;
            distance -= dy + nextDy;
            distanceMinusDy -= nextDy + nextDy;
            dy = nextDy;
         }
         int dyBelow = -dy;
         int lowerDistance = dyBelow * dyBelow + radiusSquared;
         int lowerMinusDy = lowerDistance - dyBelow;
         int lowerMinusRadius = lowerDistance - radius;
         while (row < endRow) {
            while (lowerMinusDy > radiusSquared && lowerMinusRadius > radiusSquared) {
               int nextRadius = radius - 1;
               lowerMinusDy -= radius + nextRadius;
               lowerMinusRadius -= nextRadius + nextRadius;
               radius = nextRadius;
            }
            int startX = centerX - radius;
            if (startX < clipLeft) {
               startX = clipLeft;
            }
            int endX = centerX + radius;
            if (endX > clipRight - 1) {
               endX = clipRight - 1;
            }
            int offset = width * row + startX;
            while (startX <= endX) {
               int destination = pixels[offset];
               pixels[offset] = (red + (destination >> 16 & 0xff) * inverseAlpha >> 8 << 16) + ((destination >> 8 & 0xff) * inverseAlpha + green >> 8 << 8)
                       + ((destination & 0xff) * inverseAlpha + blue >> 8);
               startX++;
               offset++;
            }
            int previousDyBelow = dyBelow;
            row++;
            lowerMinusDy += previousDyBelow + previousDyBelow;
            dyBelow = previousDyBelow + 1;
            lowerMinusRadius += previousDyBelow + dyBelow;
         }
      }
   }

   /**
    * Same direct-write blended disc as blendCircleRgb; a zero radius blends only the centre pixel.
    */
   public static void blendCircleTinted(int centerX, int centerY, int radius, int color, int alpha) {
      if (alpha != 0) {
         if (alpha == 256) {
            fillCircle(centerX, centerY, radius, color);
            return;
         }
         if (radius < 0) {
            radius = -radius;
         }
         int inverseAlpha = 256 - alpha;
         int red = (color >> 16 & 0xff) * alpha;
         int green = (color >> 8 & 0xff) * alpha;
         int blue = (color & 0xff) * alpha;
         int row = centerY - radius;
         if (row < clipTop) {
            row = clipTop;
         }
         int endRow = centerY + radius + 1;
         if (endRow > clipBottom) {
            endRow = clipBottom;
         }
         int radiusSquared = radius * radius;
         int dy = centerY - row;
         int distance = dy * dy;
         int distanceMinusDy = distance - dy;
         int halfWidth = 0;
         if (centerY > endRow) {
            centerY = endRow;
         }
         while (row < centerY) {
            while (distanceMinusDy <= radiusSquared || distance <= radiusSquared) {
               distance += halfWidth + halfWidth;
               int nextHalfWidth = halfWidth + 1;
               distanceMinusDy += halfWidth + nextHalfWidth;
               halfWidth = nextHalfWidth;
            }
            int startX = centerX - halfWidth + 1;
            if (startX < clipLeft) {
               startX = clipLeft;
            }
            int endX = centerX + halfWidth;
            if (endX > clipRight) {
               endX = clipRight;
            }
            int offset = width * row + startX;
            while (startX < endX) {
               int destination = pixels[offset];
               pixels[offset] = (red + (destination >> 16 & 0xff) * inverseAlpha >> 8 << 16) + ((destination >> 8 & 0xff) * inverseAlpha + green >> 8 << 8)
                       + ((destination & 0xff) * inverseAlpha + blue >> 8);
               startX++;
               offset++;
            }
            row++;
            int nextDy = dy - 1;
            distance -= dy + nextDy;
            distanceMinusDy -= nextDy + nextDy;
            dy = nextDy;
         }
         int dyBelow = -dy;
         int lowerDistance = dyBelow * dyBelow + radiusSquared;
         int lowerMinusDy = lowerDistance - dyBelow;
         int lowerMinusRadius = lowerDistance - radius;
         while (row < endRow) {
            while (lowerMinusDy > radiusSquared && lowerMinusRadius > radiusSquared) {
               int nextRadius = radius - 1;
               lowerMinusDy -= radius + nextRadius;
               lowerMinusRadius -= nextRadius + nextRadius;
               radius = nextRadius;
            }
            int startX = centerX - radius;
            if (startX < clipLeft) {
               startX = clipLeft;
            }
            int endX = centerX + radius;
            if (endX > clipRight - 1) {
               endX = clipRight - 1;
            }
            int offset = width * row + startX;
            while (startX <= endX) {
               int destination = pixels[offset];
               pixels[offset] = (red + (destination >> 16 & 0xff) * inverseAlpha >> 8 << 16) + ((destination >> 8 & 0xff) * inverseAlpha + green >> 8 << 8)
                       + ((destination & 0xff) * inverseAlpha + blue >> 8);
               startX++;
               offset++;
            }
            int previousDyBelow = dyBelow;
            row++;
            lowerMinusDy += previousDyBelow + previousDyBelow;
            dyBelow = previousDyBelow + 1;
            lowerMinusRadius += previousDyBelow + dyBelow;
         }
      }
   }

   /**
    * Same direct-write blended disc as blendCircleRgb; rows and spans are clipped before any pixel
    * is read.
    */
   public static void blendCircleMasked(int centerX, int centerY, int radius, int color, int alpha) {
      if (alpha != 0) {
         if (alpha == 256) {
            fillCircle(centerX, centerY, radius, color);
            return;
         }
         if (radius < 0) {
            radius = -radius;
         }
         int inverseAlpha = 256 - alpha;
         int red = (color >> 16 & 0xff) * alpha;
         int green = (color >> 8 & 0xff) * alpha;
         int blue = (color & 0xff) * alpha;
         int row = centerY - radius;
         if (row < clipTop) {
            row = clipTop;
         }
         int endRow = centerY + radius + 1;
         if (endRow > clipBottom) {
            endRow = clipBottom;
         }
         int radiusSquared = radius * radius;
         int dy = centerY - row;
         int distance = dy * dy;
         int distanceMinusDy = distance - dy;
         int halfWidth = 0;
         if (centerY > endRow) {
            centerY = endRow;
         }
         while (row < centerY) {
            while (distanceMinusDy <= radiusSquared || distance <= radiusSquared) {
               distance += halfWidth + halfWidth;
               int nextHalfWidth = halfWidth + 1;
               distanceMinusDy += halfWidth + nextHalfWidth;
               halfWidth = nextHalfWidth;
            }
            int startX = centerX - halfWidth + 1;
            if (startX < clipLeft) {
               startX = clipLeft;
            }
            int endX = centerX + halfWidth;
            if (endX > clipRight) {
               endX = clipRight;
            }
            int offset = width * row + startX;
            while (startX < endX) {
               int destination = pixels[offset];
               pixels[offset] = (red + (destination >> 16 & 0xff) * inverseAlpha >> 8 << 16) + ((destination >> 8 & 0xff) * inverseAlpha + green >> 8 << 8)
                       + (blue + (destination & 0xff) * inverseAlpha >> 8);
               startX++;
               offset++;
            }
            row++;
            int nextDy = dy - 1;
            distance -= dy + nextDy;
            distanceMinusDy -= nextDy + nextDy;
            dy = nextDy;
         }
         int dyBelow = -dy;
         int lowerDistance = dyBelow * dyBelow + radiusSquared;
         int lowerMinusRadius = lowerDistance - radius;
         int lowerMinusDy = lowerDistance - dyBelow;
         while (row < endRow) {
            while (lowerMinusDy > radiusSquared && lowerMinusRadius > radiusSquared) {
               int nextRadius = radius - 1;
               lowerMinusDy -= radius + nextRadius;
               lowerMinusRadius -= nextRadius + nextRadius;
               radius = nextRadius;
            }
            int startX = centerX - radius;
            if (startX < clipLeft) {
               startX = clipLeft;
            }
            int endX = centerX + radius;
            if (endX > clipRight - 1) {
               endX = clipRight - 1;
            }
            int offset = width * row + startX;
            while (startX <= endX) {
               int destination = pixels[offset];
               pixels[offset] = (red + (destination >> 16 & 0xff) * inverseAlpha >> 8 << 16) + ((destination >> 8 & 0xff) * inverseAlpha + green >> 8 << 8)
                       + ((destination & 0xff) * inverseAlpha + blue >> 8);
               startX++;
               offset++;
            }
            int previousDyBelow = dyBelow;
            row++;
            lowerMinusDy += previousDyBelow + previousDyBelow;
            dyBelow = previousDyBelow + 1;
            lowerMinusRadius += previousDyBelow + dyBelow;
         }
      }
   }

   /**
    * Sets buffer.valueM to buffer.counter times a fixed constant; int multiplication wraps on
    * overflow, so the stored value is the low 32 bits of the product.
    */
   public static void resetCounter(EventBuffer buffer) {
      buffer.valueM = buffer.counter * 1581832957;
   }
}
