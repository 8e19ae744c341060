package unnamed;

/**
 * Text helpers of the login screen and the script text ops: drawing, measuring and wrapping with
 * a font, and making typed or received text safe to show.
 */
public class ConfigStore {
    /**
     * Line buffer the wrap measure fills.
     */
    static final String[] DEFAULTS = new String[500];

    static void drawCentered(Font2 font, String text, int x, int y, int color, int shadow) {
        Font2.drawCentered(font, text, x, y, color, shadow);
    }

    /**
     * How many lines the text takes when wrapped to widths.
     */
    static int lookup(Font2 font, String text, int[] widths, String[] lines) {
        return Font2.wrapLines(font, text, widths, lines);
    }

    /**
     * Width of the widest line of the text wrapped to width.
     */
    static int readOption(Font2 font, String text, int width) {
        return Font2.maxLineWidth(font, text, width);
    }

    /**
     * Typed text shown as it is: the markup brackets become their escape tags.
     */
    static String formatText(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int index = 0; index < text.length(); ++index) {
            char c = text.charAt(index);
            if (c == '<') {
                out.append("<lt>");
            } else if (c == '>') {
                out.append("<gt>");
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * A received chat message with the first letter of each sentence in upper case and the rest
     * as sent; markup in angle brackets is left alone.
     */
    static String formatMessage(String text) {
        StringBuilder out = new StringBuilder(text.length());
        boolean sentenceStart = true;
        boolean inTag = false;
        for (int index = 0; index < text.length(); ++index) {
            char c = text.charAt(index);
            if (inTag) {
                inTag = c != '>';
            } else if (c == '<') {
                inTag = true;
            } else if (Character.isLetter(c)) {
                if (sentenceStart) {
                    c = Character.toUpperCase(c);
                    sentenceStart = false;
                }
            } else if (c == '.' || c == '!' || c == '?') {
                sentenceStart = true;
            }
            out.append(c);
        }
        return out.toString();
    }

    /**
     * The text with its first letter in upper case.
     */
    static String getOption(String text) {
        if (text.isEmpty()) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
