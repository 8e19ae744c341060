/*
 * Builds fold regions from line indentation. For each line it measures the indent from leading
 * blank segments, closes every open fold at least that deep, and opens a new fold at the line
 * start. A stack of indents runs parallel to the open folds, which are linked through getParent.
 * The returned list holds top-level folds only; nested folds hang off their parents through
 * createChild.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.swing.text.BadLocationException;

public class IndentFoldParser implements FoldParser {
   private static boolean isBlankSegment(TextSegment segment) {
      return segment.getText().trim().isEmpty();
   }

   /**
    * When removeFromParent reports false, the fold is treated as the top-level entry added last
    * and is dropped from the list.
    */
   private static void removeLastFoldIfClosed(FoldRegion fold, List<FoldRegion> folds) {
      if (!fold.removeFromParent()) {
         folds.remove(folds.size() - 1);
      }

   }

   @Override
   public List<FoldRegion> computeFolds(Document2 document) {
      List<FoldRegion> folds = new ArrayList<>();
      Stack indents = new Stack();
      int lineCount = document.getLineCount();
      FoldRegion current = null;
      int lastOffset = 0;

      int line;
      for(line = 0; line < lineCount; ++line) {
         TextSegment segment;
         try {
            segment = document.getFirstSegment(line);
         } catch (BadLocationException e) {
            e.printStackTrace();
            break;
         }

         int lineOffset = segment.getOffset();
         int indent = 0;
         TextSegment token = segment;

         while(token != null && token.isTextual() && isBlankSegment(token)) {
            indent += token.length();
            token = token.getNext();
         }

         // A leading '-' counts as one more level of indentation
         if (token != null && token.isTextual() && token.containsChar('-')) {
            ++indent;
            token = token.getNext();
         }

         // A sibling at the same indent closes the previous fold. With indents 0, 4, 4, 0, line
         // two opens B under A. Line three closes B (dropped, as it spans one line) and opens C.
         // Line four closes C and A.
         while(!indents.empty() && (Integer)indents.peek() >= indent && current != null) {
            current.setEndOffset(lastOffset);
            FoldRegion parent = current.getParent();
            if (current.isOnSingleLine()) {
               removeLastFoldIfClosed(current, folds);
            }

            indents.pop();
            current = parent;
         }

         // lastOffset ends as the start offset of the line's last textual segment, or the line
         // start, and becomes the end offset of folds closed by the next line.
         for(lastOffset = lineOffset; token != null && token.isTextual(); token = token.getNext()) {
            lastOffset = token.getOffset();
         }

         if (current == null) {
            current = new FoldRegion(0, document, segment.getOffset());
            folds.add(current);
         } else {
            current = current.createChild(0, segment.getOffset());
         }

         indents.push(indent);
      }

      return folds;
   }
}
