/*
 * Forwards every face draw call to whichever FaceRasterizer is active and builds the 65536-entry
 * colour palette from packed HSL indices. Both backends are built in the static initializer around
 * one shared RenderContext, so viewport, texture-source and reset changes made here reach
 * whichever backend is active. setTextured picks the texture backend only when Rasterizer3 has a
 * depth buffer, and drawPixels drops back to the software backend when it is given no depth array.
 * setViewport fills the context's row-offset table from Rasterizer3's clip rectangle, and the
 * setCursor methods read that table back, so a viewport must be set before either is used.
 */
package unnamed;

import net.runelite.api.Perspective;

public class Rasterizer2 {
   static final int alphaLimit = 254;
   static final int alphaSecondary = 253;
   /**
    * Exponent last given to a palette builder or setBrightness method; gammaCorrect raises each
    * colour channel to this power.
    */
   static double brightness;
   /**
    * 512 rows of 128 entries each, indexed as row * 128 + step, holding packed 24-bit RGB values;
    * every entry written by a builder is non-zero.
    */
   public static int[] hslPalette = new int[65536];
   /**
    * Holds 32768 / i for i from 1 to 511; entry 0 is left at 0 so no division by zero happens
    * here. For example, entry 3 holds 10922.
    */
   static int[] divisorTable = new int[512];
   /**
    * Holds 65536 / i for every index except 0, which stays 0; entry 3 holds 21845.
    */
   static int[] reciprocalTable = new int[2048];
   /**
    * Sine of (i * 2π / 2048) in 16.16 fixed point, so 2048 entries cover one full turn; the static
    * initializer finally points this field at Perspective's table.
    */
   public static int[] sineTable = new int[2048];
   public static int[] cosineTable = new int[2048];
   /**
    * Float versions of the same angles as the fixed-point tables, likewise replaced by
    * Perspective's arrays at the end of the static initializer.
    */
   static float[] sineTableF = new float[2048];
   static float[] cosineTableF = new float[2048];
   /**
    * Shared state handed to both backends at construction, so a field set here is seen by
    * whichever backend draws next.
    */
   public static RenderContext renderTarget;
   /**
    * Backend used by default, when texturing is turned off, and whenever drawPixels is given no
    * depth array.
    */
   static final FaceRasterizer softwareBackend;
   /**
    * Backend chosen by setTextured only while Rasterizer3.depthBuffer is non-null.
    */
   static final FaceRasterizer textureBackend;
   /**
    * Every draw method forwards to this field, so the face type a caller asks for is drawn by
    * whichever backend was chosen last.
    */
   static FaceRasterizer activeBackend;

   /**
    * Always throws, so the class cannot be instantiated and only its static members are used.
    */
   Rasterizer2() throws Throwable {
      throw new Error();
   }

   /**
    * The texture the scene is drawn into for this frame (RenderOptions.targetTextureId; -1 for
    * none).
    */
   static int textureTarget = -1;

   static void setTextureTarget(int textureId) {
      textureTarget = textureId;
   }

   public static int getClipLeft() {
      return renderTarget.scale;
   }

   /**
    * Rebuilds the viewport from Rasterizer3's current clip rectangle; call it again after that
    * rectangle changes, because the row offsets are not recomputed on their own.
    */
   public static void initViewport() {
      setViewport(Rasterizer3.clipLeft, Rasterizer3.clipTop, Rasterizer3.clipRight, Rasterizer3.clipBottom);
   }

   /**
    * Passes all arguments unchanged to the active backend's drawFaceGouraud; drawQuadB, drawQuadC
    * and drawQuadD make the same call.
    */
   static void drawQuad(
      float x1, float y1, float x2, float y2, float w1, float w2, float depth1, float depth2, float depth3,
      int tex1, int u1, int v1, int tex2, int u2, int v2, int tex3, int u3, int v3, int col1, int col2, int col3, int textureId
   ) {
      activeBackend.drawFaceGouraud(x1, y1, x2, y2, w1, w2, depth1, depth2, depth3, tex1, u1, v1, tex2, u2, v2, tex3, u3, v3, col1, col2, col3, textureId);
   }

   static int getClipTop() {
      return renderTarget.originY;
   }

   /**
    * Forwards to drawFaceAlpha on the active backend; drawTriangleB, drawTriangleC and
    * drawTriangleD do the same.
    */
   static void drawTriangle(
      float x1, float y1, float x2, float y2, float x3, float y3, float z1, float z2, float z3, int alphaA, int alphaB, int alphaC
   ) {
      activeBackend.drawFaceAlpha(x1, y1, x2, y2, x3, y3, z1, z2, z3, alphaA, alphaB, alphaC);
   }

   /**
    * Reports on the backend active now, so the answer can change after setTextured or drawPixels
    * switches backends.
    */
   static boolean isReady() {
      return activeBackend.isLoaded();
   }

