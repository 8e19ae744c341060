/*
 * Names five cursor shapes: lines, an underline, and plain or bordered blocks.
 */
package unnamed;

public enum CursorStyle {

    VERTICAL_LINE_STYLE,

    UNDERLINE_STYLE,

    BLOCK_STYLE,

    BLOCK_BORDER_STYLE,

    THICK_VERTICAL_LINE_STYLE
}
