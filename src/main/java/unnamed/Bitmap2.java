package unnamed;

import net.runelite.api.SpritePixels;

/**
 * A sprite: subWidth by subHeight ARGB pixels (0 is transparent) placed at (xOffset, yOffset)
 * inside a width by height frame. The draw methods write into Rasterizer3's pixels and honour
 * its clip rectangle; x and y name the frame's top-left corner.
 */
public class Bitmap2 extends ListNode implements SpritePixels {
    int[] pixels;
    int subWidth;
    int subHeight;
    int xOffset;
    int yOffset;
    int width;
    int height;

    /** The entries read from a script's bytes (ModelBuilder.parse, ClientScript.wrapScriptBytes). */
    Object entries;

    Bitmap2() {
    }

    Bitmap2(int[] pixels, int width, int height) {
        this.pixels = pixels;
        this.width = this.subWidth = width;
        this.height = this.subHeight = height;
        this.xOffset = 0;
        this.yOffset = 0;
    }

    Bitmap2(int width, int height) {
        this(new int[width * height], width, height);
    }

    /**
     * Makes this sprite's pixels the drawing surface of Rasterizer3.
     */
    void prepare() {
        Rasterizer3.replaceBuffers(this.pixels, this.subWidth, this.subHeight, null);
    }

    /**
     * Resets the sprite to its whole frame: the pixels are placed in a width by height array at
     * their offsets, which become 0 (the drawing is unchanged).
     */
    void reset() {
        if (this.subWidth == this.width && this.subHeight == this.height) {
            return;
        }
        int[] full = new int[this.width * this.height];
        for (int row = 0; row < this.subHeight; ++row) {
            System.arraycopy(this.pixels, row * this.subWidth, full, (row + this.yOffset) * this.width + this.xOffset, this.subWidth);
        }
        this.pixels = full;
        this.subWidth = this.width;
        this.subHeight = this.height;
        this.xOffset = 0;
        this.yOffset = 0;
    }

    int getMaxWidth() {
        return this.width;
    }

    /**
     * A short description, also used as a null check by callers.
     */
    String ab() {
        return "Bitmap2[" + this.subWidth + "x" + this.subHeight + "]";
    }

    Bitmap2 copy() {
        Bitmap2 copy = new Bitmap2(this.subWidth, this.subHeight);
        copy.width = this.width;
        copy.height = this.height;
        copy.xOffset = this.xOffset;
        copy.yOffset = this.yOffset;
        System.arraycopy(this.pixels, 0, copy.pixels, 0, this.pixels.length);
        return copy;
    }

    /**
     * Draws the non-zero pixels with the frame's corner at (x, y).
     */
    void draw(int x, int y) {
        this.drawBlended(x, y, 256, false);
    }

    void drawAt(int x, int y) {
        this.draw(x, y);
    }

    void shiftPosition(int x, int y) {
        this.draw(x, y);
    }

    void drawShifted(int x, int y) {
        this.draw(x, y);
    }

    /**
     * Draws the non-zero pixels at alpha/256 over what is there.
     */
    void drawAlpha(int x, int y, int alpha) {
        this.drawBlended(x, y, alpha, false);
    }

    /**
     * Copies every pixel, transparent ones included (used for whole pre-rendered images).
     */
    void moveTo(int x, int y) {
        this.drawBlended(x, y, 256, true);
    }

    void blitAt(int x, int y) {
        this.moveTo(x, y);
    }

    // The title image is placed (drawn whole, opaque) with its frame corner at (x, y).
    void setPosition(int x, int y) {
        this.moveTo(x, y);
    }

    // The second title image made from this one (the loader places it 382 pixels further right).
    // The code does not show any change to it, so it is a plain copy.
    Bitmap2 getSettings() {
        return this.copy();
    }

    private void drawBlended(int x, int y, int alpha, boolean opaque) {
        x += this.xOffset;
        y += this.yOffset;
        int srcX = 0;
        int srcY = 0;
        int w = this.subWidth;
        int h = this.subHeight;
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
        if (w <= 0 || h <= 0) {
            return;
        }

        int inverse = 256 - alpha;
        for (int row = 0; row < h; ++row) {
            int src = (srcY + row) * this.subWidth + srcX;
            int dst = (y + row) * Rasterizer3.width + x;
            for (int col = 0; col < w; ++col, ++src, ++dst) {
                int colour = this.pixels[src];
                if (opaque) {
                    Rasterizer3.pixels[dst] = colour;
                } else if (colour != 0) {
                    Rasterizer3.pixels[dst] = alpha >= 256 ? colour : blend(colour, Rasterizer3.pixels[dst], alpha, inverse);
                }
            }
        }
    }

