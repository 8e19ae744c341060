/*
 * Holds a table of AnimatedTexture entries parsed from group 0 of a texture archive and indexed by
 * file id. It serves their pixel arrays on demand, loading them from the sprite archive at the
 * current brightness and scale. Textures that hold pixels are kept in the pool deque, and counter
 * tracks the free slots; once it reaches zero, each new load makes the texture at peekLastNode
 * release its pixels. Brightness changes go through refresh, which drops every cached pixel array
 * and rebuilds the pool and counter. Each scroll pass advances the animated textures handed out
 * since the previous pass, and the percent methods report how many referenced sprite files are
 * loaded.
 */
package unnamed;

import net.runelite.api.TextureProvider;

public class TextureStore implements FileIndex, TextureProvider {
    NodeDeque pool;
    Archive source;
    /**
     * Kept multiplied by -1492912481, and reset, refresh and clearAll rebuild counter from it.
     */
    int sizeA;
    /**
     * Holds the free slot count multiplied by -1428588935, so subtracting that constant lowers the
     * count by one. The constant is odd, so the product is zero only when the count is zero.
     */
    int counter;
    double brightness;
    int scale;
    AnimatedTexture[] textures;
    static final int DEFAULT_OFFSET = -50;

    /**
     * Textures are stored at the index equal to their file id, so ids without a file stay null.
     * When getFileIds returns null, the table is empty. initialize runs last and sets sizeA and
     * counter to 128, replacing the values derived from capacity, while scale keeps textureSize.
     */
    public TextureStore(Archive textureArchive, Archive spriteArchive, int capacity, double brightness, int textureSize) {
        pool = new NodeDeque();
        source = spriteArchive;
        sizeA = -1492912481 * capacity;
        counter = -1428588935 * capacity;
        this.brightness = brightness;
        scale = 1501632751 * textureSize;
        int[] fileIds = textureArchive.getFileIds(0, 1785809909);
        if (fileIds != null) {
            int length = fileIds.length;
            textures = new AnimatedTexture[Archive.fileCount(textureArchive, 0, 1802334577)];
            for (int i = 0; i < length; ++i) {
                PacketBuffer4 buffer = new PacketBuffer4(textureArchive.loadFile(0, fileIds[i], 934802956));
                textures[fileIds[i]] = new AnimatedTexture(buffer);
            }
        } else textures = new AnimatedTexture[0];
        initialize(textureArchive, spriteArchive, capacity, brightness, textureSize);
    }

