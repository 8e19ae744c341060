/*
 * Holds six bounds values plus two offsets passed to ScriptOpcodes3, and each overridden getter
 * blends one pair of stored values by a fraction from Interpolation2.fraction for this object.
 * Three pairs are used: top to width, right to height, and left to bottom. The getters read the
 * stored fields and change nothing, so they can be called in any order.
 */
package unnamed;

public class TileBounds2 extends ScriptOpcodes3 {
    int left;
    int top;
    int right;
    int bottom;
    int width;
    int height;
    static final String suffix = "_z";
    static CacheEntry2 cache;
    static int counter;

    // Values are stored scaled by constant multipliers; the getters undo the scaling.
    public TileBounds2(int left, int top, int right, int bottom, int width, int height, int offsetX, int offsetY) {
        super(offsetX, offsetY);
        this.left = left * 1416720943;
        this.top = top * 1777385599;
        this.right = right * 2121453603;
        this.bottom = bottom * 1292036993;
        this.width = width * -1881024777;
        this.height = height * 525225631;
    }

    /**
     * Returns the node at index from the list's nodes array, or null when index is not below the
     * length lengthOf reports.
     */
    public static MeshViews elementAt(NodeList nodeList, int index) {
        if (nodeList == null)
            nodeList.nodeAt(index);
        if (index >= nodeList.lengthOf(187651697))
            return null;
        return nodeList.nodes[index];
    }

    @Override
    public int getWidth() {
        double fraction = Interpolation2.fraction(this, -677149543);
        // Linear blend from top to width, rounded: with top 10, width 20 and fraction 0.25 the
        // result is 10 + 0.25 * 10 = 12.5, which Math.round turns into 13.
        return (int) Math.round((double) (top * 1966014335) + fraction * (double) (width * 117820103 - top * 1966014335));
    }

    @Override
    public int getHeight() {
        double fraction = Interpolation2.fraction(this, -465413688);
        // Same blend from right to height; fraction 0 yields right and fraction 1 yields height.
        return (int) Math.round((double) (right * 1654939531) + fraction * (double) (height * 1456819551 - right * 1654939531));
    }

    @Override
    public int getValueAt(int index) {
        // Blends left toward bottom; a RuntimeException is passed to MapRegion3.wrapException with
        // this method's label, and the returned exception is thrown.
        try {
            double fraction = Interpolation2.fraction(this, 876523920);
            return (int) Math.round((double) (left * 1358369999) + fraction * (double) (bottom * -1329507199 - left * 1358369999));
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "wu.ax(" + ')');
        }
    }

    @Override
    public int getCount() {
        // Same left-to-bottom blend as getValueAt, without the exception wrapping.
        double fraction = Interpolation2.fraction(this, 265208623);
        return (int) Math.round((double) (left * 1358369999) + fraction * (double) (bottom * -1329507199 - left * 1358369999));
    }

    @Override
    public int getCapacity() {
        // Repeats the top-to-width blend of getWidth.
        double fraction = Interpolation2.fraction(this, -596876499);
        return (int) Math.round((double) (top * 1966014335) + fraction * (double) (width * 117820103 - top * 1966014335));
    }

    @Override
    public int getIndexOf(int index) {
        // Right-to-height blend, wrapped like getValueAt.
        try {
            double fraction = Interpolation2.fraction(this, -165040433);
            return (int) Math.round((double) (right * 1654939531) + fraction * (double) (height * 1456819551 - right * 1654939531));
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception,
            		"wu.ai(" + ')');
        }
    }

    @Override
    public int getOffset() {
        // Same right-to-height blend as getHeight and getLength.
        double fraction = Interpolation2.fraction(this, -1327159483);
        return (int) Math.round((double) (right * 1654939531) + fraction * (double) (height * 1456819551 - right * 1654939531));
    }

    @Override
    public int getLength() {
        double fraction = Interpolation2.fraction(this, -723170743);
        return (int) Math.round((double) (right * 1654939531) + fraction * (double) (height * 1456819551 - right * 1654939531));
    }

    @Override
    public int getLimit(int index) {
        // Top-to-width blend with the same exception wrapping as getValueAt.
        try {
            double fraction = Interpolation2.fraction(this, -698991417);
            return (int) Math.round((double) (top * 1966014335) + fraction * (double) (width * 117820103 - top * 1966014335));
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "wu.ao(" + ')');
        }
    }
}
