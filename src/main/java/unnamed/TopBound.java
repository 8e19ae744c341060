package unnamed;

/**
 * Key of one of the six fonts loaded at start-up: its name is the group and file name in the
 * font archives. Also the static home of a scene bound (stored times a multiplier).
 */
public class TopBound {
    static final TopBound SPRITE = new TopBound("sprite");
    static final TopBound MODEL = new TopBound("model");
    static final TopBound INDEX = new TopBound("index");
    static final TopBound MAP = new TopBound("map");
    static final TopBound TEXTURE = new TopBound("texture");
    static final TopBound TILE = new TopBound("tile");
    static int bound;
    final String name;

    TopBound(String name) {
        this.name = name;
    }
}
