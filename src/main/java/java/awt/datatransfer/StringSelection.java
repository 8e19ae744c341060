/*
 * Wraps one string as clipboard contents and acts as its own owner, ignoring loss of ownership.
 */
package java.awt.datatransfer;

/**
 * Text on the clipboard; it is offered only as stringFlavor.
 */
public class StringSelection implements Transferable, ClipboardOwner {
    private final String data;

    public StringSelection(String data) {
        this.data = data;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        // A fresh array each call, so a caller that changes it affects no other caller.
        return new DataFlavor[]{DataFlavor.stringFlavor};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DataFlavor.stringFlavor.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        // Any other flavor, null included, throws; the stored string is returned as is, null if
        // built with null.
        if (!isDataFlavorSupported(flavor)) throw new UnsupportedFlavorException(flavor);
        return data;
    }

    @Override
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }
}
