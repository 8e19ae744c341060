/*
 * Rectangle of pixel data that pairs a SampleModel, which fixes the size, with a DataBuffer that
 * holds the samples, placed at an origin in image space; the getters return these fields
 * unchanged.
 */
package java.awt.image;

import java.awt.Point;

public class Raster {
    protected SampleModel sampleModel;
    protected DataBuffer dataBuffer;
    protected int minX;
    protected int minY;
    protected int width;
    protected int height;

    protected Raster(SampleModel sampleModel, DataBuffer dataBuffer, Point origin) {
        this.sampleModel = sampleModel;
        this.dataBuffer = dataBuffer;
        this.minX = origin != null ? origin.x : 0;
        this.minY = origin != null ? origin.y : 0;
        // Width and height are copied from the sample model, so a null sampleModel throws
        // NullPointerException here.
        this.width = sampleModel.getWidth();
        this.height = sampleModel.getHeight();
    }

    /**
     * The raster uses the given buffer directly; a null location puts it at (0, 0).
     */
    public static WritableRaster createWritableRaster(SampleModel sm, DataBuffer db, Point location) {
        return new WritableRaster(sm, db, location);
    }

    public DataBuffer getDataBuffer() { return dataBuffer; }

    public SampleModel getSampleModel() { return sampleModel; }

    public final int getMinX() { return minX; }

    public final int getMinY() { return minY; }

    public final int getWidth() { return width; }

    public final int getHeight() { return height; }
}
