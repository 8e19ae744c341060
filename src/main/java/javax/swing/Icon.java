/*
 * Contract for a paintable image-like object that reports its width and height.
 */
package javax.swing;

import java.awt.Component;
import java.awt.Graphics;

public interface Icon {
    void paintIcon(Component c, Graphics g, int x, int y);

    int getIconWidth();

    int getIconHeight();
}