   /**
    * Fills palette rows startSat to endSat - 1 and stores brightness1 for later reads. Each row
    * index carries two values: its upper bits select the hue fraction and its low three bits the
    * saturation fraction. endSat must be at most 512, because row 512 would start at index 65536,
    * past the end of the array.
    */
   static void buildPaletteRange(double brightness1, int startSat, int endSat) {
      brightness = brightness1;
      // Rows start at a multiple of 128, so a partial rebuild writes only its own rows; startSat 4
      // starts writing at index 512.
      int idx = startSat * 128;

      // every row holds 128 lightness steps, converted from HSL to gamma-corrected RGB
      for (int sat = startSat; sat < endSat; sat++) {
         // Although named satVal, this value is used below as the hue fraction, from 1/128 at row
         // 0 up to 1/128 + 63/64. Row 9 gives 0.0078125 + 1/64 = 0.0234375.
         double satVal = 0.0078125 + (double)(sat >> 3) / 64.0;
         // Although named lumVal, this value acts as the saturation in the chroma formula below.
         // It ranges from 0.0625 to 0.9375; row 9 gives 0.0625 + 1/8 = 0.1875.
         double lumVal = 0.0625 + (double)(sat & 7) / 8.0;

         // idx advances in the loop header while lum advances at the bottom of the body, so both
         // step once for each of the 128 entries in the row.
         for (int lum = 0; lum < 128; idx++) {
            // The lightness fraction, from 0 to 127/128, never reaching 1.
            double rgb = lum / 128.0;
            double r;
            double g;
            double b;
            double chroma;
            if (lumVal == 0.0) {
               r = rgb;
               b = rgb;
               g = rgb;
            } else {
               // Chroma is the upper bound of the channel range. Below lightness 0.5 it scales
               // with lightness; above, it approaches 1 without reaching it, so each channel stays
               // under 1.0. For example, lightness 0.5 at row 9 gives 0.5 + 0.1875 - 0.09375 =
               // 0.59375.
               if (rgb < 0.5) {
                  chroma = (lumVal + 1.0) * rgb;
               } else {
                  chroma = rgb + lumVal - rgb * lumVal;
               }

               // Lower channel bound, always at least 0, because it equals lightness * (1 -
               // lumVal) in the lower branch. In the example it is 1.0 - 0.59375 = 0.40625.
               double hueMin = 2.0 * rgb - chroma;
               // Red samples the hue a third of a turn ahead, wrapped back into 0..1.
               double hueR = satVal + 0.3333333333333333;
               if (hueR > 1.0) {
                  hueR -= 1.0;
               }

               // Blue samples the hue a third of a turn behind, wrapped into 0..1. Row 9 gives
               // 0.0234375 - 1/3 + 1 ≈ 0.690.
               double hueB = satVal - 0.3333333333333333;
               if (hueB < 0.0) {
                  hueB += 1.0;
               }

               // Each channel follows the same four-piece curve of its own hue position: a rise
               // over the first sixth, flat at chroma until one half, a fall until two thirds,
               // then flat at hueMin. In the example, red at ≈0.357 lands on the flat top
               // (0.59375) and blue at ≈0.690 on the floor (0.40625).
               if (6.0 * hueR < 1.0) {
                  r = hueMin + (chroma - hueMin) * 6.0 * hueR;
               } else if (2.0 * hueR < 1.0) {
                  r = chroma;
               } else if (3.0 * hueR < 2.0) {
                  r = hueMin + (chroma - hueMin) * (0.6666666666666666 - hueR) * 6.0;
               } else {
                  r = hueMin;
               }

               // Green uses the unshifted hue. In the example, 6 * 0.0234375 < 1 gives 0.40625 +
               // 0.1875 * 0.140625 ≈ 0.4326.
               if (6.0 * satVal < 1.0) {
                  g = hueMin + (chroma - hueMin) * 6.0 * satVal;
               } else if (2.0 * satVal < 1.0) {
                  g = chroma;
               } else if (3.0 * satVal < 2.0) {
                  g = hueMin + (chroma - hueMin) * (0.6666666666666666 - satVal) * 6.0;
               } else {
                  g = hueMin;
               }

               if (6.0 * hueB < 1.0) {
                  b = hueMin + (chroma - hueMin) * 6.0 * hueB;
               } else if (2.0 * hueB < 1.0) {
                  b = chroma;
               } else if (3.0 * hueB < 2.0) {
                  b = hueMin + (chroma - hueMin) * (0.6666666666666666 - hueB) * 6.0;
               } else {
                  b = hueMin;
               }
            }

            // Channels are below 1.0, so each scales to 0..255 and the shifts below never overlap.
            // The example gives 152, 110 and 104, packed as 0x986E68.
            int ri = (int)(256.0 * r);
            int gi = (int)(256.0 * g);
            int bi = (int)(256.0 * b);
            int rgbInt = (ri << 16) + (gi << 8) + bi;
            int corrected = gammaCorrect(rgbInt, brightness);
            // Zero is replaced by 1, so no palette entry is 0. Step 0 of every row is black (all
            // channels 0, and gammaCorrect keeps 0 at 0), so it is stored as 1.
            if (corrected == 0) {
               corrected = 1;
            }

            hslPalette[idx] = corrected;
            lum++;
         }
      }

   }

