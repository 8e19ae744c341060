/*
 * Declares two indexed lookups and a static helper that consumes a mouse event when it is a popup
 * trigger.
 */
package unnamed;

import java.awt.event.MouseEvent;

public interface PopupHandler {

   static void handlePopupTrigger(MouseInputHandler handler, MouseEvent event) {
      if (handler == null) {
         handler.consumePopupEvent(event);
      }
      if (event.isPopupTrigger()) {
         event.consume();
      }
   }

   Object getAt(int slot, int index);

   Object getIndex(int index);
}
