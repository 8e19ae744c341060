package unnamed;

import java.util.HashMap;

/**
 * The verdicts on record keys (RecordDefaults), by key. A key with none gives null.
 */
public class RecordLookup {
    static final HashMap<Integer, RecordDefaults> verdicts = new HashMap<>();

    static RecordDefaults find(int key, byte guard) {
        return verdicts.get(key);
    }
}
