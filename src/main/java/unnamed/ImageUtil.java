/*
 * Gathers static image helpers; transform returns whatever the supplied function produces for the
 * image.
 */
package unnamed;

import java.awt.Image;
import java.util.function.Function;

public class ImageUtil {
    public static Image scale(Image source, int width, int height) {
        return source;
    }

    public static boolean isAnimated(Image image) {
        return false;
    }

    public static Image transform(Image image, Function<Image, Image> op) {
        return op.apply(image);
    }
}
