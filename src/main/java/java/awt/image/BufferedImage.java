/*
 * Pixels are read and written through getRGB and setRGB, which convert between straight 0xAARRGGBB
 * and the stored layout chosen by format and, for BGR, by the image type. Every index is offset +
 * y * stride + x, so a wrapped raster with a longer scanline works unchanged. createGraphics hands
 * out ImageGraphics, which reads data, offset, stride, width, height, format and the scratch
 * bitmap directly and locks on the image while it round-trips pixels. toBitmap exports a region of
 * the image for drawing elsewhere.
 */
package java.awt.image;

import android.graphics.Bitmap;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Transparency;
import java.util.Hashtable;

/**
 * An image whose pixels are one int per pixel in a DataBufferInt. The raster, the data buffer and
 * the array given to them are the same memory: drawing through createGraphics lands in that array,
 * and writes to the array show in the image.
 */
public class BufferedImage extends Image implements RenderedImage, Transparency {
    /**
     * TYPE_CUSTOM is what the raster constructor reports when the colour model matches no int
     * layout it recognises.
     */
    public static final int TYPE_CUSTOM = 0;
    public static final int TYPE_INT_RGB = 1;
    public static final int TYPE_INT_ARGB = 2;
    public static final int TYPE_INT_ARGB_PRE = 3;
    public static final int TYPE_INT_BGR = 4;
    public static final int TYPE_3BYTE_BGR = 5;
    public static final int TYPE_4BYTE_ABGR = 6;
    public static final int TYPE_4BYTE_ABGR_PRE = 7;
    public static final int TYPE_USHORT_565_RGB = 8;
    public static final int TYPE_USHORT_555_RGB = 9;
    public static final int TYPE_BYTE_GRAY = 10;
    public static final int TYPE_USHORT_GRAY = 11;
    public static final int TYPE_BYTE_BINARY = 12;
    public static final int TYPE_BYTE_INDEXED = 13;

    private final int imageType;
    private final ColorModel colorModel;
    private final WritableRaster raster;
    /**
     * Package-private so that ImageGraphics can index it directly; pixel (x, y) lives at
     * data[offset + y * stride + x].
     */
    final int[] data;
    final int offset;
    /**
     * Ints per row in data, which can exceed width for a wrapped raster.
     */
    final int stride;
    final int width;
    final int height;
    /**
     * How an int of data reads as colour: FORMAT_RGB ignores the top byte, FORMAT_ARGB is straight
     * alpha, FORMAT_ARGB_PRE premultiplied.
     */
    final int format;
    static final int FORMAT_RGB = 0;
    static final int FORMAT_ARGB = 1;
    static final int FORMAT_ARGB_PRE = 2;

    /**
     * Scratch bitmap that drawing copies pixels through; made on first use.
     */
    Bitmap scratch;

    /**
     * Types other than the int ones are held as straight ARGB ints too, and keep their type number.
     */
    public BufferedImage(int width, int height, int imageType) {
        // Zero or negative sizes throw before anything is allocated.
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Width (" + width + ") and height (" + height + ") cannot be <= 0");
        this.imageType = imageType;
        this.colorModel = switch (imageType) {
            // TYPE_INT_RGB and TYPE_INT_BGR get 24-bit models with no alpha mask,
            // TYPE_INT_ARGB_PRE gets the only premultiplied model, and every other type gets a
            // 32-bit model with alpha in the top byte.
            case TYPE_INT_RGB -> new DirectColorModel(24, 0xff0000, 0xff00, 0xff, 0);
            case TYPE_INT_BGR -> new DirectColorModel(24, 0xff, 0xff00, 0xff0000);
            case TYPE_INT_ARGB_PRE -> new DirectColorModel(null, 32, 0xff0000, 0xff00, 0xff, 0xff000000, true, DataBuffer.TYPE_INT);
            default -> new DirectColorModel(32, 0xff0000, 0xff00, 0xff, 0xff000000);
        };
        // Exactly width * height ints with no padding, which is why offset is 0 and stride is
        // width below.
        DataBufferInt buffer = new DataBufferInt(width * height);
        this.raster = Raster.createWritableRaster(colorModel.createCompatibleSampleModel(width, height), buffer, null);
        this.data = buffer.getData();
        this.offset = 0;
        this.stride = width;
        this.width = width;
        this.height = height;
        this.format = formatOf(colorModel);
    }

