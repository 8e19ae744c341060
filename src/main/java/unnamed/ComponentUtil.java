package unnamed;

public class ComponentUtil {
    public static final int OPTION_60 = 60;
    public static final int OPTION_3 = 3;
    public static final int OPTION_44 = 44;
    public static final int OPTION_6 = 6;
    public static final int OPTION_32 = 32;
    public static final int OPTION_7 = 7;
    public static final int OPTION_34 = 34;
    public static final int OPTION_0 = 0;
    static final int OPTION_48 = 48;
    public static final int OPTION_62 = 62;
    public static final int OPTION_67 = 67;
    public static final int OPTION_70 = 70;
    public static final int OPTION_66 = 66;

    /**
     * Throws on construction, so this utility class is never instantiated, not even through a
     * subclass.
     */
    protected ComponentUtil() throws Throwable {
        throw new Error();
    }

    /**
     * Stores the given value on the config and notifies about the change when the viewport was updated.
     */
    public static boolean applyIfValid(Config3 config, int lastIndex) {
        if (config == null) {
            config.isEnabled(lastIndex);
        }
        config.lineIndex = lastIndex * -620947395;
        if (Config3.enforceLimitsOf(config, -2112754914)) {
            config.fireSelectionChanged((byte)92);
            return true;
        }

        return false;
    }

    /**
     * @return The {@link WorldMapArea#flags} of the given area.
     */
    public static int getIndex(final WorldMapArea area) {
        return area.flags * -883861237;
    }
}