   /**
    * Forwards to the active backend's drawFlatFaceShaded; drawFlatB and drawFlatC make the same
    * call.
    */
   static void drawFlatFaceShaded(float x1, float y1, float x2, float y2, float x3, float y3, float z1, float z2, float z3, int colour) {
      activeBackend.drawFlatFaceShaded(x1, y1, x2, y2, x3, y3, z1, z2, z3, colour);
   }

   /**
    * Rebuilds all 512 rows with the given brightness. buildPaletteB, buildPaletteC and
    * buildPaletteD do exactly the same.
    */
   public static void buildPalette(double brightness) {
      buildPaletteRange(brightness, 0, 512);
   }

   static int getClipRight() {
      return renderTarget.clipWidth;
   }

   /**
    * Forwards three per-vertex colours to drawFaceCore on the active backend; drawGouraudB and
    * drawGouraudC do the same.
    */
   static void drawTriangleGouraud(float x1, float y1, float x2, float y2, float x3, float y3, float z1, float z2, float z3, int colour1, int colour2, int colour3) {
      activeBackend.drawFaceCore(x1, y1, x2, y2, x3, y3, z1, z2, z3, colour1, colour2, colour3);
   }

   /**
    * Each channel is divided by 256, so it lies in 0..255/256, then raised to gamma. An exponent
    * above 1 therefore darkens the colour and one below 1 brightens it. For example, channel 128
    * with gamma 0.5 gives 0.5^0.5 ≈ 0.707, which becomes 181. The red shift is unmasked, so the
    * input is expected to use only the low 24 bits.
    */
   static int gammaCorrect(int colour, double gamma) {
      double r = (double)(colour >> 16) / 256.0;
      double g = (double)(colour >> 8 & 0xFF) / 256.0;
      double b = (double)(colour & 0xFF) / 256.0;
      // With a positive gamma, a base below 1 stays below 1, so each result truncates back into
      // 0..255. A gamma of 0 would turn every channel into 1.0 and so into 256, which spills into
      // the neighbouring channel's bits.
      r = Math.pow(r, gamma);
      g = Math.pow(g, gamma);
      b = Math.pow(b, gamma);
      int ri = (int)(r * 256.0);
      int gi = (int)(g * 256.0);
      int bi = (int)(b * 256.0);
      return (ri << 16) + (gi << 8) + bi;
   }

   static int getClipBottom() {
      return renderTarget.clipHeight;
   }

   static int getClipWidth() {
      return renderTarget.clipWidth;
   }

   /**
    * Stores the texture source on the shared context, so both backends read textures from it;
    * setTargetAlt does the same.
    */
   public static void setTarget(FileIndex target) {
      renderTarget.textures = target;
   }

   /**
    * Delegates to the shared context; setViewport calls this after storing the new clip size and
    * before refilling the row offsets.
    */
   public static void resetState() {
      renderTarget.reset();
   }

   /**
    * Stores the clip size as right - left by bottom - top, then records where each clipped row
    * starts in the full pixel buffer, which is Rasterizer3.width pixels wide. setViewportB
    * performs the same steps.
    */
   static void setViewport(int left, int top, int right, int bottom) {
      renderTarget.clipWidth = right - left;
      renderTarget.clipHeight = bottom - top;
      resetState();
      // The offset array is only ever grown, to the size Priority2.nextPowerOfTwo returns for the
      // new height, never shrunk. A larger array left from an earlier viewport is reused, and
      // entries past clipHeight keep stale values.
      if (renderTarget.rowOffsets.length < renderTarget.clipHeight) {
         renderTarget.rowOffsets = new int[Priority2.nextPowerOfTwo(renderTarget.clipHeight, -1855767925)];
      }

      // Linear index of the viewport's top-left pixel. With width 765, left 4 and top 4 this is 4
      // * 765 + 4 = 3064.
      int scanStart = top * Rasterizer3.width + left;

      // Each row starts one buffer width after the last, so the example rows start at 3064, 3829,
      // 4594 and so on.
      for (int row = 0; row < renderTarget.clipHeight; scanStart += Rasterizer3.width) {
         renderTarget.rowOffsets[row] = scanStart;
         row++;
      }

   }

   /**
    * Recovers the viewport's top-left corner from the first row offset: dividing by the buffer
    * width gives the top row and the remainder gives the left column. It then passes startRow, the
    * column, endRow and the row to setWindow. Offset 3064 with width 765 gives row 4 and column
    * 3064 - 3060 = 4. A viewport must already have been set, or rowOffsets[0] does not describe
    * it; setCursorB, C and D are identical.
    */
   public static void setCursor(int startRow, int endRow) {
      int offset = renderTarget.rowOffsets[0];
      int colOffset = offset / Rasterizer3.width;
      renderTarget.setWindow(startRow, offset - Rasterizer3.width * colOffset, endRow, colOffset);
   }

   static int getFogStart() {
      return renderTarget.originX;
   }

   /**
    * Forwards a single colour to the active backend's drawFlatFace; drawShadedB, C, D and E make
    * the same call.
    */
   static void drawTriangleShaded(float x1, float y1, float x2, float y2, float x3, float y3, float z1, float z2, float z3, int colour) {
      activeBackend.drawFlatFace(x1, y1, x2, y2, x3, y3, z1, z2, z3, colour);
   }

