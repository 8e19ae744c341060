package unnamed;

/**
 * How the scene's tiles are drawn: DEFAULT from the camera, ALT from the target (the
 * "settilerendermode" command picks one by index, 0 or 1; a render mode of 0 draws with DEFAULT).
 */
public final class DrawOptions {

    public static final DrawOptions DEFAULT = new DrawOptions(0);
    public static final DrawOptions ALT = new DrawOptions(1);

    /** Options of the scenes built for world entities. */
    static DrawOptions defaults = DEFAULT;
    /** Options of the top-level scene the region loader builds. */
    static DrawOptions current = DEFAULT;

    final int id;

    DrawOptions(int id) {
        this.id = id;
    }

    /** The modes by their command index. */
    static DrawOptions[] getModes() {
        return new DrawOptions[] {DEFAULT, ALT};
    }
}
