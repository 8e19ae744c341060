/*
 * A java.awt.GraphicsDevice with one fixed GraphicsConfiguration, given at construction, that
 * reports a constant id and the raster screen type.
 */
package unnamed;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;

public final class HeadlessGraphicsDevice extends GraphicsDevice {
  private final GraphicsConfiguration configuration;

  HeadlessGraphicsDevice(GraphicsConfiguration cfg) {
    this.configuration = cfg;
  }

  @Override
  public GraphicsConfiguration[] getConfigurations() {
    // Each call builds a new one-element array, so callers can't replace the stored configuration
    // through it.
    return new GraphicsConfiguration[] {this.configuration};
  }

  @Override
  public GraphicsConfiguration getDefaultConfiguration() {
    return this.configuration;
  }

  @Override
  public String getIDstring() {
    return "android-headless";
  }

  @Override
  public int getType() {
    return TYPE_RASTER_SCREEN;
  }
}
