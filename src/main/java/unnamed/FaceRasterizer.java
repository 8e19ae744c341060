/*
 * Provides the base for software face rasterizers. Static helpers pass 2D and triangle drawing
 * straight to Rasterizer3 and Rasterizer2, and packed-HSL helpers move a colour toward a target
 * colour. The instance draw methods read the channel state from the shared RenderContext. When its
 * fourth byte is positive, they mix the vertex colours toward its first three bytes with mixHsl
 * and pass the result to the abstract drawFaceCore or drawFlatFaceShaded that subclasses
 * implement. Flat faces then turn the mixed HSL into a colour through the palette. All brightness
 * accessors share one static field, and a SoftwareRasterizer is created in the static initializer.
 */
package unnamed;

import net.runelite.api.Rasterizer;

public abstract class FaceRasterizer extends Rasterizer3 {

   /**
    * Equals the literal 210 that setScaledBrightness and scaleBrightness multiply by, but those
    * methods use the number directly, so changing this constant does not change them.
    */
   static final int UNIT_SCALE = 210;
   static final float GAMMA_SCALE = 1.5F;
   static final int FRAME_SHIFT = 14;
   static final int MAX_VERTICES = 3500;
   /**
    * Shared by every instance; all eight brightness accessors below read or write this one field,
    * so the latest write wins.
    */
   static int brightness;
   static final int EDGE_PADDING = 3;
   static final int DEFAULT_OPACITY = 50;
   /**
    * Assigned once, in the static initializer at the end of the class, when FaceRasterizer is
    * first initialised.
    */
   public static final Rasterizer rasterizer;
   boolean dirty = false;
   /**
    * Table indexed by packed HSL; the flat-face methods look up mixHsl's result here to get the
    * colour they draw.
    */
   int[] palette;
   /**
    * Supplies channelState, which every blending draw method reads on each call.
    */
   RenderContext context;


   /**
    * Stores the array that Rasterizer2.hslPalette refers to at this moment; reassigning that
    * static field later does not update this one, but writes into the same array do show here.
    */
   FaceRasterizer(RenderContext context) {
      this.palette = Rasterizer2.hslPalette;
      this.context = context;
   }

   static final int getBrightness() {
      return brightness;
   }

   // Moves each part of a packed HSL colour (6-bit hue, 3-bit saturation, 7-bit lightness)
   // toward its target by amount/128; a target of -1 leaves that part unchanged.
   static int interpolateHsl(int hsl, byte hue, byte sat, byte light, byte amount) {
      int h = hsl >> 10 & 63;
      int s = hsl >> 7 & 7;
      int l = hsl & 127;
      // The byte is read unsigned, so amount runs 0..255; at 128 each part lands exactly on its
      // target, since (t - v) * 128 >> 7 equals t - v.
      int a = amount & 255;
      if(light != -1) {
         // The arithmetic shift rounds toward negative infinity: lightness 100, target 21, amount
         // 64 gives -79 * 64 = -5056, which shifts to -40 (not -39), so l becomes 60.
         l += (light - l) * a >> 7;
      }

      if(hue != -1) {
         h += (hue - h) * a >> 7;
      }

      if(sat != -1) {
         s += (sat - s) * a >> 7;
      }

      // Masking with 0xffff keeps the repacked value within 16 bits.
      return (h << 10 | s << 7 | l) & '\uffff';
   }

   static void setBrightness(int brightness) {
      FaceRasterizer.brightness = brightness;
   }

   static final int readBrightness() {
      return brightness;
   }

   public static void setScaledBrightness(int multiplier) {
      // For multiplier 3 this stores 630 in the shared field.
      setBrightness(multiplier * 210);
   }

   /**
    * Same arithmetic as interpolateHsl and mixHsl; only mixHsl is called by the draw methods here,
    * so editing one copy leaves the others unchanged.
    */
   static int blendHsl(int hsl, byte hue, byte sat, byte light, byte amount) {
      int h = hsl >> 10 & 63;
      int s = hsl >> 7 & 7;
      int l = hsl & 127;
      int a = amount & 255;
      if(light != -1) {
         l += (light - l) * a >> 7;
      }

      if(hue != -1) {
         h += (hue - h) * a >> 7;
      }

      if(sat != -1) {
         s += (sat - s) * a >> 7;
      }

      return (h << 10 | s << 7 | l) & '\uffff';
   }

   // Scales the lightness bits and keeps them within 2..126.
   static final int clampSaturation(int hsl, int factor) {
      // Worked cases: factor 64 with lightness 100 gives 50; factor 64 with lightness 2 gives 1,
      // which is raised to 2; factor 200 with lightness 100 gives 156, which is lowered to 126.
      int l = factor * (hsl & 127) >> 7;
      if(l < 2) {
         l = 2;
      } else if(l > 126) {
         l = 126;
      }

      return (hsl & 'ﾀ') + l;
   }