   public static double getBrightness() {
      return brightness;
   }

   static int getLodLevel() {
      return renderTarget.lodLevel;
   }

   /**
    * Makes pixels (width pixelOffset, height count) and depth the drawing surface, through the
    * active backend. A null depth array means the surface has no depth values.
    */
   public static void drawPixels(int[] pixels, int pixelOffset, int count, float[] depth) {
      // The switch to the software backend persists, so later draw calls also go to it until
      // setTextured runs again.
      if (depth == null && activeBackend == textureBackend) {
         activeBackend = softwareBackend;
      }

      activeBackend.applyGradientSpan(pixels, pixelOffset, count, depth);
   }

   /**
    * Requires both the request and an existing Rasterizer3 depth buffer, because the texture
    * backend is only used with depth. setTexturedAlt is identical.
    */
   public static void setTextured(boolean enabled) {
      activeBackend = enabled && Rasterizer3.depthBuffer != null ? textureBackend : softwareBackend;
   }

   static int getTextureId() {
      return renderTarget.textureId;
   }

   /**
    * Forwards to drawFaceTextured on the active backend; drawTexturedB, C and D make the same
    * call.
    */
   static void drawTexturedTriangle(
      float x1, float y1, float x2, float y2, float w1, float w2, float depth1, float depth2, float depth3,
      int shadeA, int u1, int v1, int shadeB, int u2, int v2, int shadeC, int u3, int v3, int alpha1, int alpha2, int alpha3, int textureId
   ) {
      activeBackend.drawFaceTextured(x1, y1, x2, y2, w1, w2, depth1, depth2, depth3, shadeA, u1, v1, shadeB, u2, v2, shadeC, u3, v3, alpha1, alpha2, alpha3, textureId);
   }

   static int getTextureCount() {
      return renderTarget.textureId;
   }

   /**
    * Same HSL-to-palette computation as buildPaletteRange over rows start to end - 1, including
    * the gammaCorrect step and the replacement of 0 with 1. end must likewise be at most 512.
    */
   static void buildPaletteIndexed(double brightness1, int start, int end) {
      brightness = brightness1;
      int idx = start * 128;

      for (int sat = start; sat < end; sat++) {
         double satVal = 0.0078125 + (double)(sat >> 3) / 64.0;
         double lumVal = 0.0625 + (double)(sat & 7) / 8.0;

         for (int lum = 0; lum < 128; idx++) {
            double rgb = lum / 128.0;
            double r;
            double g;
            double b;
            double chroma;
            if (lumVal == 0.0) {
               r = rgb;
               b = rgb;
               g = rgb;
            } else {
               if (rgb < 0.5) {
                  chroma = (lumVal + 1.0) * rgb;
               } else {
                  chroma = rgb + lumVal - rgb * lumVal;
               }

               double hueMin = 2.0 * rgb - chroma;
               double hueR = satVal + 0.3333333333333333;
               if (hueR > 1.0) {
                  hueR -= 1.0;
               }

               double hueB = satVal - 0.3333333333333333;
               if (hueB < 0.0) {
                  hueB += 1.0;
               }

               if (6.0 * hueR < 1.0) {
                  r = hueMin + (chroma - hueMin) * 6.0 * hueR;
               } else if (2.0 * hueR < 1.0) {
                  r = chroma;
               } else if (3.0 * hueR < 2.0) {
                  r = hueMin + (chroma - hueMin) * (0.6666666666666666 - hueR) * 6.0;
               } else {
                  r = hueMin;
               }

               if (6.0 * satVal < 1.0) {
                  g = hueMin + (chroma - hueMin) * 6.0 * satVal;
               } else if (2.0 * satVal < 1.0) {
                  g = chroma;
               } else if (3.0 * satVal < 2.0) {
                  g = hueMin + (chroma - hueMin) * (0.6666666666666666 - satVal) * 6.0;
               } else {
                  g = hueMin;
               }

               if (6.0 * hueB < 1.0) {
                  b = hueMin + (chroma - hueMin) * 6.0 * hueB;
               } else if (2.0 * hueB < 1.0) {
                  b = chroma;
               } else if (3.0 * hueB < 2.0) {
                  b = hueMin + (chroma - hueMin) * (0.6666666666666666 - hueB) * 6.0;
               } else {
                  b = hueMin;
               }
            }

            int ri = (int)(256.0 * r);
            int gi = (int)(256.0 * g);
            int bi = (int)(256.0 * b);
            int rgbInt = (ri << 16) + (gi << 8) + bi;
            int corrected = gammaCorrect(rgbInt, brightness);
            if (corrected == 0) {
               corrected = 1;
            }

            hslPalette[idx] = corrected;
            lum++;
         }
      }

   }

   static int getViewBottom() {
      return renderTarget.clipHeight;
   }

   public static void setTargetAlt(FileIndex target) {
      renderTarget.textures = target;
   }

   static int getViewRight() {
      return renderTarget.clipWidth;
   }

   public static void setTexturedAlt(boolean enabled) {
      activeBackend = enabled && Rasterizer3.depthBuffer != null ? textureBackend : softwareBackend;
   }

