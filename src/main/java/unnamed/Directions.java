package unnamed;

/**
 * Unit steps for the four directions: 0 is +x, 1 is -y, 2 is -x and 3 is +y.
 */
public class Directions {
    static final int[] offsetX = SceneBuilder.dirDeltaX;
    static final int[] offsetY = SceneBuilder.dirDeltaY;
}
