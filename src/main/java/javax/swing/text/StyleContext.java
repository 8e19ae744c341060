package javax.swing.text;

import java.awt.Font;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Shares fonts: asking twice for the same family, style and size gives the same Font object.
 */
public class StyleContext implements Serializable {
    private static final long serialVersionUID = 1L;

    private static StyleContext defaultContext;

    private final Map<String, Font> fonts = new HashMap<>();

    public StyleContext() {
    }

    public static synchronized StyleContext getDefaultStyleContext() {
        if (defaultContext == null) {
            defaultContext = new StyleContext();
        }
        return defaultContext;
    }

    public synchronized Font getFont(String family, int style, int size) {
        return fonts.computeIfAbsent(family + '\0' + style + '\0' + size, key -> new Font(family, style, size));
    }
}
