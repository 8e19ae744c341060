package unnamed;

/**
 * Character measures of a font.
 */
public final class TaskCharMapper {
    private TaskCharMapper() {
    }

    /** The advance of the character in the font. */
    public static int charWidth(Font2 font, char c) {
        return font.glyphWidths[c & 0xff];
    }
}
