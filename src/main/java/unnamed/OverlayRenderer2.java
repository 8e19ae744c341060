/*
 * Draws a loading screen with a centred progress bar and caption, and moves a camera's pending
 * target into its live target. The class is never instantiated, because its constructor always
 * throws Error.
 */
package unnamed;

public class OverlayRenderer2 {
   public static final int SPRITE_ID = 41;
   public static final int ROW_COUNT = 9;
   static final byte DEFAULT_MODE = 0;
   public static final int BUFFER_SIZE = 16384;
   static int[] flags;

   OverlayRenderer2() throws Throwable {
      throw new Error();
   }

   public static void drawProgressBar(MouseState state, int x, int y, int width, int height, int percent) {
      if (state == null) {
         state.clearInput(x);
      }

      // The outline starts at centerX-152 and is 304 pixels wide. The fill starts 2 pixels inside
      // it and grows 3 pixels per percent, so percent 100 fills exactly 300 pixels and 50 fills
      // 150. The caption is drawn at centerY-18.
      int centerX = width / 2 + x;
      int centerY = height / 2 + y;
      Rasterizer3.fillRect(x, y, width, height, -16777216);
      Rasterizer3.drawRectOutline(centerX - 152, centerY - 38, 304, 34, -65536);
      Rasterizer3.fillRect(centerX - 150, centerY - 36, percent * 3, 30, -65536);
      state.textRenderer.drawText(Config2.LOADING_TEXT, centerX, centerY - 18, -1, -1);
   }

   public static void commitPending(Camera camera) {
      // Clearing the flag before copying applies each pending request once; later calls change
      // nothing until pending is set again.
      if (camera.pending) {
         camera.pending = false;
         camera.targetX = camera.pendingX;
         camera.targetY = camera.pendingY;
      }
   }
}
