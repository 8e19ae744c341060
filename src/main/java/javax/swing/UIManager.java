/*
 * Keeps one fixed table of look-and-feel defaults, filled once in the static initializer and never
 * changed afterwards, and answers typed lookups on it. Each getter reads the shared map and
 * returns the value only when it has the requested type, so a missing key and a value of another
 * kind give the same answer. The look and feel is one constant instance with the name "Basic";
 * there is no call to switch it or to add entries.
 */
package javax.swing;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ColorUIResource;

/**
 * The look and feel's defaults table: fonts, colours and borders by key. The components take
 * their initial font and colours from it.
 */
public class UIManager {
    /**
     * Keys are the component-prefixed strings put in by the static block; the map is private and
     * written only during class initialization.
     */
    private static final Map<Object, Object> defaults = new HashMap<>();

    private static final LookAndFeel lookAndFeel = new LookAndFeel() {
        @Override
        public String getName() {
            return "Basic";
        }
    };

    static {
        Font dialog = new Font(Font.DIALOG, Font.PLAIN, 12);
        // Each colour is wrapped in ColorUIResource so it carries the UIResource mark; one
        // instance is shared by every key that uses it.
        ColorUIResource black = new ColorUIResource(new Color(0, 0, 0));
        ColorUIResource white = new ColorUIResource(new Color(255, 255, 255));
        ColorUIResource control = new ColorUIResource(new Color(238, 238, 238));
        ColorUIResource selection = new ColorUIResource(new Color(184, 207, 229));
        defaults.put("Label.font", dialog);
        defaults.put("Label.foreground", black);
        defaults.put("Label.background", control);
        defaults.put("Button.font", dialog);
        defaults.put("Button.foreground", black);
        defaults.put("Button.background", control);
        defaults.put("List.font", dialog);
        defaults.put("List.foreground", black);
        defaults.put("List.background", white);
        defaults.put("List.selectionForeground", black);
        defaults.put("List.selectionBackground", selection);
        defaults.put("TextField.font", dialog);
        defaults.put("TextField.foreground", black);
        defaults.put("TextField.background", white);
        defaults.put("TextField.selectionBackground", selection);
        defaults.put("TextField.selectionForeground", black);
        // The scroll bar thumb is the only colour made inline rather than shared with other keys.
        defaults.put("ScrollBar.thumb", new ColorUIResource(new Color(160, 160, 160)));
        defaults.put("ScrollBar.track", control);
        // The tooltip border reuses the shared black with LineBorder's default one-pixel
        // thickness.
        defaults.put("ToolTip.border", new LineBorder(black));
    }

    private UIManager() {
    }

    public static LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    /**
     * Null when the key is missing or holds something other than a border.
     */
    public static Border getBorder(Object key) {
        Object value = defaults.get(key);
        return value instanceof Border ? (Border) value : null;
    }

    public static Font getFont(Object key) {
        Object value = defaults.get(key);
        return value instanceof Font ? (Font) value : null;
    }

    /**
     * ColorUIResource values pass this check because ColorUIResource extends Color.
     */
    public static Color getColor(Object key) {
        Object value = defaults.get(key);
        return value instanceof Color ? (Color) value : null;
    }

    /**
     * False when the key is missing or holds something other than a Boolean.
     */
    public static boolean getBoolean(Object key) {
        Object value = defaults.get(key);
        // A Boolean holding false and a missing key both give false.
        return value instanceof Boolean && (Boolean) value;
    }
}
