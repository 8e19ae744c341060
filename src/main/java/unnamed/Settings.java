/*
 * Holds a small settings record with constructor defaults, plus static helpers that flush a cached
 * file and apply a brightness value across rendering state.
 */
package unnamed;

import java.io.IOException;

public class Settings {
    static final int DEFAULT_LEVEL = 21;

    public int version;
    public int flags;
    public int count;
    public SlotHolder buffer;
    public OpcodeWidth mode;

    public Settings() {
        this.version = -1383655003;
        this.flags = 0;
        this.count = 0;
        this.buffer = new SlotHolder();
        this.mode = OpcodeWidth.WIDTH_2;
    }

    public static void writeHeader(CachedFile file) throws IOException {
        if (file == null) {
            file.getFile();
        }

        // The file's own buffer is flushed before its source, so buffered bytes reach the source
        // first.
        file.flushBuffer(1802108485);
        file.source.flush(1056822872);
    }

    /**
     * Pushes d into the palette, the texture store and the lazy cache, and resets the player state
     * when one exists.
     */
    static final void notifyScale(double d) {
        try {
            Rasterizer2.buildPalette(d);
            ((TextureStore) Rasterizer2.renderTarget.textures).setBrightnessValue(d);
            MouseState state = TileMap.player;
            if (state != null) {
                state.reset((byte) -15);
            }

            Container2.pending.flush();
            GeometryUtil.lazyCache.update(d);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xx.gd()");
        }
    }

    public static boolean hasValue(HighlightState state) {
        return state.startNode != null;
    }
}
