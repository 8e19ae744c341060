package unnamed;

/**
 * State of the login screen: where its panel sits, which of its menus is shown, its message lines,
 * the username and password typed, and the choices of its sub-screens. Int fields keep the
 * stored-times-a-constant form their readers use.
 */
public class ScriptParams {
    /**
     * Left edge of the login panel; read times -626679729.
     */
    static int panelX;
    /**
     * Left edge of the title background; read times 525563807.
     */
    static int panelY;
    /**
     * The menu shown on the login panel; read times -505219877.
     */
    static int menuState;
    /**
     * The three message lines of the login box, and the line of the sub-screens.
     */
    static String labelA = "";
    static String labelB = "";
    static String labelC = "";
    static String labelD = "";
    static String titleText = "";
    static String username = "";
    private static String password = "";
    /**
     * Width of the filled part of the loading bar; read times -567759153.
     */
    static int barWidth;
    /**
     * Which of the two login fields has focus; read times 1082294697.
     */
    static int sideIndex;
    static int optionIndex;
    static int modeIndex;
    /**
     * The selected slot of the eight-slot entry; read times -1358849515.
     */
    static int comparator;
    static String[] slotNames = new String[8];
    static String entryList = "";
    static String cachedText;
    static String pendingText = "";
    static int resultCode;
    static boolean showLoading;
    static boolean useAltSprite;
    static String idA;
    static String idB;
    /**
     * A character set and the file lists the loader checks; their contents come with the client's
     * data and start empty.
     */
    static String de = "";
    static String[] requiredNames = new String[0];
    static String[] builtinNames = new String[0];
    static String[] optionalNames = new String[0];

    /**
     * The password as typed; the screen shows it masked.
     */
    static String getPlayerName() {
        return password;
    }

    static String getPassword() {
        return password;
    }

    static void setText(String text) {
        password = text == null ? "" : text;
    }
}
