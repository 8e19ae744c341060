package unnamed;

/**
 * A table of RGB colours.
 */
public class ColorTable {

    int[] colors;
}
