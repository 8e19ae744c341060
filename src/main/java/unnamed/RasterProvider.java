package unnamed;

import net.runelite.api.BufferProvider;

/**
 * A drawing surface: pixels (and an optional depth buffer) that Rasterizer3 draws into once
 * activate is called, and ways to show them. width and height are stored multiplied: read them
 * as width * -1412738883 and height * 1450404983.
 */
public abstract class RasterProvider implements BufferProvider {
    public int[] pixels;
    public float[] depth;
    public int width;
    public int height;

    protected RasterProvider() {
    }

    /**
     * Makes this surface Rasterizer3's target, with the clip reset to all of it.
     */
    public final void reset(int guard) {
        Rasterizer3.attachBuffers(this.pixels, this.width * -1412738883, this.height * 1450404983, this.depth);
    }

    @Override
    public int[] getPixels() {
        return this.pixels;
    }

    @Override
    public int getWidth() {
        return this.width * -1412738883;
    }

    @Override
    public int getHeight() {
        return this.height * 1450404983;
    }

    public abstract void draw(int x, int y);

    public abstract void blit(int x, int y);

    public abstract void drawFull(int x, int y, int value);

    public abstract void flush(int x, int y);

    public abstract void present(int x, int y);
}
