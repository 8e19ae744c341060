package unnamed;

/**
 * Options a format, component or string comparison is created with, told apart by identity:
 * DEFAULT is the one set in use; with REVERSE_ORDER, SpriteLoader2.compareStrings compares from the
 * last character backwards.
 */
public class Context2 {
    public static final Context2 DEFAULT = new Context2();
    public static final Context2 REVERSE_ORDER = new Context2();
}