    /**
     * Wraps the raster as it is; its data buffer must be a DataBufferInt.
     */
    public BufferedImage(ColorModel cm, WritableRaster raster, boolean isRasterPremultiplied, Hashtable<?, ?> properties) {
        if (!(raster.getDataBuffer() instanceof DataBufferInt)) {
            throw new IllegalArgumentException("Only int data buffers are supported");
        }
        this.colorModel = cm;
        this.raster = raster;
        DataBufferInt buffer = (DataBufferInt) raster.getDataBuffer();
        this.data = buffer.getData();
        this.offset = buffer.getOffset();
        SampleModel sm = raster.getSampleModel();
        // Only a SinglePixelPackedSampleModel supplies a row stride; for any other sample model,
        // rows are taken to be exactly width ints long.
        this.stride = sm instanceof SinglePixelPackedSampleModel
                ? ((SinglePixelPackedSampleModel) sm).getScanlineStride() : raster.getWidth();
        this.width = raster.getWidth();
        this.height = raster.getHeight();
        // Premultiplication for reads and writes comes from cm, through formatOf.
        this.format = formatOf(cm);
        // Recovers a type number from the masks: red at 0xff0000 gives RGB, or ARGB or ARGB_PRE
        // when alpha is in the top byte; red at 0xff with no alpha gives BGR; any other layout or
        // model stays TYPE_CUSTOM.
        int type = TYPE_CUSTOM;
        if (cm instanceof DirectColorModel) {
            DirectColorModel dcm = (DirectColorModel) cm;
            if (dcm.getRedMask() == 0xff0000 && dcm.getGreenMask() == 0xff00 && dcm.getBlueMask() == 0xff) {
                if (!dcm.hasAlpha()) {
                    type = TYPE_INT_RGB;
                } else if (dcm.getAlphaMask() == 0xff000000) {
                    type = dcm.isAlphaPremultiplied() ? TYPE_INT_ARGB_PRE : TYPE_INT_ARGB;
                }
            } else if (!dcm.hasAlpha() && dcm.getRedMask() == 0xff && dcm.getGreenMask() == 0xff00
                    && dcm.getBlueMask() == 0xff0000) {
                type = TYPE_INT_BGR;
            }
        }
        this.imageType = type;
    }

    /**
     * Three layouts only: no alpha, premultiplied alpha or straight alpha.
     */
    private static int formatOf(ColorModel cm) {
        if (!cm.hasAlpha()) return FORMAT_RGB;
        return cm.isAlphaPremultiplied() ? FORMAT_ARGB_PRE : FORMAT_ARGB;
    }

    public int getType() { return imageType; }

    @Override
    public int getWidth() { return width; }

    @Override
    public int getHeight() { return height; }

    @Override
    public int getWidth(ImageObserver observer) { return width; }

    @Override
    public int getHeight(ImageObserver observer) { return height; }

    public WritableRaster getRaster() { return raster; }

    @Override
    public ColorModel getColorModel() { return colorModel; }

    @Override
    public SampleModel getSampleModel() { return raster.getSampleModel(); }

    @Override
    public int getTransparency() { return colorModel.getTransparency(); }

    public boolean isAlphaPremultiplied() { return colorModel.isAlphaPremultiplied(); }

    /**
     * The pixel as straight 0xAARRGGBB.
     */
    public int getRGB(int x, int y) {
        // Converts one stored int through toArgb.
        return toArgb(data[offset + y * stride + x]);
    }

    public int[] getRGB(int startX, int startY, int w, int h, int[] rgbArray, int off, int scansize) {
        // A null array is allocated to fit, off + h * scansize ints; otherwise the caller's array
        // is filled in place. Row y of the region lands at off + y * scansize.
        if (rgbArray == null) rgbArray = new int[off + h * scansize];
        for (int y = 0; y < h; y++) {
            int src = offset + (startY + y) * stride + startX;
            int dst = off + y * scansize;
            for (int x = 0; x < w; x++) rgbArray[dst + x] = toArgb(data[src + x]);
        }
        return rgbArray;
    }

