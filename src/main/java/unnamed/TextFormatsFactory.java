package unnamed;

/**
 * Makes the number and time formats text is built with.
 */
public final class TextFormatsFactory {
    private TextFormatsFactory() {
    }

    public static TextFormats create(byte guard) {
        return new TextFormats();
    }
}