   static int getFogEnd() {
      return renderTarget.clipHeight;
   }

   static int getViewTop() {
      return renderTarget.originY;
   }

   /**
    * Same channel-by-channel power curve as gammaCorrect, with the same 24-bit input and
    * positive-gamma expectations.
    */
   static int gammaCorrectB(int colour, double gamma) {
      double r = (double)(colour >> 16) / 256.0;
      double g = (double)(colour >> 8 & 0xFF) / 256.0;
      double b = (double)(colour & 0xFF) / 256.0;
      r = Math.pow(r, gamma);
      g = Math.pow(g, gamma);
      b = Math.pow(b, gamma);
      int ri = (int)(r * 256.0);
      int gi = (int)(g * 256.0);
      int bi = (int)(b * 256.0);
      return (ri << 16) + (gi << 8) + bi;
   }

   public static void buildPaletteB(double brightness) {
      buildPaletteRange(brightness, 0, 512);
   }

   static int getLodBias() {
      return renderTarget.lodLevel;
   }

   public static void buildPaletteC(double brightness) {
      buildPaletteRange(brightness, 0, 512);
   }

   /**
    * Identical to buildPaletteRange: it writes rows start to end - 1 at index start * 128 and
    * stores brightness1.
    */
   static void buildPaletteBounded(double brightness1, int start, int end) {
      brightness = brightness1;
      int idx = start * 128;

      for (int sat = start; sat < end; sat++) {
         double satVal = 0.0078125 + (double)(sat >> 3) / 64.0;
         double lumVal = 0.0625 + (double)(sat & 7) / 8.0;

         for (int lum = 0; lum < 128; idx++) {
            double rgb = lum / 128.0;
            double r;
            double g;
            double b;
            double chroma;
            if (lumVal == 0.0) {
               r = rgb;
               b = rgb;
               g = rgb;
            } else {
               if (rgb < 0.5) {
                  chroma = (lumVal + 1.0) * rgb;
               } else {
                  chroma = rgb + lumVal - rgb * lumVal;
               }

               double hueMin = 2.0 * rgb - chroma;
               double hueR = satVal + 0.3333333333333333;
               if (hueR > 1.0) {
                  hueR -= 1.0;
               }

               double hueB = satVal - 0.3333333333333333;
               if (hueB < 0.0) {
                  hueB += 1.0;
               }

               if (6.0 * hueR < 1.0) {
                  r = hueMin + (chroma - hueMin) * 6.0 * hueR;
               } else if (2.0 * hueR < 1.0) {
                  r = chroma;
               } else if (3.0 * hueR < 2.0) {
                  r = hueMin + (chroma - hueMin) * (0.6666666666666666 - hueR) * 6.0;
               } else {
                  r = hueMin;
               }

               if (6.0 * satVal < 1.0) {
                  g = hueMin + (chroma - hueMin) * 6.0 * satVal;
               } else if (2.0 * satVal < 1.0) {
                  g = chroma;
               } else if (3.0 * satVal < 2.0) {
                  g = hueMin + (chroma - hueMin) * (0.6666666666666666 - satVal) * 6.0;
               } else {
                  g = hueMin;
               }

               if (6.0 * hueB < 1.0) {
                  b = hueMin + (chroma - hueMin) * 6.0 * hueB;
               } else if (2.0 * hueB < 1.0) {
                  b = chroma;
               } else if (3.0 * hueB < 2.0) {
                  b = hueMin + (chroma - hueMin) * (0.6666666666666666 - hueB) * 6.0;
               } else {
                  b = hueMin;
               }
            }

            int ri = (int)(256.0 * r);
            int gi = (int)(256.0 * g);
            int bi = (int)(256.0 * b);
            int rgbInt = (ri << 16) + (gi << 8) + bi;
            int corrected = gammaCorrect(rgbInt, brightness);
            if (corrected == 0) {
               corrected = 1;
            }

            hslPalette[idx] = corrected;
            lum++;
         }
      }

   }

