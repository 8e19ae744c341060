package unnamed;

/**
 * Draws interface layers through the interface renderer (SceneRenderer2) with the client's layout
 * state, and the point entries of marker components (SceneHelper.drawWidgetMarker).
 */
public class WidgetRenderer {

    /** Colour of the marker lines and points, set by WidgetLayout.prepare from the component. */
    static int colour;
    final SceneRenderer2 scene;

    WidgetRenderer(SceneRenderer2 scene) {
        this.scene = scene;
    }

    /** Draws the active root layer of the lookup over width by height, after preparing it. */
    void renderFallback(int width, int height, EntityLookup lookup, int cycle, int flag) {
        int root = lookup.resetKey * -1661773967;
        if (root != -1) {
            prepare(root, lookup, flag, 0);
            render(root, 0, 0, width, height, 0, 0, lookup, cycle, 0);
        }
    }

    /** Zeroes the offsets of the layer's components (flag as SceneRenderer2.resetLayerState takes it). */
    void prepare(int layer, EntityLookup lookup, int flag, int guard) {
        scene.resetLayerState(layer, lookup, flag);
    }

    /** Walks the layer's components inside the clip rectangle at the given offset. */
    void render(int layer, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, EntityLookup lookup, int cycle, int guard) {
        scene.processLayer(layer, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, lookup, cycle, client.layoutState);
    }

    // Marker entries are points packed as x << 16 | y & 0xffff, relative to (x, y).
    static int pointX(int point) {
        return point >> 16;
    }

    static int pointY(int point) {
        return (short) point;
    }

    /** Closed outline: each point joined to the next, and the last to the first. */
    static void drawPrimary(int[] points, int count, int x, int y) {
        drawSecondary(points, count, x, y);
        if (count > 1)
            Rasterizer3.drawLine(x + pointX(points[count - 1]), y + pointY(points[count - 1]), x + pointX(points[0]), y + pointY(points[0]), colour);
    }

    /** Open line through the points in order. */
    static void drawSecondary(int[] points, int count, int x, int y) {
        for (int i = 1; i < count; i++)
            Rasterizer3.drawLine(x + pointX(points[i - 1]), y + pointY(points[i - 1]), x + pointX(points[i]), y + pointY(points[i]), colour);
    }

    /** The points alone. */
    static void drawOther(int[] points, int count, int x, int y) {
        for (int i = 0; i < count; i++)
            Rasterizer3.drawHorizontalLine(x + pointX(points[i]), y + pointY(points[i]), 1, colour);
    }
}
