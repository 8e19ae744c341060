/*
 * Declares a run of document text that links to the following run through getNext. It exposes
 * characters, offsets, type and flags, plus measuring methods that take a Document2, a Swing
 * TabExpander and an x position. IndentFoldParser walks a line from its first segment, following
 * getNext while isTextual holds, and reads getText, length, getOffset and containsChar along the
 * way.
 */
package unnamed;

import java.awt.Rectangle;

import javax.swing.text.TabExpander;

public interface TextSegment {
   TextSegment getNext();

   boolean isEmptySegment();

   float getWidth(Document2 document, TabExpander expander, float x);

   char charAt(int index);

   float getWidthAt(int index, Document2 document, TabExpander expander, float x);

   char[] toCharArray();

   boolean isTextual();

   int getOffsetForX(Document2 document, TabExpander expander, float start, float x);

   int getEndOffset();

   int getOffset();

   int getType();

   Rectangle getBoundsAt(Document2 document, TabExpander expander, int start, int end, Rectangle bounds);

   boolean isTab();

   boolean isWhitespace();

   boolean startsWithChars(char[] chars);

   boolean matchesCharAt(int index, char c);

   boolean endsWithChars(char[] chars);

   int length();

   int getStartIndex();

   StringBuilder appendTo(StringBuilder builder, Document2 document, boolean first, boolean second);

   String getText();

   boolean containsChar(char c);

   boolean matchesAt(int index, char[] chars);

   boolean isLast();

   boolean isFirst();

   boolean isSpace();

   boolean isOffsetValid(int offset);

   boolean isEmptyText();

   int getFlags();
}