   /**
    * Identical to buildPaletteRange as well; end above 512 would index past the 65536-entry
    * palette.
    */
   static void buildPaletteSpan(double brightness1, int start, int end) {
      brightness = brightness1;
      int idx = start * 128;

      for (int sat = start; sat < end; sat++) {
         double satVal = 0.0078125 + (double)(sat >> 3) / 64.0;
         double lumVal = 0.0625 + (double)(sat & 7) / 8.0;

         for (int lum = 0; lum < 128; idx++) {
            double rgb = lum / 128.0;
            double r;
            double g;
            double b;
            double chroma;
            if (lumVal == 0.0) {
               r = rgb;
               b = rgb;
               g = rgb;
            } else {
               if (rgb < 0.5) {
                  chroma = (lumVal + 1.0) * rgb;
               } else {
                  chroma = rgb + lumVal - rgb * lumVal;
               }

               double hueMin = 2.0 * rgb - chroma;
               double hueR = satVal + 0.3333333333333333;
               if (hueR > 1.0) {
                  hueR -= 1.0;
               }

               double hueB = satVal - 0.3333333333333333;
               if (hueB < 0.0) {
                  hueB += 1.0;
               }

               if (6.0 * hueR < 1.0) {
                  r = hueMin + (chroma - hueMin) * 6.0 * hueR;
               } else if (2.0 * hueR < 1.0) {
                  r = chroma;
               } else if (3.0 * hueR < 2.0) {
                  r = hueMin + (chroma - hueMin) * (0.6666666666666666 - hueR) * 6.0;
               } else {
                  r = hueMin;
               }

               if (6.0 * satVal < 1.0) {
                  g = hueMin + (chroma - hueMin) * 6.0 * satVal;
               } else if (2.0 * satVal < 1.0) {
                  g = chroma;
               } else if (3.0 * satVal < 2.0) {
                  g = hueMin + (chroma - hueMin) * (0.6666666666666666 - satVal) * 6.0;
               } else {
                  g = hueMin;
               }

               if (6.0 * hueB < 1.0) {
                  b = hueMin + (chroma - hueMin) * 6.0 * hueB;
               } else if (2.0 * hueB < 1.0) {
                  b = chroma;
               } else if (3.0 * hueB < 2.0) {
                  b = hueMin + (chroma - hueMin) * (0.6666666666666666 - hueB) * 6.0;
               } else {
                  b = hueMin;
               }
            }

            int ri = (int)(256.0 * r);
            int gi = (int)(256.0 * g);
            int bi = (int)(256.0 * b);
            int rgbInt = (ri << 16) + (gi << 8) + bi;
            int corrected = gammaCorrect(rgbInt, brightness);
            if (corrected == 0) {
               corrected = 1;
            }

            hslPalette[idx] = corrected;
            lum++;
         }
      }

   }

   /**
    * Same computation as gammaCorrect; for example, channel 64 with gamma 2 gives (0.25)^2 * 256 =
    * 16.
    */
   static int gammaCorrectC(int colour, double gamma) {
      double r = (double)(colour >> 16) / 256.0;
      double g = (double)(colour >> 8 & 0xFF) / 256.0;
      double b = (double)(colour & 0xFF) / 256.0;
      r = Math.pow(r, gamma);
      g = Math.pow(g, gamma);
      b = Math.pow(b, gamma);
      int ri = (int)(r * 256.0);
      int gi = (int)(g * 256.0);
      int bi = (int)(b * 256.0);
      return (ri << 16) + (gi << 8) + bi;
   }

   static int getFogOffset() {
      return renderTarget.originX;
   }

   public static double getBrightnessB() {
      return brightness;
   }

   /**
    * Updates only the stored brightness and leaves hslPalette untouched, so getBrightness can
    * report a value the palette was not built with until a build method runs. setBrightnessB
    * behaves the same way.
    */
   static void setBrightnessA(double brightness1, int start, int end) {
      brightness = brightness1;

      for (int sat = start; sat < end; sat++) {
      }

   }

   static int getViewWidth() {
      return renderTarget.clipWidth;
   }

   static int getFogSpan() {
      return renderTarget.originX;
   }

   static void setBrightnessB(double brightness1, int start, int end) {
      brightness = brightness1;

      for (int sat = start; sat < end; sat++) {
      }

   }

   public static double getBrightnessC() {
      return brightness;
   }

   public static void buildPaletteD(double brightness) {
      buildPaletteRange(brightness, 0, 512);
   }

   static int getViewHeight() {
      return renderTarget.originY;
   }

   static int getFogDensity() {
      return renderTarget.originX;
   }

   static int getViewStride() {
      return renderTarget.clipWidth;
   }

   static void drawTriangleB(
      float x1, float y1, float x2, float y2, float x3, float y3, float z1, float z2, float z3, int alphaA, int alphaB, int alphaC
   ) {
      activeBackend.drawFaceAlpha(x1, y1, x2, y2, x3, y3, z1, z2, z3, alphaA, alphaB, alphaC);
   }

   static void drawQuadB(
      float x1, float y1, float x2, float y2, float w1, float w2, float depth1, float depth2, float depth3,
      int tex1, int u1, int v1, int tex2, int u2, int v2, int tex3, int u3, int v3, int col1, int col2, int col3, int textureId
   ) {
      activeBackend.drawFaceGouraud(x1, y1, x2, y2, w1, w2, depth1, depth2, depth3, tex1, u1, v1, tex2, u2, v2, tex3, u3, v3, col1, col2, col3, textureId);
   }

   static void drawShadedB(float x1, float y1, float x2, float y2, float x3, float y3, float z1, float z2, float z3, int colour) {
      activeBackend.drawFlatFace(x1, y1, x2, y2, x3, y3, z1, z2, z3, colour);
   }

   static void drawGouraudB(float x1, float y1, float x2, float y2, float x3, float y3, float z1, float z2, float z3, int colour1, int colour2, int colour3) {
      activeBackend.drawFaceCore(x1, y1, x2, y2, x3, y3, z1, z2, z3, colour1, colour2, colour3);
   }

