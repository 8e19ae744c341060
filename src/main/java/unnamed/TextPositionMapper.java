/*
 * Declares start- and end-index lookups from a rectangle and a position, each able to throw
 * BadLocationException.
 */
package unnamed;

import java.awt.Rectangle;

import javax.swing.text.BadLocationException;

interface TextPositionMapper {

    int computeStartIndex(Rectangle bounds, int position) throws BadLocationException;

    int computeEndIndex(Rectangle bounds, int position) throws BadLocationException;

}
