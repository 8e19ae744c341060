/*
 * Static factory for borders; a line border made here is always one pixel thick.
 */
package javax.swing;

import java.awt.Color;

import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class BorderFactory {
    private BorderFactory() {
    }

    public static Border createLineBorder(Color color) {
        return new LineBorder(color, 1);
    }
}
