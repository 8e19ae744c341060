package unnamed;

/**
 * The footer text the login screen last measured.
 */
public class SettingsKeys {
    static String labelKey;
}
