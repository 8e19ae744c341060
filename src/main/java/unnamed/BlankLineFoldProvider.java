/*
 * Builds fold regions for a document, one for each run of consecutive non-blank lines that spans
 * more than one line.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;

public class BlankLineFoldProvider implements FoldParser
{
    @Override
    public List<FoldRegion> computeFolds(final Document2 doc)
    {
        List<FoldRegion> newRegions = new ArrayList<>();

        int numLines = doc.getLineCount();

        // Holds the region opened at the first non-blank line of the current run. It is null
        // between runs.
        FoldRegion currentFoldRegion = null;
        int lineNum;

        for (lineNum = 0;lineNum < numLines;lineNum++) {
            try {
                TextSegment segment = doc.getFirstSegment(lineNum);
                if (!SegmentUtils.isBlank(segment)) {
                    if (currentFoldRegion == null) {
                        currentFoldRegion = new FoldRegion(0, doc, segment.getOffset());
                        newRegions.add(currentFoldRegion);
                    }
                } else if (currentFoldRegion != null) {
                    currentFoldRegion.setEndOffset(doc.getLineStartOffset(lineNum) - 1);

                    // A run that ends on the same line it started is removed, so one-line folds
                    // are never returned.
                    if (currentFoldRegion.isOnSingleLine()) {
                        newRegions.remove(newRegions.size() - 1);
                    }

                    currentFoldRegion = null;
                }
            }
            catch (BadLocationException e) {
                // Stops scanning and returns the regions found so far.
                e.printStackTrace();
                break;
            }
        }

        return newRegions;
    }
}
