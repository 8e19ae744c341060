/*
 * Keeps a view rectangle's width and height, plus the half-sizes and the left, right, top and
 * bottom bounds measured from an origin inside it, along with zoom, an enabled flag and other
 * state. computeExtents and recomputeExtents put the origin at the centre. setExtents,
 * updateExtents and applyExtents place it at given coordinate differences instead. Width and
 * height must be set first, since every bound is derived from them.
 */
package unnamed;

public class Viewport {
    static final int EDGE_MODE = 2;
    static final float MAX_DISTANCE = 15000.0F;
    static final float BASE_SCALE = 75.0F;
    public static final float MAX_SCALE = 14925.0F;
    static final int MODE_NONE = 0;
    static final int DEFAULT_SIZE = 512;
    public static final float SCALE_A = 150.75377F;
    public static final float SCALE_B = 1.0100503F;
    static final int MODE_ONE = 1;
    static final int HALF_SIZE = 128;
    static final int MODE_TWO = 2;
    static final int NONE = -1;
    static final int ZERO = 0;

    int left;
    int top;
    int height;
    int width;
    int halfWidth;
    public FileIndex fileIndex;
    int halfHeight;
    int bottom;
    int right;
    int mode = 2;
    final ByteQuad quad = new ByteQuad();
    boolean dirty = false;
    public boolean enabled = true;
    int counter = 0;
    public int zoom = 512;
    int[] buffer = new int[1024];
    int keyA = -1;
    int keyB = -1;

    Viewport() {
    }

    /**
     * For odd sizes the extra pixel falls on the right or bottom. For example, width 7 gives
     * halfWidth 3, left -3 and right 4.
     */
    public static void computeExtents(Viewport viewport) {
        int fullWidth = viewport.width;
        int halfW = fullWidth / 2;
        viewport.halfWidth = halfW;
        int fullHeight = viewport.height;
        int halfH = fullHeight / 2;
        viewport.halfHeight = halfH;
        viewport.left = -halfW;
        viewport.right = fullWidth - halfW;
        viewport.top = -halfH;
        viewport.bottom = fullHeight - halfH;
    }

    public static void applyExtents(Viewport viewport, int newHalfWidth, int newHalfHeight, int newLeft, int newRight) {
        if (viewport == null) {
            viewport.getHalfWidth();
        }

        // For example, arguments (100, 20, 60, 10) with width 200 give halfWidth 80, left -80 and
        // right 120.
        viewport.halfWidth = newHalfWidth - newHalfHeight;
        viewport.halfHeight = newLeft - newRight;
        viewport.left = -viewport.halfWidth;
        viewport.right = viewport.width - viewport.halfWidth;
        viewport.top = -viewport.halfHeight;
        viewport.bottom = viewport.height - viewport.halfHeight;
    }

    /**
     * Returns the actor's x field multiplied by a fixed constant.
     */
    public static int getPositionX(Actor3 actor3) {
        return actor3.x * 785559271;
    }

    /**
     * Puts the origin at (x - xOffset, y - yOffset), while right and bottom are still measured
     * against the full width and height.
     */
    void setExtents(int x, int xOffset, int y, int yOffset) {
        halfWidth = x - xOffset;
        halfHeight = y - yOffset;
        left = -halfWidth;
        right = width - halfWidth;
        top = -halfHeight;
        bottom = height - halfHeight;
    }

    /**
     * Same computation as setExtents.
     */
    void updateExtents(int x, int xOffset, int y, int yOffset) {
        halfWidth = x - xOffset;
        halfHeight = y - yOffset;
        left = -halfWidth;
        right = width - halfWidth;
        top = -halfHeight;
        bottom = height - halfHeight;
    }

    /**
     * Instance form of computeExtents.
     */
    void recomputeExtents() {
        int fullWidth = width;
        int halfW = fullWidth / 2;
        halfWidth = halfW;
        int fullHeight = height;
        int halfH = fullHeight / 2;
        halfHeight = halfH;
        left = -halfW;
        right = fullWidth - halfW;
        top = -halfH;
        bottom = fullHeight - halfH;
    }

    public int getTop() {
        return top;
    }

    public int getZoom() {
        return zoom;
    }

    public int getHalfHeight() {
        return halfHeight;
    }

    public int getRight() {
        return right;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public int getHalfWidth() {
        return halfWidth;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
