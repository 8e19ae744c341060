/*
 * An event whose source must be a Clipboard, signalling a change in the flavors it offers.
 */
package java.awt.datatransfer;

import java.util.EventObject;

public class FlavorEvent extends EventObject {
    private static final long serialVersionUID = -5842664112252414548L;

    public FlavorEvent(Clipboard source) {
        super(source);
    }
}