   static void drawTexturedB(
      float x1, float y1, float x2, float y2, float w1, float w2, float depth1, float depth2, float depth3,
      int shadeA, int u1, int v1, int shadeB, int u2, int v2, int shadeC, int u3, int v3, int alpha1, int alpha2, int alpha3, int textureId
   ) {
      activeBackend.drawFaceTextured(x1, y1, x2, y2, w1, w2, depth1, depth2, depth3, shadeA, u1, v1, shadeB, u2, v2, shadeC, u3, v3, alpha1, alpha2, alpha3, textureId);
   }

   static void drawTriangleC(
      float x1, float y1, float x2, float y2, float x3, float y3, float z1, float z2, float z3, int alphaA, int alphaB, int alphaC
   ) {
      activeBackend.drawFaceAlpha(x1, y1, x2, y2, x3, y3, z1, z2, z3, alphaA, alphaB, alphaC);
   }

   static void drawFlatB(float x1, float y1, float x2, float y2, float x3, float y3, float z1, float z2, float z3, int colour) {
      activeBackend.drawFlatFaceShaded(x1, y1, x2, y2, x3, y3, z1, z2, z3, colour);
   }

   public static void setCursorB(int startRow, int endRow) {
      int offset = renderTarget.rowOffsets[0];
      int colOffset = offset / Rasterizer3.width;
      renderTarget.setWindow(startRow, offset - Rasterizer3.width * colOffset, endRow, colOffset);
   }

   static void drawGouraudC(float x1, float y1, float x2, float y2, float x3, float y3, float z1, float z2, float z3, int colour1, int colour2, int colour3) {
      activeBackend.drawFaceCore(x1, y1, x2, y2, x3, y3, z1, z2, z3, colour1, colour2, colour3);
   }

   public static int getViewLeft() {
      return renderTarget.scale;
   }

   static void drawTexturedC(
      float x1, float y1, float x2, float y2, float w1, float w2, float depth1, float depth2, float depth3,
      int shadeA, int u1, int v1, int shadeB, int u2, int v2, int shadeC, int u3, int v3, int alpha1, int alpha2, int alpha3, int textureId
   ) {
      activeBackend.drawFaceTextured(x1, y1, x2, y2, w1, w2, depth1, depth2, depth3, shadeA, u1, v1, shadeB, u2, v2, shadeC, u3, v3, alpha1, alpha2, alpha3, textureId);
   }

   static void drawShadedC(float x1, float y1, float x2, float y2, float x3, float y3, float z1, float z2, float z3, int colour) {
      activeBackend.drawFlatFace(x1, y1, x2, y2, x3, y3, z1, z2, z3, colour);
   }

   static int getViewCanvasWidth() {
      return renderTarget.clipWidth;
   }

   static int getViewCanvasHeight() {
      return renderTarget.clipWidth;
   }

   static void drawTexturedD(
      float x1, float y1, float x2, float y2, float w1, float w2, float depth1, float depth2, float depth3,
      int shadeA, int u1, int v1, int shadeB, int u2, int v2, int shadeC, int u3, int v3, int alpha1, int alpha2, int alpha3, int textureId
   ) {
      activeBackend.drawFaceTextured(x1, y1, x2, y2, w1, w2, depth1, depth2, depth3, shadeA, u1, v1, shadeB, u2, v2, shadeC, u3, v3, alpha1, alpha2, alpha3, textureId);
   }

   public static void resetStateB() {
      renderTarget.reset();
   }

   static void drawQuadC(
      float x1, float y1, float x2, float y2, float w1, float w2, float depth1, float depth2, float depth3,
      int tex1, int u1, int v1, int tex2, int u2, int v2, int tex3, int u3, int v3, int col1, int col2, int col3, int textureId
   ) {
      activeBackend.drawFaceGouraud(x1, y1, x2, y2, w1, w2, depth1, depth2, depth3, tex1, u1, v1, tex2, u2, v2, tex3, u3, v3, col1, col2, col3, textureId);
   }

   static void drawFlatC(float x1, float y1, float x2, float y2, float x3, float y3, float z1, float z2, float z3, int colour) {
      activeBackend.drawFlatFaceShaded(x1, y1, x2, y2, x3, y3, z1, z2, z3, colour);
   }

   public static void setCursorC(int startRow, int endRow) {
      int offset = renderTarget.rowOffsets[0];
      int colOffset = offset / Rasterizer3.width;
      renderTarget.setWindow(startRow, offset - Rasterizer3.width * colOffset, endRow, colOffset);
   }

   static void drawTriangleD(
      float x1, float y1, float x2, float y2, float x3, float y3, float z1, float z2, float z3, int alphaA, int alphaB, int alphaC
   ) {
      activeBackend.drawFaceAlpha(x1, y1, x2, y2, x3, y3, z1, z2, z3, alphaA, alphaB, alphaC);
   }

   /**
    * Same fallback as drawPixels: a null depth array with the texture backend active moves drawing
    * to the software backend before the span call.
    */
   public static void drawPixelsB(int[] pixels, int pixelOffset, int count, float[] depth) {
      if (depth == null && activeBackend == textureBackend) {
         activeBackend = softwareBackend;
      }

      activeBackend.applyGradientSpan(pixels, pixelOffset, count, depth);
   }

