/*
 * A single GraphicsConfiguration, reachable only through INSTANCE, that reports a fixed 1920 by
 * 1080 area at the origin and a HeadlessGraphicsDevice built around itself.
 */
package unnamed;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.Rectangle;

public final class SingleGraphicsConfiguration extends GraphicsConfiguration {
   private final GraphicsDevice device = new HeadlessGraphicsDevice(this);

   public Rectangle getBounds() {
      // Builds a new Rectangle on each call, so a caller that changes the returned one does not
      // affect later results.
      return new Rectangle(0, 0, 1920, 1080);
   }

   public GraphicsDevice getDevice() {
      return this.device;
   }

   public static final SingleGraphicsConfiguration INSTANCE;

   private SingleGraphicsConfiguration() {
   }

   static {
      SingleGraphicsConfiguration instance = new SingleGraphicsConfiguration();
      INSTANCE = instance;
   }
}