    public void setRGB(int x, int y, int rgb) {
        // Converts from straight ARGB before storing, so alpha may be dropped or multiplied into
        // the colour.
        data[offset + y * stride + x] = fromArgb(rgb);
    }

    public void setRGB(int startX, int startY, int w, int h, int[] rgbArray, int off, int scansize) {
        for (int y = 0; y < h; y++) {
            int dst = offset + (startY + y) * stride + startX;
            int src = off + y * scansize;
            for (int x = 0; x < w; x++) data[dst + x] = fromArgb(rgbArray[src + x]);
        }
    }

    /**
     * Inverse of fromArgb up to rounding. Premultiplied values are divided back by alpha and
     * clamped at 255: e.g. 0x80400000 has alpha 128 and red 64, giving red 64 * 255 / 128 = 127.
     */
    int toArgb(int pixel) {
        switch (format) {
            case FORMAT_RGB:
                // The stored top byte is ignored in both RGB cases, and the result is always
                // opaque; BGR also swaps the outer colour bytes.
                if (imageType == TYPE_INT_BGR) {
                    return 0xff000000 | ((pixel & 0xff) << 16) | (pixel & 0xff00) | ((pixel >> 16) & 0xff);
                }
                return 0xff000000 | pixel;
            case FORMAT_ARGB_PRE: {
                int a = pixel >>> 24;
                if (a == 0xff) return pixel;
                // Alpha 0 returns 0 outright, which avoids the division by zero below and drops
                // any colour.
                if (a == 0) return 0;
                int r = Math.min(255, ((pixel >> 16) & 0xff) * 255 / a);
                int g = Math.min(255, ((pixel >> 8) & 0xff) * 255 / a);
                int b = Math.min(255, (pixel & 0xff) * 255 / a);
                return (a << 24) | (r << 16) | (g << 8) | b;
            }
            default:
                return pixel;
        }
    }

    /**
     * Premultiplies with truncation, e.g. 0x80ff0000 gives red 255 * 128 / 255 = 128, stored as
     * 0x80800000, and toArgb reads it back as 128 * 255 / 128 = 255.
     */
    int fromArgb(int argb) {
        switch (format) {
            case FORMAT_RGB:
                if (imageType == TYPE_INT_BGR) {
                    return ((argb & 0xff) << 16) | (argb & 0xff00) | ((argb >> 16) & 0xff);
                }
                // Stores 0xff in the top byte, so a TYPE_INT_RGB image looks opaque even when read
                // through data directly.
                return argb | 0xff000000;
            case FORMAT_ARGB_PRE: {
                int a = argb >>> 24;
                // Opaque pixels pass through unchanged; alpha 0 yields 0 through the
                // multiplication below.
                if (a == 0xff) return argb;
                int r = ((argb >> 16) & 0xff) * a / 255;
                int g = ((argb >> 8) & 0xff) * a / 255;
                int b = (argb & 0xff) * a / 255;
                return (a << 24) | (r << 16) | (g << 8) | b;
            }
            default:
                return argb;
        }
    }

    /**
     * A new bitmap holding the pixels of the given region as straight ARGB.
     */
    Bitmap toBitmap(int x, int y, int w, int h) {
        // The temporary array has exactly w ints per row, matching the stride passed to
        // createBitmap.
        int[] argb = getRGB(x, y, w, h, null, 0, w);
        return Bitmap.createBitmap(argb, 0, w, w, h, Bitmap.Config.ARGB_8888);
    }

    public Graphics2D createGraphics() {
        // Each call makes a new graphics with default state; all of them draw into this image's
        // pixels.
        return new ImageGraphics(this);
    }

    @Override
    public Graphics getGraphics() {
        return createGraphics();
    }

    @Override
    public String toString() {
        return "BufferedImage@" + Integer.toHexString(hashCode()) + ": type = " + imageType + " " + colorModel
                + " " + raster;
    }
}
