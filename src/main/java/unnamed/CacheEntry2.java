package unnamed;

/**
 * A palette sprite: width by height bytes indexing palette (index 0 is transparent), placed at
 * (offsetX, spriteId) inside an x by y frame. The draw methods write into Rasterizer3's pixels and
 * honour its clip rectangle.
 */
public class CacheEntry2 {
    byte[] pixels;
    int[] palette;
    int width;
    int height;
    /**
     * Position of the pixels inside the frame: offsetX across, spriteId down.
     */
    int offsetX;
    int spriteId;
    /**
     * Frame size.
     */
    int x;
    int y;

    CacheEntry2() {
    }

    /**
     * Expands the pixels to the whole frame so that width == x, height == y and both offsets are
     * zero; the frame's uncovered parts become index 0.
     */
    void prepare() {
        if (this.width == this.x && this.height == this.y) {
            return;
        }

        byte[] full = new byte[this.x * this.y];
        int src = 0;
        for (int row = 0; row < this.height; ++row) {
            for (int col = 0; col < this.width; ++col) {
                full[col + this.offsetX + (row + this.spriteId) * this.x] = this.pixels[src++];
            }
        }

        this.pixels = full;
        this.width = this.x;
        this.height = this.y;
        this.offsetX = 0;
        this.spriteId = 0;
    }

    /**
     * Draws the non-transparent pixels with the frame's corner at (x, y).
     */
    static void draw(CacheEntry2 sprite, int x, int y) {
        x += sprite.offsetX;
        y += sprite.spriteId;
        int srcX = 0;
        int srcY = 0;
        int w = sprite.width;
        int h = sprite.height;
        if (y < Rasterizer3.clipTop) {
            srcY = Rasterizer3.clipTop - y;
            h -= srcY;
            y = Rasterizer3.clipTop;
        }
        if (y + h > Rasterizer3.clipBottom) {
            h = Rasterizer3.clipBottom - y;
        }
        if (x < Rasterizer3.clipLeft) {
            srcX = Rasterizer3.clipLeft - x;
            w -= srcX;
            x = Rasterizer3.clipLeft;
        }
        if (x + w > Rasterizer3.clipRight) {
            w = Rasterizer3.clipRight - x;
        }

        for (int row = 0; row < h; ++row) {
            int src = (srcY + row) * sprite.width + srcX;
            int dst = (y + row) * Rasterizer3.width + x;
            for (int col = 0; col < w; ++col) {
                int index = sprite.pixels[src++] & 255;
                if (index != 0) {
                    Rasterizer3.pixels[dst] = sprite.palette[index];
                }
                ++dst;
            }
        }
    }

    static void drawSprite(CacheEntry2 sprite, int x, int y) {
        draw(sprite, x, y);
    }

    /**
     * Draws the sprite stretched so that its frame covers drawWidth by drawHeight at (x, y).
     */
    void paintRegion(int x, int y, int drawWidth, int drawHeight) {
        if (drawWidth <= 0 || drawHeight <= 0) {
            return;
        }
        int stepX = (this.x << 16) / drawWidth;
        int stepY = (this.y << 16) / drawHeight;
        for (int row = 0; row < drawHeight; ++row) {
            int dy = y + row;
            int sy = (row * stepY >> 16) - this.spriteId;
            if (dy < Rasterizer3.clipTop || dy >= Rasterizer3.clipBottom || sy < 0 || sy >= this.height) {
                continue;
            }
            for (int col = 0; col < drawWidth; ++col) {
                int dx = x + col;
                int sx = (col * stepX >> 16) - this.offsetX;
                if (dx < Rasterizer3.clipLeft || dx >= Rasterizer3.clipRight || sx < 0 || sx >= this.width) {
                    continue;
                }
                int index = this.pixels[sx + sy * this.width] & 255;
                if (index != 0) {
                    Rasterizer3.pixels[dx + dy * Rasterizer3.width] = this.palette[index];
                }
            }
        }
    }

    /**
     * Adds red, green and blue to every palette colour, each channel kept in 0..255.
     */
    static void applyShift(CacheEntry2 sprite, int red, int green, int blue) {
        int[] palette = sprite.palette;
        for (int i = 0; i < palette.length; ++i) {
            int r = Math.max(0, Math.min(255, (palette[i] >> 16 & 255) + red));
            int g = Math.max(0, Math.min(255, (palette[i] >> 8 & 255) + green));
            int b = Math.max(0, Math.min(255, (palette[i] & 255) + blue));
            palette[i] = (r << 16) + (g << 8) + b;
        }
    }
}
