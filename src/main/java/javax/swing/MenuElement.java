/*
 * Part of a menu tree: reports its children and component, hears selection changes.
 */
package javax.swing;

import java.awt.Component;

public interface MenuElement {
    void menuSelectionChanged(boolean isIncluded);

    MenuElement[] getSubElements();

    Component getComponent();
}
