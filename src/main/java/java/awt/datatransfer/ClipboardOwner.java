/*
 * Declares the callback a clipboard owner gets when it loses ownership of the given contents.
 */
package java.awt.datatransfer;

public interface ClipboardOwner {
    void lostOwnership(Clipboard clipboard, Transferable contents);
}
