/*
 * Fixed desktop colours, each built from a packed ARGB int whose top byte is alpha; every one here
 * uses alpha 0xFF, so all are opaque.
 */
package java.awt;

/**
 * Desktop colours at their default values.
 */
public final class SystemColor extends Color {
    private static final long serialVersionUID = 4503142729533789064L;

    public static final SystemColor control = new SystemColor(0xFFC0C0C0);
    public static final SystemColor controlHighlight = new SystemColor(0xFFFFFFFF);
    public static final SystemColor controlShadow = new SystemColor(0xFF808080);
    public static final SystemColor controlDkShadow = new SystemColor(0xFF000000);
    public static final SystemColor controlText = new SystemColor(0xFF000000);
    public static final SystemColor window = new SystemColor(0xFFFFFFFF);
    public static final SystemColor windowText = new SystemColor(0xFF000000);

    /**
     * Private, so the constants above are the only instances; the true flag makes Color read the
     * top byte as alpha.
     */
    private SystemColor(int argb) {
        super(argb, true);
    }
}