   public static void setCursorD(int startRow, int endRow) {
      int offset = renderTarget.rowOffsets[0];
      int colOffset = offset / Rasterizer3.width;
      renderTarget.setWindow(startRow, offset - Rasterizer3.width * colOffset, endRow, colOffset);
   }

   static boolean isBatchReady() {
      return activeBackend.isLoaded();
   }

   static void drawQuadD(
      float x1, float y1, float x2, float y2, float w1, float w2, float depth1, float depth2, float depth3,
      int tex1, int u1, int v1, int tex2, int u2, int v2, int tex3, int u3, int v3, int col1, int col2, int col3, int textureId
   ) {
      activeBackend.drawFaceGouraud(x1, y1, x2, y2, w1, w2, depth1, depth2, depth3, tex1, u1, v1, tex2, u2, v2, tex3, u3, v3, col1, col2, col3, textureId);
   }

   static void setViewportB(int left, int top, int right, int bottom) {
      renderTarget.clipWidth = right - left;
      renderTarget.clipHeight = bottom - top;
      resetState();
      if (renderTarget.rowOffsets.length < renderTarget.clipHeight) {
         renderTarget.rowOffsets = new int[Priority2.nextPowerOfTwo(renderTarget.clipHeight, -1967871683)];
      }

      int scanStart = top * Rasterizer3.width + left;

      for (int row = 0; row < renderTarget.clipHeight; scanStart += Rasterizer3.width) {
         renderTarget.rowOffsets[row] = scanStart;
         row++;
      }

   }

   /**
    * Same as initViewport: it takes the rectangle from Rasterizer3's clip fields.
    */
   public static void initViewportB() {
      setViewport(Rasterizer3.clipLeft, Rasterizer3.clipTop, Rasterizer3.clipRight, Rasterizer3.clipBottom);
   }

   static void drawShadedD(float x1, float y1, float x2, float y2, float x3, float y3, float z1, float z2, float z3, int colour) {
      activeBackend.drawFlatFace(x1, y1, x2, y2, x3, y3, z1, z2, z3, colour);
   }

   static void drawShadedE(float x1, float y1, float x2, float y2, float x3, float y3, float z1, float z2, float z3, int colour) {
      activeBackend.drawFlatFace(x1, y1, x2, y2, x3, y3, z1, z2, z3, colour);
   }

   /**
    * Draws one tile layer from the set, and only when offsetX is non-zero, the set has levels and
    * its scaled size field is non-zero. The side comes from rotateSide and the level from
    * normalizeSideChecked; the level is used one-based, so it must be at least 1 to select a row
    * of levels.
    */
   public static void drawSprite(TextureMaskSet spriteSet, int srcX, int srcY, int width, int height, int sideIndex, int sizeIndex, int offsetX, int offsetY) {
      if (spriteSet == null) {
         spriteSet.drawAtOffset(srcX, srcX, srcX, srcX, srcX, srcX, srcX, srcX);
      } else if (offsetX != 0 && spriteSet.size * 445061935 != 0 && spriteSet.levels != null) {
         int side = TextureMaskSet.rotateSide(spriteSet, offsetY, offsetX, (byte)6);
         int level = spriteSet.normalizeSideChecked(offsetX, (byte)2);
         // The selected byte tiles are handed to Rasterizer3.drawTiledSprite along with the set's
         // scaled size.
         byte[] tiles = spriteSet.levels[level - 1][side];
         Rasterizer3.drawTiledSprite(srcX, srcY, sideIndex, sizeIndex, width, height, tiles, spriteSet.size * 1169131053, true);
      }

   }

   static {
      // Divisor entries start at 1, leaving index 0 at 0 so no division by zero occurs.
      for (int i = 1; i < 512; i++) {
         divisorTable[i] = 32768 / i;
      }

      for (int i = 1; i < reciprocalTable.length; i++) {
         reciprocalTable[i] = 65536 / i;
      }

      // The step of about 0.0030679615 radians is 2π / 2048, so index 512 is a quarter turn, where
      // the fixed-point sine is about 65536 and the cosine about 0.
      for (int i = 0; i < 2048; i++) {
         double radians = i * 0.0030679615;
         double sine = Math.sin(radians);
         double cosine = Math.cos(radians);
         sineTable[i] = (int)(sine * 65536.0);
         cosineTable[i] = (int)(cosine * 65536.0);
         sineTableF[i] = (float)sine;
         cosineTableF[i] = (float)cosine;
      }

      // The context must exist before the backends, because each backend takes it in its
      // constructor and keeps drawing into that same object.
      renderTarget = new RenderContext();
      softwareBackend = new SoftwareRasterBackend(renderTarget);
      textureBackend = new TriangleRasterizer(renderTarget);
      // Drawing starts on the software backend until setTextured selects the texture backend.
      activeBackend = softwareBackend;
      // From here on the four table fields refer to Perspective's arrays rather than the ones
      // filled above, so writes through these fields reach Perspective's tables.
      sineTable = Perspective.SINE;
      cosineTable = Perspective.COSINE;
      sineTableF = Perspective.SINEF;
      cosineTableF = Perspective.COSINEF;
   }
}
