/*
 * Base for sample layouts, holding the data type, the band count and a size that must be strictly
 * positive.
 */
package java.awt.image;

public abstract class SampleModel {
    protected int width;
    protected int height;
    protected int numBands;
    protected int dataType;

    public SampleModel(int dataType, int w, int h, int numBands) {
        // Only the size is checked; numBands and dataType are stored as given.
        if (w <= 0 || h <= 0) throw new IllegalArgumentException("Width (" + w + ") and height (" + h + ") must be > 0");
        this.dataType = dataType;
        this.width = w;
        this.height = h;
        this.numBands = numBands;
    }

    public final int getWidth() { return width; }

    public final int getHeight() { return height; }

    public final int getDataType() { return dataType; }
}
