/*
 * Splits one line of the editor's text into a linked chain of typed tokens each time getSegment is
 * called, keeping no token state between calls. To learn whether the line begins inside a
 * slash-star comment, getSegment rescans all text before the line with endsInComment. That scan
 * skips line comments and quoted text, so a slash-star inside them does not count. The line is
 * then read left to right: each branch picks a token type from the first characters and advances
 * an end index. The tokens are SegmentView objects over the line's characters, and a type 0 token
 * ends the chain.
 */
package unnamed;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

/**
 * The code editor's document: text in a gap buffer whose lines are split into tokens on request.
 * Tokens: whitespace, identifiers, numbers, strings, separators, operators, and comments, both
 * to the end of the line and between slash-star and star-slash (across lines too).
 */
public class TextDocument extends GapTextDocument {
    private static final int COMMENT_EOL = 1;
    private static final int COMMENT_MULTILINE = 2;
    private static final int LITERAL_NUMBER = 10;
    private static final int LITERAL_STRING = 13;
    private static final int IDENTIFIER = 20;
    private static final int WHITESPACE = 21;
    private static final int SEPARATOR = 22;
    private static final int OPERATOR = 23;

    /**
     * The first token of the line; its chain ends with a token of type 0.
     */
    public TextSegment getSegment(int lineIndex) {
        Element line = getDefaultRootElement().getElement(lineIndex);
        int start = line.getStartOffset();
        // getEndOffset counts the line break, so one is taken off; the min keeps end within the
        // document length.
        int end = Math.min(line.getEndOffset() - 1, getLength());
        char[] text;
        boolean inComment;
        try {
            text = getText(start, end - start).toCharArray();
            // The whole text before the line is scanned again on every call, so the cost grows
            // with the line's offset.
            inComment = endsInComment(getText(0, start));
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
        // Returned only for an empty line: a lone type 0 token whose end of -1 means it covers no
        // characters.
        SegmentView first = new SegmentView(text, 0, -1, start, 0);
        SegmentView last = null;
        int i = 0;
        while (i < text.length) {
            int type;
            int j = i + 1;
            char c = text[i];
            if (inComment || (c == '/' && j < text.length && text[j] == '*')) {
                type = COMMENT_MULTILINE;
                // A comment carried in from an earlier line starts at i, with no opening pair to
                // skip.
                j = inComment ? i : i + 2;
                while (j < text.length && !(text[j] == '*' && j + 1 < text.length && text[j + 1] == '/')) {
                    j++;
                }
                inComment = j >= text.length;
                j = Math.min(j + 2, text.length);
            } else if (c == '/' && j < text.length && text[j] == '/') {
                type = COMMENT_EOL;
                j = text.length;
            } else if (c == ' ' || c == '\t') {
                type = WHITESPACE;
                while (j < text.length && (text[j] == ' ' || text[j] == '\t')) {
                    j++;
                }
            } else if (Character.isJavaIdentifierStart(c)) {
                type = IDENTIFIER;
                while (j < text.length && Character.isJavaIdentifierPart(text[j])) {
                    j++;
                }
            } else if (Character.isDigit(c)) {
                type = LITERAL_NUMBER;
                // Letters and dots are taken too, so 0x1F or 3.5f is one number token.
                while (j < text.length && (Character.isLetterOrDigit(text[j]) || text[j] == '.')) {
                    j++;
                }
            } else if (c == '"' || c == '\'') {
                type = LITERAL_STRING;
                while (j < text.length && text[j] != c) {
                    // A backslash skips the next character, so an escaped quote does not end the
                    // string. j may pass the end here; the min caps it.
                    j += text[j] == '\\' ? 2 : 1;
                }
                j = Math.min(j + 1, text.length);
            } else if ("{}[]();,.".indexOf(c) >= 0) {
                type = SEPARATOR;
            } else {
                type = OPERATOR;
            }
            // SegmentView takes an inclusive end index, hence j - 1.
            SegmentView token = new SegmentView(text, i, j - 1, start + i, type);
            if (last == null) {
                first = token;
            } else {
                last.setNext(token);
            }
            last = token;
            i = j;
        }
        if (last != null) {
            // The terminator sits just past the line, with end one below its start so it covers no
            // characters.
            last.setNext(new SegmentView(text, text.length, text.length - 1, start + text.length, 0));
        }
        return first;
    }

    /**
     * Called when the caret rests. Occurrence marking is not offered and tokens are made on
     * request, so nothing is kept that needs refreshing.
     */
    public void updateMatches() {
    }

    /**
     * Whether the text leaves a slash-star comment open.
     */
    private static boolean endsInComment(String text) {
        int length = text.length();
        boolean inComment = false;
        int i = 0;
        while (i < length) {
            char c = text.charAt(i);
            char next = i + 1 < length ? text.charAt(i + 1) : 0;
            if (inComment) {
                if (c == '*' && next == '/') {
                    inComment = false;
                    i += 2;
                } else {
                    i++;
                }
            } else if (c == '/' && next == '*') {
                inComment = true;
                i += 2;
            } else if (c == '/' && next == '/') {
                // Stops at the line break, which the next round reads as ordinary text.
                while (i < length && text.charAt(i) != '\n') {
                    i++;
                }
            } else if (c == '"' || c == '\'') {
                i++;
                while (i < length && text.charAt(i) != c && text.charAt(i) != '\n') {
                    // Escapes are not skipped across a line break, so an unclosed quote ends with
                    // its line and cannot hide a later slash-star.
                    i += text.charAt(i) == '\\' && i + 1 < length && text.charAt(i + 1) != '\n' ? 2 : 1;
                }
                if (i < length && text.charAt(i) == c) {
                    i++;
                }
            } else {
                i++;
            }
        }
        return inComment;
    }
}
