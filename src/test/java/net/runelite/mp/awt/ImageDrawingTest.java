/*
 * Exercises AWT imaging under Robolectric's native graphics. It checks a BufferedImage built over
 * an int array the caller owns, translation and clipping, and disjoint clips that leave nothing to
 * draw. It also draws an image and text through Graphics2DWrapper onto a BufferedVolatileImage
 * read back by snapshot, and decodes PNG bytes with ImageIO before grabbing them as ARGB ints.
 * Each test builds its own images.
 */
package net.runelite.mp.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.PixelGrabber;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

import javax.imageio.ImageIO;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BufferedVolatileImage;
import unnamed.Graphics2DWrapper;

/**
 * Native mode makes the Bitmap in the last test hold real pixels, which compress then encodes as
 * PNG bytes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDrawingTest {
    /**
     * The frame buffer's set-up: the image wraps the game's own int[], and drawing lands in it.
     */
    @Test
    public void drawingLandsInTheSharedPixelArray() {
        // One int more than the 20 × 10 image needs; the raster uses only the first 200.
        int[] pixels = new int[20 * 10 + 1];
        DataBufferInt buffer = new DataBufferInt(pixels, pixels.length);
        // Red, green and blue masks with no alpha mask, so every pixel reads back as opaque
        // whatever its top byte holds.
        DirectColorModel model = new DirectColorModel(32, 0xff0000, 0xff00, 0xff);
        WritableRaster raster = Raster.createWritableRaster(model.createCompatibleSampleModel(20, 10), buffer, null);
        BufferedImage image = new BufferedImage(model, raster, false, new Hashtable<>());
        // The raster works on the caller's array itself, so writes on either side show on the
        // other.
        assertSame(pixels, ((DataBufferInt) image.getRaster().getDataBuffer()).getData());

        pixels[0] = 0x00123456;
        // Pixel 0x00123456 reads back as 0xff123456 because the model has no alpha.
        assertEquals(0xff123456, image.getRGB(0, 0));

        Graphics g = image.createGraphics();
        // After translate(2, 1), fillRect(0, 0, 3, 2) covers device x 2 to 4 and y 1 to 2, which
        // are indices 22 to 24 and 42 to 44.
        g.translate(2, 1);
        g.setColor(new Color(0, 255, 0));
        g.fillRect(0, 0, 3, 2);
        // The clip is in translated coordinates, so (5, 0) is device pixel (7, 1), index 1 × 20 +
        // 7.
        g.setClip(5, 0, 1, 1);
        g.setColor(Color.RED);
        g.drawLine(0, 0, 10, 0);
        g.dispose();

        assertEquals(0x00ff00, pixels[1 * 20 + 2] & 0xffffff);
        assertEquals(0x00ff00, pixels[2 * 20 + 4] & 0xffffff);
        // Row 3 lies below the two filled rows, so it stays 0.
        assertEquals(0, pixels[3 * 20 + 2] & 0xffffff);
        assertEquals(0x00123456, pixels[0] & 0xffffff);
        // Only the clipped pixel of the line is drawn.
        assertEquals(0xff0000, pixels[1 * 20 + 7] & 0xffffff);
        // Device pixel (8, 1) lies just outside the one-pixel clip, so the line leaves it
        // untouched.
        assertEquals(0, pixels[1 * 20 + 8] & 0xffffff);
        assertEquals(DataBuffer.TYPE_INT, buffer.getDataType());
    }

    /**
     * Two disjoint clips leave nothing to draw into.
     */
    @Test
    public void disjointClipsDrawNothing() {
        BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.createGraphics();
        g.clipRect(0, 0, 2, 10);
        // clipRect intersects with the current clip: x 0 to 1 and x 5 to 6 share nothing, so the
        // clip is empty.
        g.clipRect(5, 0, 2, 10);
        g.setColor(Color.RED);
        g.fillRect(0, 0, 10, 10);
        g.dispose();

        // A TYPE_INT_RGB image starts black, so zero means nothing was painted at either pixel.
        assertEquals(0, image.getRGB(1, 0) & 0xffffff);
        assertEquals(0, image.getRGB(5, 0) & 0xffffff);
    }

    /**
     * An image drawn through the wrapper onto a volatile image, then text on top.
     */
    @Test
    public void imagesAndTextDrawOntoAVolatileImage() {
        BufferedImage sprite = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
        // An opaque blue pixel at sprite (1, 2); drawn at (10, 5) it lands on (11, 7).
        sprite.setRGB(1, 2, 0xff0000ff);
        BufferedVolatileImage target = new BufferedVolatileImage(40, 20, 1);
        Graphics2D g = new Graphics2DWrapper(target.createGraphics());
        g.drawImage(sprite, 10, 5, null);
        g.setFont(new Font(Font.DIALOG, Font.PLAIN, 14));
        g.setColor(Color.WHITE);
        g.drawString("W", 20, 15);
        g.dispose();

        BufferedImage pixels = target.getSnapshot();
        assertEquals(0xff0000ff, pixels.getRGB(11, 7));
        // Transparent sprite pixels leave the black background.
        assertEquals(0xff000000, pixels.getRGB(10, 5));
        // Counts pixels in the right half whose blue byte is above 0x80; white text lights some,
        // and the glyph's exact shape is not checked.
        int lit = 0;
        for (int y = 0; y < 20; y++) {
            for (int x = 20; x < 40; x++) {
                if ((pixels.getRGB(x, y) & 0xff) > 0x80) lit++;
            }
        }
        assertNotEquals(0, lit);
    }

    /**
     * The sprite loader's path: PNG bytes decoded by ImageIO, then grabbed as ARGB ints.
     */
    @Test
    public void decodedImageIsGrabbedAsArgb() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        // With a scan width of 3, pixel (2, 1) becomes index 1 × 3 + 2 = 5 of the grabbed array.
        bitmap.setPixel(2, 1, 0xff336699);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);

        BufferedImage image = ImageIO.read(new ByteArrayInputStream(png.toByteArray()));
        int[] pixels = new int[3 * 2];
        new PixelGrabber(image, 0, 0, 3, 2, pixels, 0, 3).grabPixels();

        assertEquals(3, image.getWidth());
        assertEquals(0xff336699, pixels[5]);
        // A new ARGB_8888 bitmap starts fully transparent, so untouched pixel 0 is 0 once decoded
        // and grabbed.
        assertEquals(0, pixels[0]);
        // Bytes that no reader recognises make ImageIO.read return null rather than throw.
        assertNull(ImageIO.read(new ByteArrayInputStream(new byte[]{1, 2, 3})));
    }
}
