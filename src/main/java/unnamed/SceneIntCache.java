package unnamed;

import net.runelite.api.SceneTilePaint;

/**
 * A flat tile paint: the lit HSL colour of each corner (south-west, south-east, north-east,
 * north-west), its texture (-1 for none), the minimap RGB and whether the tile is level. Its static
 * sumChroma holds the per-row chroma sums of the sliding colour window in the scene shading pass.
 */
public class SceneIntCache implements SceneTilePaint {
    static int[] sumChroma;

    final int[] colours;
    final int texture;
    final int rgb;
    final boolean flat;

    SceneIntCache(int colourSW, int colourSE, int colourNE, int colourNW, int texture, int rgb, boolean flat) {
        this.colours = new int[] {colourSW, colourSE, colourNE, colourNW};
        this.texture = texture;
        this.rgb = rgb;
        this.flat = flat;
    }
}
