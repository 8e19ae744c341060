package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Variables a text template reads and sets: flags (true, false or unset), ints and longs by name,
 * and plain values set from "name=value" tokens.
 */
public class Config5 {
    /** Flag values; a name mapped to null is neither true nor false. */
    public final Map<String, Boolean> flags = new HashMap<>();
    /** Int values by name. */
    public final Map<String, Integer> nameIndex = new HashMap<>();
    final Map<String, Long> longs = new HashMap<>();
    final Map<String, String> values = new HashMap<>();

    public Boolean getBoolVar(String name, int guard) {
        return flags.get(name);
    }

    public Boolean getBooleanValue(String name, int guard) {
        return flags.get(name);
    }

    /** Stores TRUE for "1", FALSE for "0" and null for anything else. */
    public void setBoolVar(String name, String value, int guard) {
        LevelSetting.putParsedFlag(this, name, value);
    }

    public void parseFlag(String name, String value) {
        LevelSetting.putParsedFlag(this, name, value);
    }

    /** The int stored under name, -1 when there is none. */
    public static int getIntVar(Config5 config, String name, byte guard) {
        return BaseYComparator.indexOfName(config, name);
    }

    public static int getIntValue(Config5 config, String name, byte guard) {
        return BaseYComparator.indexOfName(config, name);
    }

    /** The long stored under name, else its plain value read as a number, else 0. */
    public static long getLongVar(Config5 config, String name, int guard) {
        Long value = config.longs.get(name);
        if (value != null) {
            return value;
        }
        String text = config.values.get(name);
        if (text != null) {
            try {
                return Long.parseLong(text.trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    /** Stores the value read as a long; text that is not a number is ignored. */
    public static void setLongVar(Config5 config, String name, String value, int guard) {
        try {
            config.longs.put(name, Long.parseLong(value.trim()));
        } catch (NumberFormatException e) {
            return;
        }
    }

    public void set(String name, String value, int guard) {
        values.put(name, value);
    }
}
