/*
 * A checked exception that carries only a reason message, passed on to Exception.
 */
package java.awt;

public class FontFormatException extends Exception {
    private static final long serialVersionUID = -4481290147811361272L;

    public FontFormatException(String reason) {
        super(reason);
    }
}
