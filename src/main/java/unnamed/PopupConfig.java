package unnamed;

import java.awt.ComponentOrientation;

import javax.swing.ListCellRenderer;

/**
 * How suggestion popups look: the text's orientation and the renderer of their items (null for
 * the list's default).
 */
public interface PopupConfig {
    ComponentOrientation getOrientation();

    ListCellRenderer getCellRenderer();
}