   /**
    * Writes the same shared field as setBrightness and resetBrightness.
    */
   static void applyBrightness(int brightness) {
      FaceRasterizer.brightness = brightness;
   }

   /**
    * Writes the same shared field as setBrightness and applyBrightness.
    */
   static void resetBrightness(int brightness) {
      FaceRasterizer.brightness = brightness;
   }

   public static void scaleBrightness(int multiplier) {
      // Same result as setScaledBrightness: stores multiplier * 210.
      setBrightness(multiplier * 210);
   }

   static final int currentBrightness() {
      return brightness;
   }

   /**
    * The mixer used by every blending draw method in this class, so a change here alters both the
    * smooth-shaded and the flat-face paths.
    */
   static int mixHsl(int hsl, byte hue, byte sat, byte light, byte amount) {
      int h = hsl >> 10 & 63;
      int s = hsl >> 7 & 7;
      int l = hsl & 127;
      int a = amount & 255;
      if(light != -1) {
         l += (light - l) * a >> 7;
      }

      if(hue != -1) {
         h += (hue - h) * a >> 7;
      }

      if(sat != -1) {
         s += (sat - s) * a >> 7;
      }

      return (h << 10 | s << 7 | l) & '\uffff';
   }

   /**
    * This and the static wrappers that follow pass their arguments through unchanged and in the
    * same order, and do no checks of their own.
    */
   public static void fillSpan(int y, int x, int width, int packedColor) {
      Rasterizer3.drawHorizontalLine(y, x, width, packedColor);
   }

   public static void drawScanlines(int x, int y, int length, int[] alpha, int[] color) {
      Rasterizer3.drawMask(x, y, length, alpha, color);
   }

   /**
    * A non-null target is otherwise ignored; every call with one reaches
    * Rasterizer3.replaceBuffers with the other arguments unchanged.
    */
   public static void shadeSpan(FaceRasterizer target, int[] pixels, int size, int length, float[] gradients) {
      // Throws NullPointerException when no target is given.
      if(target == null) {
         target.checkLoaded();
      }

      Rasterizer3.replaceBuffers(pixels, size, length, gradients);
   }

   public static void fillQuad(int y, int x, int width, int height, int hsl) {
      Rasterizer3.fillRect(y, x, width, height, hsl);
   }

   public static void flushCache() {
      Rasterizer2.initViewport();
   }

   public static void drawGouraudTriangle(int x, int y, int width, int height, int rgb, int hsl, int rgb2, int hsl2) {
      Rasterizer3.drawGradientRect(x, y, width, height, rgb, hsl, rgb2, hsl2);
   }

   public static void drawTexturedSpan(int x, int y, int hsl, int skew, int size) {
      Rasterizer3.drawHorizontalSegment(x, y, hsl, skew, size);
   }

   public static void drawLine(int y, int x, int width, int height) {
      Rasterizer3.drawHorizontalRun(y, x, width, height);
   }

   public static void drawPixelRow(int y, int x, int width, int height) {
      Rasterizer3.drawVerticalLine(y, x, width, height);
   }

   public static void drawGlyphRow(int y, int x, int width, int height, int hsl) {
      Rasterizer3.drawRectFrame(y, x, width, height, hsl);
   }

   public static void flushFrame() {
      ImageLoader.pixelCache.flush(0, 0);
   }

   public static void drawShadedSpan(int y, int x, int width, int height, int hsl) {
      Rasterizer3.fillRectSolid(y, x, width, height, hsl);
   }

   public static void drawTexturedQuad(int y, int x, int width, int height, int color, int size) {
      Rasterizer3.blendRect(y, x, width, height, color, size);
   }

   public static int getNodeId(RenderNode2 state) {
      // Multiplies the stored field by a fixed constant in 32-bit int arithmetic, so the product
      // wraps; a null state throws NullPointerException.
      return state.nodeId * -143771285;
   }

   public static void drawBlendedSpan(int y, int x, int width, int height, int hsl, int alpha) {
      Rasterizer3.blendRectRgb(y, x, width, height, hsl, alpha);
   }

   /**
    * Static path straight to Rasterizer2; unlike the instance flat-face methods, it applies no
    * channel mixing and no palette lookup.
    */
   public static void drawPolygon(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl) {
      Rasterizer2.drawFlatFaceShaded(x1, y1, z1, x2, y2, z2, x3, y3, z3, hsl);
   }

   /**
    * Likewise unmixed: the three vertex colours reach Rasterizer2 as given.
    */
   public static void drawGradientPolygon(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3) {
      Rasterizer2.drawTriangleGouraud(x1, y1, z1, x2, y2, z2, x3, y3, z3, hsl1, hsl2, hsl3);
   }

