package unnamed;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.TabExpander;

/**
 * Helpers of the code editor's views.
 */
final class TextUtil {
    /**
     * Space and tab; other characters, line breaks included, are not whitespace here.
     */
    static boolean isWhitespace(char c) {
        return c == ' ' || c == '\t';
    }

    /**
     * The spaces and tabs that start the line holding the offset.
     */
    static String getLeadingWhitespace(Document document, int offset) throws BadLocationException {
        Element root = document.getDefaultRootElement();
        Element line = root.getElement(root.getElementIndex(offset));
        int start = line.getStartOffset();
        String text = document.getText(start, line.getEndOffset() - 1 - start);
        int end = 0;
        while (end < text.length() && isWhitespace(text.charAt(end))) {
            end++;
        }
        return text.substring(0, end);
    }

    /**
     * The color of the line drawn under a folded line. The editor has no gutter to take it from,
     * so it is gray.
     */
    static Color getLineColor(Document2 host) {
        return Color.gray;
    }

    /**
     * The width of a line's textual segments laid out from x = 0, tabs expanded by the expander.
     */
    static float measureSegment(TextSegment line, Document2 host, TabExpander expander) {
        float width = 0;
        for (TextSegment segment = line; segment != null && segment.isTextual(); segment = segment.getNext()) {
            width += segment.getWidth(host, expander, width);
        }
        return width;
    }
}
