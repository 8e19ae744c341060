package javax.swing.text;

/**
 * An offset that does not exist in the document.
 */
public class BadLocationException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int offs;

    public BadLocationException(String s, int offs) {
        super(s);
        this.offs = offs;
    }

    public int offsetRequested() {
        return offs;
    }
}
