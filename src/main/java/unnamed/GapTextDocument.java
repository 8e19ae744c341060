/*
 * Gives a plain Swing text document a charAt that reads one character straight from its gap-buffer
 * storage, mapping logical offsets around the gap.
 */
package unnamed;

import javax.swing.text.BadLocationException;
import javax.swing.text.GapContent;
import javax.swing.text.PlainDocument;

public class GapTextDocument extends PlainDocument {
    public GapTextDocument() {
        super(new GapTextContent());
    }

    public char charAt(int offset) throws BadLocationException {
        return ((GapTextContent)getContent()).charAtOffset(offset);
    }

    private static class GapTextContent extends GapContent {
        public char charAtOffset(int offset) throws BadLocationException {
            if (offset < 0 || offset >= length()) {
                throw new BadLocationException("Invalid offset", offset);
            }

            int gapStart = getGapStart();
            char[] array = (char[]) getArray();
            if (offset < gapStart) {
                return array[offset];
            }
            else {
                // Offsets at or past the gap skip over it: with the gap from 3 to 7, offset 4
                // reads array[8].
                return array[offset + getGapEnd() - gapStart];
            }
        }
    }
}
