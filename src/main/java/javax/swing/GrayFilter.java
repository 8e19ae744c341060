package javax.swing;

import java.awt.Image;
import java.awt.image.RGBImageFilter;

/**
 * Filters the colors in an {@link Image} to produce gray-scale effects.
 *
 */
public class GrayFilter extends RGBImageFilter
{

    /** The grayscale percentage (0-100). */
    private final int percent;

    /** A flag indicating whether the percentage is added or subtracted. */
    private final boolean brighter;

    /**
     * Creates a filter with the specified amount of gray.
     *
     * @param b  used to choose subtraction and addition of gray.
     * @param p  the percentage of gray.
     */
    public GrayFilter(boolean b, int p)
    {
        this.brighter = b;
        this.percent = p;
        // The result depends only on the colour, not on x or y, so an indexed palette can be
        // filtered instead of each pixel.
        this.canFilterIndexColorModel = true;
    }
    
    /**
     * Returns the specified image unchanged.
     * 
     * @param image  the image (<code>null</code> permitted).
     * 
     * @return The same image.
     */
    public static Image createDisabledImage(Image image) {
        return image;
    }

    /**
     * Filters the RGB value of a pixel.
     *
     * @param x  the x-position.
     * @param y  the y-position.
     * @param rgb  the color.
     *
     * @return The filtered color.
     */
    @Override
    public int filterRGB(int x, int y, int rgb)
    {
    	final int a = (rgb >> 24) & 0xFF;
    	final int r = (rgb >> 16) & 0xFF;
    	final int g = (rgb >> 8) & 0xFF;
    	final int b = rgb & 0xFF;
    	
    	// Weighted brightness: pure red (255, 0, 0) gives 255 * 30 / 100 = 76.
    	int gray = (r * 30 + g * 59 + b * 11) / 100;
    	
    	if (this.brighter) {
    		// Moves gray toward white by percent: gray 76 at 50 gives 255 - 179 * 50 / 100 = 166;
    		// darkening gives 76 * 50 / 100 = 38.
    		gray = 255 - (255 - gray) * (100 - percent) / 100;
    	} else {
    		gray = gray * (100 - percent) / 100;
    	}
    	// Reached only when percent lies outside 0..100.
    	if (gray < 0) {
			gray = 0;
		} else if (gray > 255) {
			gray = 255;
		}
    	// Alpha is kept; the three colour channels all get the same gray.
    	return (a << 24) | (gray << 16) | (gray << 8) | gray;

    }
}
