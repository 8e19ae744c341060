/*
 * Single callback, hyperlinkUpdate, receiving a HyperlinkEvent that holds only its source.
 */
package javax.swing.event;

import java.util.EventListener;

public interface HyperlinkListener extends EventListener {
    void hyperlinkUpdate(HyperlinkEvent e);
}
