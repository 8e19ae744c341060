package unnamed;

import net.runelite.api.Rasterizer;

/**
 * The client-API view of the software face rasterizer (FaceRasterizer.rasterizer).
 */
public class SoftwareRasterizer implements Rasterizer {
    SoftwareRasterizer() {
    }
}
