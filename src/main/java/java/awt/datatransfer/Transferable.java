/*
 * Declares how clipboard contents list their flavors, test one, and return data in a requested
 * flavor.
 */
package java.awt.datatransfer;

import java.io.IOException;

public interface Transferable {
    DataFlavor[] getTransferDataFlavors();

    boolean isDataFlavorSupported(DataFlavor flavor);

    Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException;
}
