package unnamed;

import java.util.HashMap;

/**
 * The key map of an input component: a value per key code and per typed character. 0 leaves
 * the key or character to the client, any other value lets the component take it, and 2 also
 * stops it from going further.
 */
public class TileMap2 {
    static final int CONSUMED = 2;

    final int[] keyValues = new int[112];
    final HashMap<Character, Integer> charValues = new HashMap<>();

    /**
     * The value of a key code; codes outside the table have none.
     */
    static int lookupValue(TileMap2 map, int keyCode, int guard) {
        return keyCode >= 0 && keyCode < map.keyValues.length ? map.keyValues[keyCode] : 0;
    }

    int getTileAt(char c, int guard) {
        Integer value = this.charValues.get(c);
        return value == null ? 0 : value;
    }

    boolean acceptsKey(int keyCode, int guard) {
        return lookupValue(this, keyCode, guard) != 0;
    }

    boolean consumesKey(int keyCode, int guard) {
        return lookupValue(this, keyCode, guard) == CONSUMED;
    }

    boolean allowsChar(char c, int guard) {
        return getTileAt(c, guard) != 0;
    }

    static boolean consumesChar(TileMap2 map, char c, byte guard) {
        return map.getTileAt(c, guard) == CONSUMED;
    }
}
