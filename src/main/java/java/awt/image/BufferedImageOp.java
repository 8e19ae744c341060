/*
 * Filter contract; ImageGraphics passes null as dest and draws whatever filter returns.
 */
package java.awt.image;

public interface BufferedImageOp {
    BufferedImage filter(BufferedImage src, BufferedImage dest);
}
