package unnamed;

/**
 * The right half of the title background and the footer text the login screen last measured.
 */
public class SettingsKeys {
    static Bitmap2 settings;
    static String labelKey;
}