   public static void resetRaster() {
      Rasterizer3.resetClip();
   }

   public static void drawTranslucentSpan(int y, int x, int width, int height, int hsl) {
      Rasterizer3.drawVerticalSegment(y, x, width, height, hsl);
   }

   public static void drawTransparentSpan(int y, int x, int width, int size, int hsl) {
      Rasterizer3.drawRectOutline(y, x, width, size, hsl);
   }

   public static void drawTexturedFace(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3, int x4, int y4, int x5, int y5, int x6, int y6, int texture, int type, int z4, int z5) {
      Rasterizer2.drawTexturedTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, hsl1, hsl2, hsl3, x4, y4, x5, y5, x6, y6, texture, type, z4, z5);
   }

   public static float toGamma(float multiplier) {
      // For multiplier 175: (175 - 75) * 1.0100503 = 101.00503, and 150.75377 / 101.00503 ≈
      // 1.4925, plus 1.0100503 gives ≈ 2.5026. At 75 the divisor is 0.0F, and float division
      // returns Infinity instead of throwing; below 75 the result falls under 1.0100503.
      return 150.75377F / ((multiplier - 75.0F) * 1.0100503F) + 1.0100503F;
   }

   /**
    * Reads only the enabled flag; a null logConfig throws NullPointerException.
    */
   public static boolean isViewActive(LogConfig logConfig) {
      return logConfig.enabled;
   }
   abstract void drawFaceTextured(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3, int x4, int y4, int x5, int y5, int x6, int y6, int texture, int type, int z4, int z5);

   abstract boolean isReady();

   void drawFaceShaded(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3) {
      // The state is read fresh on every call, so changing the context's channel state between
      // faces recolours only the faces drawn after the change.
      ByteQuad channel = this.context.channelState;
      byte blend = channel.fourth;
      // Only a positive byte (1..127) triggers mixing; stored values 128..255 are negative bytes
      // and skip it, even though mixHsl reads the amount unsigned. With blend 64, each part moves
      // halfway to its target.
      if(blend > 0) {
         byte hue = channel.first;
         byte sat = channel.second;
         // A target byte of -1 leaves that part as it was, so the channel state can tint only some
         // parts of the colour.
         byte light = channel.third;
         hsl1 = mixHsl(hsl1, hue, sat, light, blend);
         hsl2 = mixHsl(hsl2, hue, sat, light, blend);
         hsl3 = mixHsl(hsl3, hue, sat, light, blend);
      }

      // drawFaceCore receives the mixed colours when blending and the caller's colours otherwise.
      this.drawFaceCore(x1, y1, z1, x2, y2, z2, x3, y3, z3, hsl1, hsl2, hsl3);
   }

   abstract boolean isVisible();

   abstract void drawFaceGouraud(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3, int x4, int y4, int x5, int y5, int x6, int y6, int texture, int type, int z4, int z5);

   abstract boolean isLoaded();

   void drawFlatFace(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int color) {
      ByteQuad channel = this.context.channelState;
      byte blend = channel.fourth;
      if(blend > 0) {
         byte hue = channel.first;
         byte sat = channel.second;
         byte light = channel.third;
         int hsl = mixHsl(color, hue, sat, light, blend);
         // mixHsl's 16-bit result indexes palette, and the entry found replaces color; with no
         // blend, color reaches drawFlatFaceShaded unchanged. The same parameter is therefore read
         // as a packed HSL index when blending and passed through as is otherwise.
         color = this.palette[hsl];
      }

      this.drawFlatFaceShaded(x1, y1, z1, x2, y2, z2, x3, y3, z3, color);
   }

   /**
    * Same forwarding as shadeSpan and shadeScanline, without the target check.
    */
   void applyGradientSpan(int[] pixels, int width, int length, float[] gradients) {
      Rasterizer3.replaceBuffers(pixels, width, length, gradients);
   }

   /**
    * Same mixing and hand-off to drawFaceCore as drawFaceShaded.
    */
   void drawFaceLit(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3) {
      ByteQuad channel = this.context.channelState;
      byte blend = channel.fourth;
      if(blend > 0) {
         byte hue = channel.first;
         byte sat = channel.second;
         byte light = channel.third;
         hsl1 = mixHsl(hsl1, hue, sat, light, blend);
         hsl2 = mixHsl(hsl2, hue, sat, light, blend);
         hsl3 = mixHsl(hsl3, hue, sat, light, blend);
      }

      this.drawFaceCore(x1, y1, z1, x2, y2, z2, x3, y3, z3, hsl1, hsl2, hsl3);
   }

   abstract boolean isBlended();

   abstract void drawFaceFlat(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3);

   /**
    * Abstract instance method reached by drawFlatFace, drawFlatFaceMasked and drawFlatFaceLit; it
    * is separate from the static Rasterizer2.drawFlatFaceShaded that drawPolygon calls.
    */
   abstract void drawFlatFaceShaded(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int color);

   /**
    * Same forwarding as applyGradientSpan.
    */
   void shadeScanline(int[] pixels, int width, int length, float[] gradients) {
      Rasterizer3.replaceBuffers(pixels, width, length, gradients);
   }

   abstract void drawFlatFaceAlt(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int color);

   /**
    * Same mixing and hand-off to drawFaceCore as drawFaceShaded.
    */
   void drawFaceMasked(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3) {
      ByteQuad channel = this.context.channelState;
      byte blend = channel.fourth;
      if(blend > 0) {
         byte hue = channel.first;
         byte sat = channel.second;
         byte light = channel.third;
         hsl1 = mixHsl(hsl1, hue, sat, light, blend);
         hsl2 = mixHsl(hsl2, hue, sat, light, blend);
         hsl3 = mixHsl(hsl3, hue, sat, light, blend);
      }

      this.drawFaceCore(x1, y1, z1, x2, y2, z2, x3, y3, z3, hsl1, hsl2, hsl3);
   }

   /**
    * Same mixing and hand-off to drawFaceCore as drawFaceShaded.
    */
   void drawFaceAlpha(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3) {
      ByteQuad channel = this.context.channelState;
      byte blend = channel.fourth;
      if(blend > 0) {
         byte hue = channel.first;
         byte sat = channel.second;
         byte light = channel.third;
         hsl1 = mixHsl(hsl1, hue, sat, light, blend);
         hsl2 = mixHsl(hsl2, hue, sat, light, blend);
         hsl3 = mixHsl(hsl3, hue, sat, light, blend);
      }

      this.drawFaceCore(x1, y1, z1, x2, y2, z2, x3, y3, z3, hsl1, hsl2, hsl3);
   }

   abstract void drawFaceLarge(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3, int x4, int y4, int x5, int y5, int x6, int y6, int texture, int type, int z4, int z5);

   /**
    * Same mixing and palette lookup as drawFlatFace.
    */
   void drawFlatFaceMasked(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int color) {
      ByteQuad channel = this.context.channelState;
      byte blend = channel.fourth;
      if(blend > 0) {
         byte hue = channel.first;
         byte sat = channel.second;
         byte light = channel.third;
         int hsl = mixHsl(color, hue, sat, light, blend);
         color = this.palette[hsl];
      }

      this.drawFlatFaceShaded(x1, y1, z1, x2, y2, z2, x3, y3, z3, color);
   }

   abstract void drawFaceBright(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3);

   abstract void drawFaceTexturedLarge(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3, int x4, int y4, int x5, int y5, int x6, int y6, int texture, int type, int z4, int z5);

   /**
    * End point of drawFaceShaded, drawFaceLit, drawFaceMasked and drawFaceAlpha; implementations
    * receive the colours after any channel mixing.
    */
   abstract void drawFaceCore(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3);

   abstract void drawFaceWarped(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3, int x4, int y4, int x5, int y5, int x6, int y6, int texture, int type, int z4, int z5);

   abstract void drawFaceCurved(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3, int x4, int y4, int x5, int y5, int x6, int y6, int texture, int type, int z4, int z5);

   abstract void drawFaceStriped(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3, int x4, int y4, int x5, int y5, int x6, int y6, int texture, int type, int z4, int z5);

   abstract void drawFaceDithered(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3, int x4, int y4, int x5, int y5, int x6, int y6, int texture, int type, int z4, int z5);

   abstract void drawFaceSmooth(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3, int x4, int y4, int x5, int y5, int x6, int y6, int texture, int type, int z4, int z5);

   abstract void drawFaceDepth(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3);

   abstract void drawFaceSoft(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3, int x4, int y4, int x5, int y5, int x6, int y6, int texture, int type, int z4, int z5);

   /**
    * Same mixing and palette lookup as drawFlatFace.
    */
   void drawFlatFaceLit(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int color) {
      ByteQuad channel = this.context.channelState;
      byte blend = channel.fourth;
      if(blend > 0) {
         byte hue = channel.first;
         byte sat = channel.second;
         byte light = channel.third;
         int hsl = mixHsl(color, hue, sat, light, blend);
         color = this.palette[hsl];
      }

      this.drawFlatFaceShaded(x1, y1, z1, x2, y2, z2, x3, y3, z3, color);
   }

   /**
    * Delegates to the subclass's isLoaded; shadeSpan calls this on a null target, so that path
    * throws before anything is drawn.
    */
   public boolean checkLoaded() {
      return this.isLoaded();
   }

   static {
      // Runs once, when the class is initialised, before any static member here is first used.
      rasterizer = new SoftwareRasterizer();
   }
}
