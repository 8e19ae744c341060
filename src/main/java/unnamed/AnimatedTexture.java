/*
 * Holds one texture's header, read from a buffer, and once loaded its square array of 0xRRGGBB
 * pixels, exposed through the Texture interface together with u, v and a loaded flag. Loading
 * fetches the archive group and allocates size*size pixels. It then fills them from a cache
 * entry's palette and byte indices, gamma-correcting the palette in place and converting a 64-wide
 * source to 128 or the reverse. The instance fill also records the average colour. The scroll
 * methods shift the pixels by ticks*animationSpeed with wraparound, then swap the array with a
 * static scratch buffer that all instances share.
 */
package unnamed;

import net.runelite.api.Texture;

public class AnimatedTexture extends LinkedNode3 implements Texture {
    static final int MODE_FOUR = 4;
    static final int MODE_THREE = 3;
    /**
     * Shared by every instance. Each scroll writes into it and then swaps it with pixels, so
     * afterwards it holds the array that was replaced. It is grown whenever it is shorter than the
     * pixels being scrolled.
     */
    static int[] scratchBuffer;
    static final int MODE_TWO = 2;
    static final int MODE_ONE = 1;
    public float v;
    public float u;
    boolean loaded = false;
    /**
     * Used both to fetch the archive group and to look up the cache entry when loading.
     */
    int archiveId;
    int fileId;
    boolean wrapping;
    /**
     * Directions 1 and 2 scroll by whole rows, and 3 and 4 scroll within each row; 1 and 3 use a
     * negated offset. Any other value makes every scroll method a no-op.
     */
    int animationDirection;
    /**
     * Multiplied by the tick count to give the scroll distance: in rows for directions 1–2, in
     * pixels for 3–4.
     */
    int animationSpeed;
    /**
     * Null until loaded and after any release method, otherwise size*size entries. Scrolling
     * replaces this reference with the scratch array.
     */
    int[] pixels;
    /**
     * Average of the loaded pixels (0xRRGGBB), used where the texture is drawn as a flat colour.
     */
    int colour;

    /**
     * Reads in stream order: two unsigned shorts, then three unsigned bytes, where only a wrapping
     * byte of exactly 1 means true. Pixels start null, so scrolling does nothing until a load
     * succeeds.
     */
    AnimatedTexture(PacketBuffer4 buffer) {
        this.archiveId = buffer.readUnsignedShortRaw(-284563019);
        this.fileId = buffer.readUnsignedShortRaw(-284563019);
        this.wrapping = buffer.readUnsignedByteRaw(1403484823) == 1;
        this.animationDirection = buffer.readUnsignedByteRaw(1930580513);
        this.animationSpeed = buffer.readUnsignedByteRaw(1335398937);
        this.pixels = null;
    }

