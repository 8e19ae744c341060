package unnamed;

import java.awt.Font;

import javax.swing.text.StyleContext;

/**
 * Fonts of the code editor.
 */
final class FontUtil {
    /**
     * The editor's font when none is set: plain monospaced at 13 points.
     */
    static Font getDefaultFont() {
        return StyleContext.getDefaultStyleContext().getFont("Monospaced", Font.PLAIN, 13);
    }
}
