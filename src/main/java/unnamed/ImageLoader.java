/*
 * Turns encoded image bytes into a Bitmap2 that holds one packed int per pixel, using ImageIO to
 * decode and PixelGrabber to copy the pixels out. loadPixels and decodePixels follow the same
 * steps.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageLoader {

   public static final int CACHE_SIZE = 57;
   public static final int MAX_PIXELS = 1009;
   public static RasterProvider pixelCache;

   static {
      // Turns off ImageIO's disk cache once, at class load, so input streams are buffered in
      // memory.
      ImageIO.setUseCache(false);
   }

   /**
    * Any attempt to construct this class throws Error.
    */
   ImageLoader() throws Throwable {
      throw new Error();
   }

   public static final Bitmap2 loadPixels(byte[] data) {
      try {
         BufferedImage image;
         // Reads are serialized on the ImageIO class lock, so concurrent callers of either method
         // decode one at a time.
         synchronized(ImageIO.class) {
            image = ImageIO.read(new ByteArrayInputStream(data));
         }

         // A null image (no registered reader fits the bytes), an IOException or an interrupt each
         // end in a null return.
         if(image != null) {
            int width = image.getWidth();
            int height = image.getHeight();
            // Pixels are row-major with the image width as scan size: a 3x2 image gives 6 ints,
            // with pixel (x, y) at index y * 3 + x.
            int[] pixels = new int[width * height];
            PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
            grabber.grabPixels();
            return new Bitmap2(pixels, width, height);
         }
      } catch (IOException ex) {
         ;
      } catch (InterruptedException ex) {
         ;
      }

      return null;
   }

   public static final Bitmap2 decodePixels(byte[] data) {
      try {
         BufferedImage image;
         synchronized(ImageIO.class) {
            image = ImageIO.read(new ByteArrayInputStream(data));
         }

         if(image != null) {
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = new int[width * height];
            PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
            grabber.grabPixels();
            return new Bitmap2(pixels, width, height);
         }
      } catch (IOException ex) {
         ;
      } catch (InterruptedException ex) {
         ;
      }

      return null;
   }
}
