package unnamed;

/**
 * The login name field's text.
 */
public class Localizer {
    /**
     * The name typed into the login box.
     */
    static String getLocalizedText(int guard) {
        return ScriptParams.username;
    }
}
