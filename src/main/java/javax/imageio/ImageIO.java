package javax.imageio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads images with Android's BitmapFactory into ARGB BufferedImages.
 */
public final class ImageIO {
    private static volatile boolean useCache = true;

    private ImageIO() {
    }

    /**
     * Decoding never writes a cache file here, so the setting is only kept.
     */
    public static void setUseCache(boolean useCache) {
        ImageIO.useCache = useCache;
    }

    /**
     * Null when no decoder accepts the data.
     */
    public static BufferedImage read(InputStream input) throws IOException {
        if (input == null) throw new IllegalArgumentException("input == null!");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPremultiplied = false;
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        if (bitmap == null) return null;
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            image.setRGB(0, 0, w, h, pixels, 0, w);
            return image;
        } finally {
            bitmap.recycle();
        }
    }
}