    static int blend(int colour, int under, int alpha, int inverse) {
        return ((colour & 0xff00ff) * alpha + (under & 0xff00ff) * inverse & 0xff00ff00)
            + ((colour & 0xff00) * alpha + (under & 0xff00) * inverse & 0xff0000) >>> 8;
    }

    /**
     * Draws the sprite stretched to drawWidth by drawHeight at (x, y), transparent pixels kept.
     */
    static void drawScaled(Bitmap2 sprite, int x, int y, int drawWidth, int drawHeight) {
        scale(sprite, x, y, drawWidth, drawHeight, false);
    }

    /**
     * As drawScaled, but every pixel is copied.
     */
    static void blitSprite(Bitmap2 sprite, int x, int y, int drawWidth, int drawHeight) {
        scale(sprite, x, y, drawWidth, drawHeight, true);
    }

    private static void scale(Bitmap2 sprite, int x, int y, int drawWidth, int drawHeight, boolean opaque) {
        if (drawWidth <= 0 || drawHeight <= 0) {
            return;
        }
        // 16.16 steps through the whole frame; pixels outside the sub-image are skipped.
        int stepX = (sprite.width << 16) / drawWidth;
        int stepY = (sprite.height << 16) / drawHeight;
        for (int row = 0; row < drawHeight; ++row) {
            int dy = y + row;
            if (dy < Rasterizer3.clipTop || dy >= Rasterizer3.clipBottom) {
                continue;
            }
            int sy = (row * stepY >> 16) - sprite.yOffset;
            if (sy < 0 || sy >= sprite.subHeight) {
                continue;
            }
            for (int col = 0; col < drawWidth; ++col) {
                int dx = x + col;
                if (dx < Rasterizer3.clipLeft || dx >= Rasterizer3.clipRight) {
                    continue;
                }
                int sx = (col * stepX >> 16) - sprite.xOffset;
                if (sx < 0 || sx >= sprite.subWidth) {
                    continue;
                }
                int colour = sprite.pixels[sx + sy * sprite.subWidth];
                if (opaque || colour != 0) {
                    Rasterizer3.pixels[dx + dy * Rasterizer3.width] = colour;
                }
            }
        }
    }

    /**
     * Draws the non-zero pixels mixed with colour: alpha/256 of colour, the rest of the sprite.
     */
    static void drawTinted(Bitmap2 sprite, int x, int y, int alpha, int colour) {
        int inverse = 256 - alpha;
        for (int row = 0; row < sprite.subHeight; ++row) {
            int dy = y + sprite.yOffset + row;
            if (dy < Rasterizer3.clipTop || dy >= Rasterizer3.clipBottom) {
                continue;
            }
            for (int col = 0; col < sprite.subWidth; ++col) {
                int dx = x + sprite.xOffset + col;
                int pixel = sprite.pixels[col + row * sprite.subWidth];
                if (pixel != 0 && dx >= Rasterizer3.clipLeft && dx < Rasterizer3.clipRight) {
                    Rasterizer3.pixels[dx + dy * Rasterizer3.width] = blend(colour, pixel, alpha, inverse);
                }
            }
        }
    }

    /**
     * Draws the sprite at (x, y) inside a shaped area whose top-left corner is at (areaX, areaY):
     * row r of the area is open from rowStarts[r] for rowWidths[r] pixels (the minimap disc).
     */
    static void drawClipped(Bitmap2 sprite, int x, int y, int areaX, int areaY, int areaWidth, int areaHeight, int[] rowStarts, int[] rowWidths) {
        x += sprite.xOffset;
        y += sprite.yOffset;
        for (int row = 0; row < sprite.subHeight; ++row) {
            int ry = y + row;
            if (ry < 0 || ry >= areaHeight || ry >= rowStarts.length) {
                continue;
            }
            int start = rowStarts[ry];
            int end = start + rowWidths[ry];
            int dy = areaY + ry;
            if (dy < Rasterizer3.clipTop || dy >= Rasterizer3.clipBottom) {
                continue;
            }
            for (int col = 0; col < sprite.subWidth; ++col) {
                int rx = x + col;
                if (rx < start || rx >= end || rx >= areaWidth) {
                    continue;
                }
                int dx = areaX + rx;
                int colour = sprite.pixels[col + row * sprite.subWidth];
                if (colour != 0 && dx >= Rasterizer3.clipLeft && dx < Rasterizer3.clipRight) {
                    Rasterizer3.pixels[dx + dy * Rasterizer3.width] = colour;
                }
            }
        }
    }

