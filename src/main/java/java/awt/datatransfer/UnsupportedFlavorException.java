/*
 * Thrown for a flavor the data cannot supply; its message is the flavor's display name, or null
 * when no flavor is given.
 */
package java.awt.datatransfer;

public class UnsupportedFlavorException extends Exception {
    private static final long serialVersionUID = 5383814944251665601L;

    public UnsupportedFlavorException(DataFlavor flavor) {
        super(flavor != null ? flavor.getHumanPresentableName() : null);
    }
}
