/*
 * Resolution-independent image with a float size that can produce a default RenderedImage.
 */
package java.awt.image.renderable;

import java.awt.image.RenderedImage;

public interface RenderableImage {
    float getWidth();

    float getHeight();

    RenderedImage createDefaultRendering();
}
