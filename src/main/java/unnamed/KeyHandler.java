package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Key bindings of an interface component (its typeData): key codes and typed characters mapped to
 * the values scripts bind to them.
 */
public class KeyHandler {
    final Map<Integer, Integer> keyBindings = new HashMap<>();
    final Map<Character, Integer> charBindings = new HashMap<>();

    KeyHandler() {
    }

    /** Binds the key code to the value (script ops 1148). */
    static void bindKey(KeyHandler handler, int keyCode, int value, int guard) {
        handler.keyBindings.put(keyCode, value);
    }

    /** Binds the typed character to the value (script op 1149). */
    void bindChar(char c, int value, int guard) {
        this.charBindings.put(c, value);
    }
}
