/*
 * Holds one flag, fixed at construction, telling whether an image is accelerated.
 */
package java.awt;

public class ImageCapabilities implements Cloneable {
    private final boolean accelerated;

    public ImageCapabilities(boolean accelerated) {
        this.accelerated = accelerated;
    }

    public boolean isAccelerated() { return accelerated; }
}
