/*
 * Stores one named Transferable together with the ClipboardOwner that supplied it, and answers
 * flavor questions from whatever contents are current. setContents replaces both the contents and
 * the owner. Afterwards it tells the previous owner that it has lost ownership. Flavor listeners
 * are kept in a list that callers can add to, remove from or copy.
 */
package java.awt.datatransfer;

import java.util.ArrayList;
import java.util.List;

public class Clipboard
{
  private Transferable contents;
  private ClipboardOwner owner;
  private final List<FlavorListener> flavorListeners = new ArrayList<>();
  private final String name;

  public Clipboard( String name )
  {
    this.name = name;
  }

  public void addFlavorListener( FlavorListener listener )
  {
    // Null listeners are dropped here, so the list never holds null; adding the same listener
    // twice keeps both entries.
    if( listener != null )
      this.flavorListeners.add( listener );
  }

  public DataFlavor[] getAvailableDataFlavors()
  {
    // Reading the field once into a local means the null check and the call use the same object;
    // with no contents, an empty array is returned, not null.
    Transferable c = this.contents;
    if( c == null )
      return new DataFlavor[0];
    else
      return c.getTransferDataFlavors();
  }

  public synchronized Transferable getContents( Object requestor )
  {
    return contents;
  }

  public FlavorListener[] getFlavorListeners()
  {
    return flavorListeners.toArray( new FlavorListener[0] );
  }
  
  public String getName()
  {
    return name;
  }

  public boolean isDataFlavorAvailable( DataFlavor flavor )
  {
    Transferable c = this.contents;
    return c != null && c.isDataFlavorSupported( flavor );
  }

  public void removeFlavorListener( FlavorListener listener )
  {
    this.flavorListeners.remove( listener );
  }

  public synchronized void setContents( Transferable contents, ClipboardOwner owner )
  {
    ClipboardOwner oldOwner = this.owner;
    Transferable oldContents = this.contents;
    this.contents = contents;
    this.owner = owner;
    // The notice goes out only after the new contents are stored, and it passes the contents the
    // old owner had set; re-setting with the same owner object sends no notice.
    if( oldOwner != null && oldOwner != owner )
      oldOwner.lostOwnership( this, oldContents );
  }
}