    /**
     * Fills the drawWidth by drawHeight box at (x, y) with the sprite turned by angle (radians)
     * about its point (anchorX, anchorY), which lands on the box centre, scaled by zoom / 256.
     */
    void drawRotated(int x, int y, int drawWidth, int drawHeight, int anchorX, int anchorY, double angle, int zoom) {
        if (zoom == 0) {
            return;
        }
        double sin = Math.sin(angle) * 256.0 / zoom;
        double cos = Math.cos(angle) * 256.0 / zoom;
        int centreX = drawWidth / 2;
        int centreY = drawHeight / 2;
        for (int row = 0; row < drawHeight; ++row) {
            int dy = y + row;
            if (dy < Rasterizer3.clipTop || dy >= Rasterizer3.clipBottom) {
                continue;
            }
            for (int col = 0; col < drawWidth; ++col) {
                int dx = x + col;
                if (dx < Rasterizer3.clipLeft || dx >= Rasterizer3.clipRight) {
                    continue;
                }
                int ox = col - centreX;
                int oy = row - centreY;
                int sx = (int) Math.floor(anchorX + ox * cos + oy * sin) - this.xOffset;
                int sy = (int) Math.floor(anchorY - ox * sin + oy * cos) - this.yOffset;
                if (sx < 0 || sy < 0 || sx >= this.subWidth || sy >= this.subHeight) {
                    continue;
                }
                int colour = this.pixels[sx + sy * this.subWidth];
                if (colour != 0) {
                    Rasterizer3.pixels[dx + dy * Rasterizer3.width] = colour;
                }
            }
        }
    }

    /**
     * As drawRotated, with angle in 2048ths of a turn, drawing only inside the shaped area at
     * (areaX, areaY): row r of it is open from rowStarts[r] for rowWidths[r] pixels.
     */
    void drawRotated(int x, int y, int drawWidth, int drawHeight, int anchorX, int anchorY, int angle, int zoom, int areaX, int areaY, int[] rowStarts, int[] rowWidths) {
        if (zoom == 0) {
            return;
        }
        double radians = (angle & 2047) * Math.PI / 1024.0;
        double sin = Math.sin(radians) * 256.0 / zoom;
        double cos = Math.cos(radians) * 256.0 / zoom;
        int centreX = drawWidth / 2;
        int centreY = drawHeight / 2;
        for (int row = 0; row < drawHeight; ++row) {
            int dy = y + row;
            int maskRow = dy - areaY;
            if (dy < Rasterizer3.clipTop || dy >= Rasterizer3.clipBottom || maskRow < 0 || maskRow >= rowStarts.length) {
                continue;
            }
            int start = areaX + rowStarts[maskRow];
            int end = start + rowWidths[maskRow];
            for (int col = 0; col < drawWidth; ++col) {
                int dx = x + col;
                if (dx < start || dx >= end || dx < Rasterizer3.clipLeft || dx >= Rasterizer3.clipRight) {
                    continue;
                }
                int ox = col - centreX;
                int oy = row - centreY;
                int sx = (int) Math.floor(anchorX + ox * cos + oy * sin) - this.xOffset;
                int sy = (int) Math.floor(anchorY - ox * sin + oy * cos) - this.yOffset;
                if (sx < 0 || sy < 0 || sx >= this.subWidth || sy >= this.subHeight) {
                    continue;
                }
                int colour = this.pixels[sx + sy * this.subWidth];
                if (colour != 0) {
                    Rasterizer3.pixels[dx + dy * Rasterizer3.width] = colour;
                }
            }
        }
    }
}
