package unnamed;

import net.runelite.api.SceneTileModel;

/**
 * The shaped (overlay) floor of one scene tile, as stored in Camera.tileModels: its shape and
 * rotation, texture, corner heights, the lit underlay and overlay colours of the corners (south-west,
 * south-east, north-east, north-west) and the minimap RGBs of both parts.
 */
public class TileModelData implements SceneTileModel {
    final int shape;
    final int rotation;
    final int texture;
    final int[] heights;
    final int[] colours;
    final int[] overlayColours;
    final int rgb;
    final int overlayRgb;

    TileModelData(int shape, int rotation, int texture, int[] heights, int[] colours, int[] overlayColours, int rgb, int overlayRgb) {
        this.shape = shape;
        this.rotation = rotation;
        this.texture = texture;
        this.heights = heights;
        this.colours = colours;
        this.overlayColours = overlayColours;
        this.rgb = rgb;
        this.overlayRgb = overlayRgb;
    }

    /**
     * Whether the overlay covers most of the tile (even shapes cut off a corner, odd ones keep a
     * half): the floor is then drawn in the overlay colours.
     */
    boolean overlayShape() {
        return (this.shape & 1) == 0;
    }

    /**
     * Whether pixel (column, row) of the tile's 4 by 4 minimap block (row 0 at the north) lies in
     * the overlay part: the tile is cut along the diagonal that rotation picks, shapes of even
     * number keep the larger part as overlay.
     */
    boolean coversOverlay(int column, int row) {
        int u = column;
        int v = 3 - row;
        for (int turn = 0; turn < (this.rotation & 3); ++turn) {
            int t = u;
            u = 3 - v;
            v = t;
        }
        boolean lower = u + v < 3 || u + v == 3 && u < 2;
        return this.overlayShape() != lower;
    }
}
