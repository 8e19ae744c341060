package unnamed;

/**
 * Names the preference and font files of this game are stored under.
 */
public class ShapeMath {
    static ShapeMath sharedCache;
    String path;
    String fontPath;
    String store;
}