    public static final void drawQuad(float x, float y, float height, float firstTextureCoordinate, int centerX, int centerY, int fov, short check) {
        try {
            if (Scene.frozen) {
                if (check == 128)
                    throw new IllegalStateException();
                return;
            }

            // factor takes the place of the fixed depth 50 for the far point.
            float factor = FaceRasterizer.readBrightness();
            float offsetX = (Scene.cameraX * 1393817611 - centerX) * 50.0F;
            float fovScale = fov;

            // projects the camera offset onto the near (50) and far planes
            float nearX = offsetX / fovScale;
            float nearY = (Scene.cameraY * -1191398591 - centerY) * 50.0F / fovScale;
            float farX = (Scene.cameraX * 1393817611 - centerX) * factor / fovScale;
            float farY = (Scene.cameraY * -1191398591 - centerY) * factor / fovScale;
            float nearRotated = GameConstants.rotateY(nearY, 50.0F, y, x, (byte) 66);
            // The depth terms reuse the same (x, y) pair as GameConstants.rotateY, so near and far
            // points are turned alike.
            float nearDepth = 50.0F * y - nearY * x;
            float farRotated = GameConstants.rotateY(farY, factor, y, x, (byte) -74);
            float farDepth = factor * y - farY * x;
            // Each point's x and z come from rotateX and rotateZ with the same angle pair. The
            // float results are cast to int, which truncates toward zero.
            Scene.setBounds((int) DelayFadeTask.rotateX(nearX, nearDepth, firstTextureCoordinate, height, -707262014), (int) nearRotated, (int) BoundsBox2.rotateZ(nearX, nearDepth, firstTextureCoordinate, height, (byte) 1),
                    (int) DelayFadeTask.rotateX(farX, farDepth, firstTextureCoordinate, height, -707262014), (int) farRotated, (int) BoundsBox2.rotateZ(farX, farDepth, firstTextureCoordinate, height, (byte) 1));
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "eg.aj(" + ')');
        }
    }

    public static int percentVisible(TextureStore s) {
        if (s == null) s.clearAll();
        AnimatedTexture[] ts = s.textures;

        // With texture entries present, a table whose entries are all null or have fileId -1
        // yields 0.
        if (ts.length == 0)
            return 235961760;

        int total = 0;
        int ready = 0;

        for (int i = 0; i < ts.length; ++i) {
            AnimatedTexture t = ts[i];
            if (t == null) continue;
            int f = t.fileId;
            if (-1 == f) continue;
            ++total;
            if (s.source.isLoaded(f, -816028847))
                ++ready;
        }

        if (total == 0)
            return 0;
        // Integer division rounds down: 2 loaded out of 3 gives 66.
        return ready * 100 / total;
    }

    public static void releaseAll(TextureStore store, int value, int check) {
        if (store == null) {
            store.releaseTextures(value, value);
            return;
        }
        // Only textures with a nonzero animationSpeed that were fetched since the last pass are
        // scrolled, and clearing loaded stops a second scroll until getEntries sets it again.
        int index = 0;

        try {
            for (; index < store.textures.length; ) {
                if (check == 1694236836) throw new IllegalStateException();
                AnimatedTexture t = store.textures[index];
                if (t != null) {
                    if (check == 1694236836) throw new IllegalStateException();
                    if (t.animationSpeed != 0) {
                        if (check == 1694236836) break;
                        if (t.loaded) {
                            if (check == 1694236836) throw new IllegalStateException();
                            t.scroll(value);
                            t.loaded = false;
                        }
                    }
                }
                ++index;
            }

            store.notifyOverheads(value);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "eg.as(" + ')');
        }
    }

    public static void setBrightnessOf(TextureStore s, double brightness) {
        if (s == null) s.getTextures();
        s.brightness = brightness;
        s.refresh(813957005);
    }

    /**
     * Every brightness setter ends in refresh, so all cached pixels are dropped and the next
     * getEntries reloads each texture at the new brightness.
     */
    public void applyBrightness(double value) {
        brightness = value;
        this.refresh(-479234582);
    }

    /**
     * An id whose entry is null throws NullPointerException, and an id outside the table throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public boolean isLoaded(int id) {
        return this.textures[id].wrapping;
    }

    /**
     * Returns 100 for an empty table and 0 when no entry references a file; otherwise it returns
     * the share of referenced sprite files the source reports as loaded.
     */
    public int percentLoaded() {
        AnimatedTexture[] all = this.textures;
        if (all.length == 0) return 100;
        int total = 0;
        int loaded = 0;
        for (int i = 0; i < all.length; i++) {
            AnimatedTexture texture = all[i];
            if (texture == null) continue;
            int fileId = texture.fileId;
            if (-1 == fileId) continue;
            total++;
            if (this.source.isLoaded(fileId, -101350275)) {
                loaded++;
            }
        }
        if (total == 0) {
            return 0;
        }
        int percent = loaded * 100 / total;
        return percent;
    }

    @Override
    public int getDefaultOffset(int id) {
        AnimatedTexture texture = this.textures[id];
        if (texture != null)
            return texture.colour;
        return 0;
    }

    /**
     * Returns the texture's colour, or 0 for an empty slot. A check of 2115312122 or above throws
     * when the slot is filled.
     */
    @Override
    public int getOffset(int id, int check) {
        try {
            AnimatedTexture texture = this.textures[id];

            if (texture != null) {
                if (check >= 2115312122) throw new IllegalStateException();
                return texture.colour;
            }
            return 0;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "eg.ag(" + ')');
        }
    }

    public void flushPending(int value) {
        for (int i = 0; i < this.textures.length; i++) {
            AnimatedTexture texture = this.textures[i];
            if (texture != null && texture.animationSpeed != 0) {
                if (texture.loaded) {
                    texture.scroll(value);
                    texture.loaded = false;
                }
            }
        }
    }

    /**
     * A texture that already has pixels only moves to the back of the pool. Otherwise it loads
     * from the sprite archive and returns null if that fails; on success it takes a free slot or
     * evicts one, then joins the pool. Any texture returned is marked loaded so the next scroll
     * pass advances it. A check other than 16776960 throws once the slot is filled.
     */
    @Override
    public int[] getEntries(int id, int check) {
        try {
            AnimatedTexture t = textures[id];

            if (t != null) {
                if (check != 16776960) throw new IllegalStateException();
                if (t.pixels != null) {
                    if (check != 16776960) throw new IllegalStateException();
                    pool.pushNodeBack(t);
                } else {
                    if (!t.loadFromArchive(brightness, 1566905871 * scale, source)) {
                        return null;
                    }

                    if (check != 16776960) throw new IllegalStateException();

                    // evict the oldest texture once the cache is full
                    int count = this.counter;
                    // When the count is 2, the subtraction leaves 1; when it is 0, the count stays
                    // at 0, so every later fresh load evicts again.
                    if (-512814135 * count == 0) {
                        ((AnimatedTexture)pool.peekLastNode()).releasePixels();
                    } else {
                        this.counter = count - -1428588935;
                    }

                    pool.pushNodeBack(t);
                }

                t.loaded = true;

                return t.pixels;
            }

            return null;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "eg.ai(" + ')');
        }
    }

    public void flushAll(int value) {
        for (int i = 0; i < this.textures.length; i++) {
            AnimatedTexture texture = this.textures[i];
            if (texture != null && texture.animationSpeed != 0) {
                if (texture.loaded) {
                    texture.scroll(value);
                    texture.loaded = false;
                }
            }
        }
    }

    @Override
    public boolean contains(int id, int check) {
        try {
            return textures[id].wrapping;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "eg.al(" + ')');
        }
    }

    /**
     * Follows the same path as the checked overload but without the guard or the exception
     * wrapping.
     */
    @Override
    public int[] getEntries(int id) {
        AnimatedTexture texture = textures[id];
        if (texture != null) {
            if (texture.pixels == null) {
                if (!texture.loadFromArchive(brightness, 1566905871 * scale, source))
                    return null;

                int count = counter;
                if (-512814135 * count == 0)
                    ((AnimatedTexture)pool.peekLastNode()).releasePixels();
                else
                    counter = count - -1428588935;
            }

            pool.pushNodeBack(texture);

            texture.loaded = true;

            return texture.pixels;
        }

        return null;
    }

    public void setBrightnessValue(double val) {
        try {
            this.brightness = val;
            this.refresh(1608705061);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "eg.ao(" + ')');
        }
    }

    /**
     * Releases every texture's pixels, replaces the pool, and refills counter from sizeA,
     * following the same steps as refresh without its guard.
     */
    public void reset() {
        for (int i = 0; i < textures.length; ++i) {
            AnimatedTexture texture = textures[i];
            if (texture != null)
                texture.releasePixels();
        }

        pool = new NodeDeque();
        counter = sizeA * -21761049;
    }

    public void resetAlt() {
        for (int i = 0; i < textures.length; ++i) {
            AnimatedTexture texture = textures[i];
            if (texture != null)
                texture.releasePixels();
        }

        pool = new NodeDeque();
        counter = sizeA * -21761049;
    }

    public void clearAll() {
        for (int i = 0; i < textures.length; ++i) {
            AnimatedTexture texture = textures[i];
            if (texture != null)
                texture.releasePixels();
        }

        pool = new NodeDeque();
        counter = sizeA * -21761049;
    }

    /**
     * Scrolls loaded textures whose fileId is nonzero, clears their flag, and then calls
     * notifyOverheads.
     */
    public void releaseTextures(int id, int check) {
        try {
            for (int i = 0; i < this.textures.length; ++i) {
                if (check == 1694236836) throw new IllegalStateException();
                AnimatedTexture texture = this.textures[i];
                if (texture != null) {
                    if (check == 1694236836) throw new IllegalStateException();
                    if (texture.fileId != 0) {
                        if (check == 1694236836) {
                            this.flushAll(id);
                            return;
                        }
                        if (texture.loaded) {
                            if (check == 1694236836) throw new IllegalStateException();
                            texture.scroll(id);
                            texture.loaded = false;
                        }
                    }
                }
            }

            this.notifyOverheads(id);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "eg.as(" + ')');
        }
    }

    /**
     * Clears every texture and starts a new, empty cache.
     */
    public void refresh(int id) {
        try {
            int i = 0;
            while (i < textures.length) {
                // Returns at once for 2056832573 or above, leaving pixels, pool and counter
                // unchanged. The values passed in this class are all below that.
                if (id >= 2056832573) return;
                AnimatedTexture t = textures[i];
                if (t != null) {
                    if (id >= 2056832573) throw new IllegalStateException();
                    t.releasePixels();
                }
                ++i;
            }

            pool = new NodeDeque();
            counter = sizeA * -21761049;
        } catch (RuntimeException t) {
            throw MapRegion3.wrapException(t, "eg.au(" + ')');
        }
    }

    public int percentAvailable() {
        AnimatedTexture[] ts = this.textures;
        if (ts.length != 0) {
            int total = 0;
            int rd = 0;
            for (int k = 0; k < ts.length; k++) {
                AnimatedTexture t = ts[k];
                if (t != null) {
                    int f = t.fileId;
                    if (-1 != f) {
                        total++;
                        if (this.source.isLoaded(f, -389548545))
                            rd++;
                    }
                }
            }
            // Gives the same results as percentLoaded, including 100 for an empty table.
            if (0 == total) return 0;
            return rd * 100 / total;
        }
        return 100;
    }

    @Override
    public boolean isValid(int id) {
        return this.textures[id].wrapping;
    }

    public int percentReady(byte check) {
        try {
            AnimatedTexture[] all = this.textures;
            if (all.length == 0) return 100;
            int total = 0;
            int loaded = 0;
            for (int i = 0; i < all.length; i++) {
                if (check == 20) throw new IllegalStateException();
                AnimatedTexture texture = all[i];
                if (texture == null) continue;
                if (check == 20) throw new IllegalStateException();
                int fileId = texture.fileId;
                if (-1 == fileId) continue;
                total++;
                if (this.source.isLoaded(fileId, -1197382639)) {
                    loaded++;
                }
            }
            if (total == 0) {
                if (check == 20) throw new IllegalStateException();
                return 0;
            }
            int percent = loaded * 100 / total;
            return percent;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "eg.ax(" + ')');
        }
    }

    @Override
    public AnimatedTexture[] getTextures() {
        return this.textures;
    }

    @Override
    public double getBrightness() {
        return this.brightness;
    }

    @Override
    public int getDefaultColor(int id) {
        return this.getOffset(id, -1110155653);
    }

    /**
     * Passes the one check value that the guarded getEntries accepts.
     */
    @Override
    public int[] load(int id) {
        int[] pixels = this.getEntries(id, 16776960);
        return pixels;
    }

    public void setCounter(int counter) {
        this.counter = counter * -1428588935;
    }

    /**
     * The loc argument is not used; the call only tells the client's callbacks to draw above
     * overheads.
     */
    public void notifyOverheads(int loc) {
        WidgetState.clientRef.getCallbacks().drawAboveOverheads();
    }

    @Override
    public void setBrightness(double brightness) {
        setBrightnessValue(brightness);
    }

    public void initialize(Archive textureArchive, Archive spriteArchive, int capacity, double brightness, int textureSize) {
        setSizeA(128);
        setCounter(128);
    }

    public void setSizeA(int sizeA) {
        this.sizeA = sizeA * -1492912481;
    }
}
