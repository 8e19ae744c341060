/*
 * Keeps one shared registry, created on the first getInstance call; the private constructor stops
 * other code from making another.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StringRegistry {

    private static StringRegistry instance;

    private List<String> entries = new ArrayList<>();
    private int capacity = 12;

    private StringRegistry() {
    }

    public static StringRegistry getInstance() {
        if (instance == null) {
            instance = new StringRegistry();
        }
        return instance;
    }
}
