package unnamed;

/**
 * Texts of the login screen's boxes, buttons and prompts. Their words come with the client's
 * data (like the string tables the client holds hidden); none is written here, so each starts
 * empty and the screen lays out without it.
 */
public class Labels {
    static final String DEFAULT_TEXT = "";

    static String acknowledgeButtonText = "";
    static String activateButtonText = "";
    static String active = "";
    static String activeStatusText = "";
    static String alertHighlight = "";
    static String alertLine1 = "";
    static String alertLine2 = "";
    static String alertLine3 = "";
    static String alertLine4 = "";
    static String alertTitle = "";
    static String backButtonText = "";
    static String cancelButtonText = "";
    static String checkboxLine1 = "";
    static String checkboxLine2 = "";
    static String choiceLeftText = "";
    static String choiceLine1 = "";
    static String choiceLine2 = "";
    static String choiceLine3 = "";
    static String choiceLine4 = "";
    static String choiceRightText = "";
    static String confirmButtonText = "";
    static String connectingLine1 = "";
    static String connectingLine2 = "";
    static String connectingLine3 = "";
    static String emptyPasswordLine1 = "";
    static String emptyPasswordLine2 = "";
    static String emptyPasswordLine3 = "";
    static String emptyUsernameLine1 = "";
    static String emptyUsernameLine2 = "";
    static String emptyUsernameLine3 = "";
    static String entryButtonText = "";
    static String entryLabel = "";
    static String entryTitle = "";
    static String fallbackButtonText = "";
    static String fallbackLine1 = "";
    static String fallbackLine2 = "";
    static String fallbackTitle = "";
    static String firstFieldLabel = "";
    static String firstIconLabel = "";
    static String firstModeLine1 = "";
    static String firstModeLine2 = "";
    static String firstModeLine3 = "";
    static String footerAltText = "";
    static String footerSecondaryText = "";
    static String footerText = "";
    static String inactiveStatusText = "";
    static String infoLine1 = "";
    static String infoLine2 = "";
    static String inputLabel = "";
    static String inputTitle = "";
    static String leftOptionText = "";
    static String loadingText = "";
    static String lowerButtonText = "";
    static String menuTitle = "";
    static String messageHighlight = "";
    static String messageLine1 = "";
    static String messageLine2 = "";
    static String messageLine3 = "";
    static String messageLine4 = "";
    static String messageTitle = "";
    static String modeButtonText = "";
    static String modeOneButtonText = "";
    static String noticeButtonText = "";
    static String noticeLine1 = "";
    static String noticeLine2 = "";
    static String noticeTitle = "";
    static String primaryButtonText = "";
    static String proceedButtonText = "";
    static String promptLine1 = "";
    static String promptLine2 = "";
    static String promptTitle = "";
    static String rightOptionText = "";
    static String secondFieldLabel = "";
    static String secondIconLabel = "";
    static String secondModeLine1 = "";
    static String secondModeLine2 = "";
    static String secondModeLine3 = "";
    static String thirdModeLine1 = "";
    static String thirdModeLine2 = "";
    static String thirdModeLine3 = "";
    static String upperButtonText = "";
    static String worldLabel = "";

    /**
     * Sets how far wall decorations of this tile stand off the wall (the wall's height level plus one).
     */
    static void placeLabel(Camera sender, int plane, int x, int y, int level) {
        sender.setLevelShift(plane, x, y, level);
    }

    /**
     * Hook point for a component operation chosen from the menu; its listeners are run by the
     * interface code, not here.
     */
    static void select(int op, int componentId, int childIndex, int itemId, String target, int guard) {
    }
}
