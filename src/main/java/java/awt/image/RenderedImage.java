/*
 * Image with fixed pixel dimensions that exposes its colour and sample layout.
 */
package java.awt.image;

public interface RenderedImage {
    int getWidth();

    int getHeight();

    ColorModel getColorModel();

    SampleModel getSampleModel();
}
