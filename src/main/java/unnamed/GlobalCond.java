package unnamed;

/**
 * Boolean switches given as system properties.
 */
public final class GlobalCond {
    /**
     * The property's value when it is "true" or "false" (any case), else the default.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = System.getProperty(key);
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }
}
