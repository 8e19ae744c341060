package unnamed;

import java.awt.Dimension;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

public class MultiResolutionImage extends ScaledImageIcon {
    /** The available images */
    private final List<Image> images;
    /**
     * Initializes a new instance of <code>MultiResolutionImage</code> with
     * available base and scaled images.
     *
     * @param images A list of images tied together by this multi-resolution
     * instance.
     * @param size   The base size of the image.
     */
    public MultiResolutionImage(List<Image> images, Dimension size) {
        super(null, size.width, size.height);
        this.images = images;
    }
    @Override
    protected Image createScaledImage(int width, int height) {
        List<Image> scaledImages = new ArrayList<>();
        for (Image image : this.images) {
            if (ImageUtil.isAnimated(image)) {
                scaledImages.add(ImageUtil.scale(image, width, height));
            } else {
                scaledImages.add(image);
            }
        }
        // Trivial case: There is only one image
        if (scaledImages.size() == 1) {
            return scaledImages.get(0);
        }
        scaledImages.sort((o1, o2) -> o1.getWidth(null) - o2.getWidth(null));
        // Return the smallest image larger than the requested size
        for (Image image : scaledImages) {
            if (width <= image.getWidth(null) && height <= image.getHeight(null)) {
                return image;
            }
        }
        // Return the largest one if none is larger than the requested size
        return scaledImages.get(scaledImages.size() - 1);
    }
}
