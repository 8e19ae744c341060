package unnamed;

/**
 * State shared by the 3D face rasterizers (FaceRasterizer and its backends): the viewport size,
 * the projection origin and scale, the row table into Rasterizer3.pixels, the texture source,
 * the translucency of the faces being drawn and the write masks of the depth-tested routines.
 * Rasterizer2.renderTarget is the one context the whole client draws with.
 */
public class RenderContext {
    /**
     * When set, spans are cut to 0..clipWidth; when clear, callers keep them inside the row.
     */
    boolean clipping;
    /**
     * Low-detail sampling: textured and shaded spans read one texel or colour per four pixels.
     */
    boolean textured = true;
    boolean shaded = true;
    boolean quadSampling = true;
    /**
     * 0 draws faces opaque; any other value is the translucency (out of 256) of the next faces.
     */
    int alpha;
    /**
     * Projection scale: a point at depth z lands scale / z pixels per unit from the origin.
     */
    int scale = 512;
    /**
     * Viewport size in pixels; spans and rows are clipped to it.
     */
    int clipWidth;
    int clipHeight;
    /**
     * Projection origin (centre of the viewport) relative to the viewport's top-left corner.
     */
    int originX;
    int originY;
    /**
     * rowOffsets[y] is the index in Rasterizer3.pixels of the viewport's left edge on row y.
     */
    int[] rowOffsets = new int[1024];
    /**
     * Where the texels, texture ids and average colours come from.
     */
    FileIndex textures;
    /**
     * Colour mix applied to faces before palette lookup (fourth > 0 enables it).
     */
    ByteQuad channelState = new ByteQuad();
    /**
     * 1 turns scene projection off.
     */
    int mode;
    /**
     * Which scene layer is drawn; saved and restored around interface drawing.
     */
    int layer;
    /**
     * The viewport's left and top edges relative to the origin (-originX and -originY).
     */
    int lodLevel;
    int textureId;
    /**
     * Bits of colour and of depth that depth-tested writes may change (all by default).
     */
    int colorWriteMask = -1;
    int depthWriteMask = -1;
    /**
     * The view transform of the scene being drawn; a world view swaps its own in for its frame.
     */
    final Matrix4 transform = new Matrix4();

    RenderContext() {
    }

    /**
     * Centres the projection origin in the viewport, as after a viewport change.
     */
    void reset() {
        this.originX = this.clipWidth / 2;
        this.originY = this.clipHeight / 2;
        this.lodLevel = -this.originX;
        this.textureId = -this.originY;
    }

    /**
     * Moves the projection origin to (centerX, centerY) in screen coordinates; left and top are
     * the viewport's top-left corner on the screen.
     */
    void setWindow(int centerX, int left, int centerY, int top) {
        this.originX = centerX - left;
        this.originY = centerY - top;
        this.lodLevel = -this.originX;
        this.textureId = -this.originY;
    }
}