    /**
     * Static form of fillFromCache with the texture passed in. It fills the same three size cases
     * but leaves colour unchanged. The texture's pixels must already hold at least pixelCount
     * entries.
     */
    public static boolean fillFromCacheStatic(AnimatedTexture texture, double gamma, int size, CacheEntry2 entry, int pixelCount) {
        if (texture == null) {
            texture.scroll(size);
        }

        // The gamma-corrected values are written back into the entry's own palette before any
        // lookup.
        entry.prepare();
        int[] palette = entry.palette;
        int index;
        for (index = 0; index < palette.length; ++index) {
            palette[index] = Rasterizer2.gammaCorrect(palette[index], gamma);
        }

        byte[] indices = entry.pixels;
        int format = entry.width;
        int column;
        int target;
        int row;
        // Same width as the target: copy index by index through the palette. The & 255 turns each
        // signed byte into a palette index from 0 to 255.
        if (format == size) {
            for (target = 0; target < pixelCount; ++target) {
                texture.pixels[target] = palette[indices[target] & 255];
            }
        } else {
            // A 64-wide source in a 128 texture spreads each source pixel over a 2x2 block. For
            // example, row 5, column 9 reads (9>>1)+((5>>1)<<6) = 4+128 = 132, which is source row
            // 2, column 4.
            if (format == 64 && size == 128) {
                target = 0;

                for (row = 0; row < size; ++row) {
                    for (column = 0; column < size; ++column) {
                        texture.pixels[target] = palette[indices[(column >> 1) + ((row >> 1) << 6)] & 255];
                        ++target;
                    }
                }
            } else {
                // Any pairing other than equal widths, 64→128 or 128→64 returns false and leaves
                // pixels as they were.
                if (format != 128 || size != 64) {
                    Unreachable.fail();
                    return false;
                }

                target = 0;

                // A 128-wide source in a 64 texture takes every second pixel of every second row.
                // For example, row 3, column 5 reads (5<<1)+(3<<8) = 10+768 = 778, which is source
                // row 6, column 10.
                for (row = 0; row < size; ++row) {
                    for (column = 0; column < size; ++column) {
                        texture.pixels[target] = palette[indices[(column << 1) + (row << 8)] & 255];
                        ++target;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Returns false without allocating when the archive has no group data for archiveId. Otherwise
     * it allocates fresh zeroed pixels and fills them through the instance fill, which also
     * updates colour.
     */
    public static boolean loadTexture(AnimatedTexture texture, double gamma, int size, Archive archive) {
        byte[] data = Archive.getGroupData(archive, texture.archiveId, 2021020656);
        if (data == null) {
            return false;
        } else {
            int pixelCount = size * size;
            texture.pixels = new int[pixelCount];
            CacheEntry2 entry = !GlobalMemoryManager.loadBytes(archive, texture.archiveId, (byte) 83) ? null : BoundsBox.createState(102443742);
            return texture.fillFromCache(gamma, size, entry, pixelCount);
        }
    }

    /**
     * Drops the pixel array, so scrolling becomes a no-op until the texture is loaded again.
     */
    void releasePixels() {
        pixels = null;
    }

    /**
     * Scrolls only when pixels exist and the direction is 1–4. Row length comes from the array
     * size: 4096 entries means 64 wide, any other size is taken as 128 wide. Both masks rely on
     * power-of-two lengths.
     */
    void scroll(int ticks) {
        if (this.pixels != null) {
            if (this.animationDirection >= 1 && this.animationDirection <= 4) {
                // Grows the shared buffer so it can hold this texture's pixels.
                if (AnimatedTexture.scratchBuffer == null || AnimatedTexture.scratchBuffer.length < this.pixels.length) {
                    AnimatedTexture.scratchBuffer = new int[this.pixels.length];
                }

                int rowLength;
                if (this.pixels.length == 4096) {
                    rowLength = 64;
                } else {
                    rowLength = 128;
                }

                int length = this.pixels.length;
                int offset;
                int mask;
                // The offset is counted in pixels, rowLength per row, and masking with length-1
                // wraps it around the whole array. For example, 64 wide, speed 2, one tick,
                // direction 2 gives offset 128, so new pixel 0 reads old pixel 128, two rows on.
                // Direction 1 gives -128 & 4095 = 3968.
                if (this.animationDirection == 1 || this.animationDirection == 2) {
                    offset = rowLength * ticks * this.animationSpeed;
                    mask = length - 1;
                    if (this.animationDirection == 1) {
                        offset = -offset;
                    }

                    for (int i = 0; i < length; ++i) {
                        AnimatedTexture.scratchBuffer[i] = this.pixels[i + offset & mask];
                    }
                }

                // The wrap happens at each row's edge through rowLength-1. For example, 128 wide,
                // speed 3, one tick, direction 3 gives offset -3, so column 0 reads old column 125
                // (-3 & 127) of the same row.
                if (this.animationDirection == 3 || this.animationDirection == 4) {
                    offset = ticks * this.animationSpeed;
                    mask = rowLength - 1;
                    if (this.animationDirection == 3) {
                        offset = -offset;
                    }

                    for (int rowStart = 0; rowStart < length; rowStart += rowLength) {
                        for (int column = 0; column < rowLength; ++column) {
                            AnimatedTexture.scratchBuffer[rowStart + column] = this.pixels[rowStart + (column + offset & mask)];
                        }
                    }
                }

                // A swap instead of a copy: the replaced array becomes the scratch space for the
                // next scroll of any texture.
                int[] previous = this.pixels;
                this.pixels = AnimatedTexture.scratchBuffer;
                AnimatedTexture.scratchBuffer = previous;
            }
        }
    }

    /**
     * Same effect as releasePixels.
     */
    void discardPixels() {
        pixels = null;
    }

    /**
     * Same effect as releasePixels.
     */
    void freePixels() {
        pixels = null;
    }

    /**
     * Fills this texture's pixels using the same three size cases as the static form, then stores
     * their average in colour.
     */
    boolean fillFromCache(double gamma, int size, CacheEntry2 entry, int pixelCount) {
        entry.prepare();
        int[] palette = entry.palette;
        int index;
        for (index = 0; index < palette.length; ++index) {
            palette[index] = Rasterizer2.gammaCorrect(palette[index], gamma);
        }

        byte[] indices = entry.pixels;
        int format = entry.width;
        int column;
        int target;
        int row;
        if (format == size) {
            for (target = 0; target < pixelCount; ++target) {
                this.pixels[target] = palette[indices[target] & 255];
            }
        } else {
            if (format == 64 && size == 128) {
                target = 0;

                for (row = 0; row < size; ++row) {
                    for (column = 0; column < size; ++column) {
                        this.pixels[target] = palette[indices[(column >> 1) + ((row >> 1) << 6)] & 255];
                        ++target;
                    }
                }
            } else {
                if (format != 128 || size != 64) {
                    Unreachable.fail();
                    return false;
                }

                target = 0;

                for (row = 0; row < size; ++row) {
                    for (column = 0; column < size; ++column) {
                        this.pixels[target] = palette[indices[(column << 1) + (row << 8)] & 255];
                        ++target;
                    }
                }
            }
        }

        // Averaged after the size conversion, so colour matches the final pixels. The failing size
        // case returns before this line and keeps the previous colour.
        this.colour = averageColour(this.pixels);
        return true;
    }

    /**
     * Same loading as loadTexture, applied to this instance.
     */
    boolean loadFromArchive(double gamma, int size, Archive archive) {
        byte[] data = Archive.getGroupData(archive, archiveId, 2115473421);
        if (data == null) {
            return false;
        } else {
            int pixelCount = size * size;
            pixels = new int[pixelCount];
            CacheEntry2 entry = !GlobalMemoryManager.loadBytes(archive, archiveId, (byte) 116) ? null : BoundsBox.createState(5362736);
            return fillFromCache(gamma, size, entry, pixelCount);
        }
    }

    /**
     * Same shifting as scroll, including the shared scratch swap.
     */
    void scrollBy(int ticks) {
        if (pixels != null) {
            if (animationDirection >= 1 && animationDirection <= 4) {
                if (scratchBuffer == null || scratchBuffer.length < pixels.length) {
                    scratchBuffer = new int[pixels.length];
                }

                int rowLength;
                if (pixels.length == 4096) {
                    rowLength = 64;
                } else {
                    rowLength = 128;
                }

                int length = pixels.length;
                int offset;
                int mask;
                if (animationDirection == 1 || animationDirection == 2) {
                    offset = rowLength * ticks * animationSpeed;
                    mask = length - 1;
                    if (animationDirection == 1) {
                        offset = -offset;
                    }

                    for (int i = 0; i < length; ++i) {
                        scratchBuffer[i] = pixels[i + offset & mask];
                    }
                }

                if (animationDirection == 3 || animationDirection == 4) {
                    offset = ticks * animationSpeed;
                    mask = rowLength - 1;
                    if (animationDirection == 3) {
                        offset = -offset;
                    }

                    for (int rowStart = 0; rowStart < length; rowStart += rowLength) {
                        for (int column = 0; column < rowLength; ++column) {
                            scratchBuffer[rowStart + column] = pixels[rowStart + (column + offset & mask)];
                        }
                    }
                }

                int[] previous = pixels;
                pixels = scratchBuffer;
                scratchBuffer = previous;
            }
        }
    }

    /**
     * Same loading as loadTexture, applied to this instance.
     */
    boolean loadFromArchiveAlt(double gamma, int size, Archive archive) {
        byte[] data = Archive.getGroupData(archive, archiveId, 1781337857);
        if (data == null) {
            return false;
        } else {
            int pixelCount = size * size;
            pixels = new int[pixelCount];
            CacheEntry2 entry = !GlobalMemoryManager.loadBytes(archive, archiveId, (byte) 64) ? null : BoundsBox.createState(66018038);
            return fillFromCache(gamma, size, entry, pixelCount);
        }
    }

    /**
     * Same shifting as scroll, including the shared scratch swap.
     */
    void scrollOnce(int ticks) {
        if (pixels != null) {
            if (animationDirection >= 1 && animationDirection <= 4) {
                if (scratchBuffer == null || scratchBuffer.length < pixels.length) {
                    scratchBuffer = new int[pixels.length];
                }

                int rowLength;
                if (pixels.length == 4096) {
                    rowLength = 64;
                } else {
                    rowLength = 128;
                }

                int length = pixels.length;
                int offset;
                int mask;
                if (animationDirection == 1 || animationDirection == 2) {
                    offset = rowLength * ticks * animationSpeed;
                    mask = length - 1;
                    if (animationDirection == 1) {
                        offset = -offset;
                    }

                    for (int i = 0; i < length; ++i) {
                        scratchBuffer[i] = pixels[i + offset & mask];
                    }
                }

                if (animationDirection == 3 || animationDirection == 4) {
                    offset = ticks * animationSpeed;
                    mask = rowLength - 1;
                    if (animationDirection == 3) {
                        offset = -offset;
                    }

                    for (int rowStart = 0; rowStart < length; rowStart += rowLength) {
                        for (int column = 0; column < rowLength; ++column) {
                            scratchBuffer[rowStart + column] = pixels[rowStart + (column + offset & mask)];
                        }
                    }
                }

                int[] previous = pixels;
                pixels = scratchBuffer;
                scratchBuffer = previous;
            }
        }
    }

    @Override
    public int getAnimationDirection() {
        return this.animationDirection;
    }

    @Override
    public int getAnimationSpeed() {
        return this.animationSpeed;
    }

    /**
     * Returns the live array itself. The next scroll swaps it out and overwrites it as scratch
     * space.
     */
    @Override
    public int[] getPixels() {
        return this.pixels;
    }

    @Override
    public float getU() {
        return this.u;
    }

    @Override
    public float getV() {
        return this.v;
    }

    @Override
    public boolean isLoaded() {
        return this.loaded;
    }

    @Override
    public void setU(float u) {
        this.u = u;
    }

    @Override
    public void setV(float v) {
        this.v = v;
    }

    /**
     * The mean colour of the non-transparent (non-zero) pixels, 0 when there are none.
     */
    static int averageColour(int[] pixels) {
        // Channel totals are kept in long.
        long red = 0;
        long green = 0;
        long blue = 0;
        int count = 0;
        for (int pixel : pixels) {
            // Zero pixels count as transparent and are skipped, so pure black never adds to the
            // average.
            if (pixel != 0) {
                red += pixel >> 16 & 255;
                green += pixel >> 8 & 255;
                blue += pixel & 255;
                ++count;
            }
        }
        if (count == 0) {
            return 0;
        }
        // Uses integer division per channel. For example, red values 255 and 0 over two pixels
        // give 127.
        return (int) (red / count) << 16 | (int) (green / count) << 8 | (int) (blue / count);
    }
}
