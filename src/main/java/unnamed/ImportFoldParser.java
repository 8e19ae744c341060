/*
 * Walks a Document2 line by line over its TextSegment chains and builds nested FoldRegion objects
 * in one pass. Segments accepted by isFoldStart open a fold, as a child of the innermost open fold
 * if there is one. Segments accepted by isFoldEnd close that fold and make its parent current
 * again. With comment folding on, segments for which isEmptyText is true open and close comment
 * folds. With import folding on, lines matched by the import pattern are gathered into a run that
 * becomes one fold when a later comment or fold-start segment arrives.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;

/**
 * Computes fold regions for blocks, multi-line comments and, optionally, import statements.
 */
public class ImportFoldParser implements FoldParser {

    /**
     * Read through isFoldComments, so comment folding is chosen per instance; the no-argument
     * constructor turns it on.
     */
    private boolean foldComments;
    private final boolean foldImports;

    /**
     * Pattern handed to matchesAt to recognise segments that begin or continue an import run.
     */
    private static final char[] importChars = "import".toCharArray();

    /**
     * A segment ending with these chars closes a pending multi-line comment fold; a comment
     * segment that already ends with them never opens one.
     */
    protected static final char[] commentEnd = "*/".toCharArray();


    /**
     * Creates a new ImportFoldParser that folds comments and does not fold imports.
     */
    public ImportFoldParser() {
        this(true, false);
    }

    /**
     * Creates a new ImportFoldParser.
     *
     * @param foldComments Whether to fold multi-line comments.
     * @param foldImports  Whether to fold import statements.
     */
    public ImportFoldParser(boolean foldComments, boolean foldImports) {
        this.foldComments = foldComments;
        this.foldImports = foldImports;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public List<FoldRegion> computeFolds(Document2 ti) {

        // Holds only top-level regions; nested regions are reached through their parents via
        // createChild.
        List<FoldRegion> folds = new ArrayList<>();
        // Innermost open fold, or null at top level; while it is non-null, every new block,
        // comment or import fold becomes its child.
        FoldRegion fold = null;
        int lineCount = ti.getLineCount();

        // State info on the import statements in the file.
        int importStartLine = -1;
        int importEndLine = -1;

        // The last closed fold and the line it ended on.
        int lastFoldEndLine = -1;
        // Lets a fold that starts on the same line where the last multi-line fold ended continue
        // that fold instead of opening a sibling.
        FoldRegion lastFold = null;

        // True from a segment that opens a multi-line comment until one ending with commentEnd;
        // commentStartOffset holds the start meanwhile.
        boolean definiteMultiLineFold = false;

        int importStartOffs = -1;
        int importEndOffs = -1;
        int commentStartOffset = 0;

        try {

            for (int line = 0; line < lineCount; line++) {

                TextSegment seg = ti.getFirstSegment(line);
                // Only textual segments are examined; a line's walk stops at the first non-textual
                // segment or the end of its chain.
                while (seg != null && seg.isTextual()) {

                    if (isFoldComments() && seg.isEmptyText()) {

                        if (foldImports) {
                            // Some imports are still waiting to finish ...
                            if (importStartLine > -1) {
                                if (importEndLine > importStartLine) {
                                    FoldRegion importFold;
                                    if (fold == null) {
                                        importFold = new FoldRegion(2, ti, importStartOffs);
                                        folds.add(importFold);
                                    } else {
                                        importFold = fold.createChild(2, importStartOffs);
                                    }
                                    importFold.setEndOffset(importEndOffs);
                                }
                                // Cleared whether or not a fold was made, so the next matching
                                // segment starts a fresh run.
                                importStartLine = -1;
                                importEndLine = -1;
                                importStartOffs = -1;
                                importEndOffs = -1;
                            }
                        }

                        if (definiteMultiLineFold) {
                            // Close the open comment fold at the comment's end.
                            if (seg.endsWithChars(commentEnd)) {
                                int end = seg.getEndOffset() - 1;
                                if (fold == null) {
                                    fold = new FoldRegion(1, ti,
                                            commentStartOffset);
                                    fold.setEndOffset(end);
                                    folds.add(fold);
                                    // Back to top level, since this comment fold was never made
                                    // the open fold.
                                    fold = null;
                                } else {
                                    FoldRegion commentFold = fold.createChild(1,
                                            commentStartOffset);
                                    commentFold.setEndOffset(end);
                                    // The comment fold is a leaf, so control returns to the
                                    // enclosing fold and later segments nest as before the
                                    // comment.
                                    fold = commentFold.getParent();
                                }
                                commentStartOffset = 0;
                                definiteMultiLineFold = false;
                            }
                        }

                        // See if the comment block begins on this line
                        // but ends on a later one.
                        else if (seg.getType() != 1 && !(seg.endsWithChars(commentEnd))) {
                            // Reached only while no multi-line comment is pending; segments inside
                            // an open comment are ignored until one ends with commentEnd.
                            commentStartOffset = seg.getOffset();
                            definiteMultiLineFold = true;
                        }

                    } else if (isFoldStart(seg)) {

                        // A pending import run is flushed before the new fold opens, so it nests
                        // under the current fold rather than the new one.
                        if (foldImports) {
                            // Some imports are still waiting to finish ...
                            if (importStartLine > -1) {
                                if (importEndLine > importStartLine) {
                                    FoldRegion importFold;
                                    if (fold == null) {
                                        importFold = new FoldRegion(2, ti, importStartOffs);
                                        folds.add(importFold);
                                    } else {
                                        importFold = fold.createChild(2, importStartOffs);
                                    }
                                    importFold.setEndOffset(importEndOffs);
                                }
                                importStartLine = -1;
                                importEndLine = -1;
                                importStartOffs = -1;
                                importEndOffs = -1;
                            }
                        }

                        // A fold opening on the line where the last fold
                        // closed continues that fold.
                        if (lastFold != null && line == lastFoldEndLine) {
                            // The reopened fold becomes current again and its end offset is
                            // overwritten when its next end segment arrives.
                            fold = lastFold;
                            lastFoldEndLine = -1;
                            lastFold = null;
                        } else if (fold == null) {
                            fold = new FoldRegion(0, ti,
                                    seg.getOffset());
                            folds.add(fold);
                        } else {
                            fold = fold.createChild(0,
                                    seg.getOffset());
                        }

                    } else if (isFoldEnd(seg)) {

                        if (fold != null) {
                            // The end segment's own offset becomes the innermost fold's end before
                            // control moves to its parent.
                            fold.setEndOffset(seg.getOffset());
                            FoldRegion oldFold = fold;
                            fold = fold.getParent();
                            if (oldFold.isOnSingleLine()) {
                                // A false result is treated as the fold having no parent, and the
                                // last top-level entry is removed in its place.
                                if (!oldFold.removeFromParent()) {
                                    folds.remove(folds.size() - 1);
                                }
                                // A dropped single-line fold is not remembered, so lastFold and
                                // lastFoldEndLine keep their earlier values.
                                oldFold = lastFold;
                            }
                            else {
                                lastFoldEndLine = line;
                            }
                            lastFold = oldFold;
                        }

                    } else if (foldImports) {
                        // A match starts a run with its offset as both start and end, or extends
                        // the run's end line; the end offset moves only when a later empty segment
                        // containing ';' appears.
                        if (seg.matchesAt(6, importChars)) {
                            if (importStartLine == -1) {
                                importStartOffs = seg.getOffset();
                                importEndOffs = seg.getOffset();
                                importStartLine = importEndLine = line;
                            } else {
                                importEndLine = line;
                            }
                        } else if (importStartLine > -1 && seg.isEmptySegment() && seg.containsChar(';')) {
                            importEndOffs = seg.getOffset();
                        }
                    }

                    seg = seg.getNext();
                }
            }

        } catch (BadLocationException ble) {
            // Parsing stops at the first bad location, and the folds found so far are still
            // returned.
            ble.printStackTrace();
        }

        return folds;
    }


    public boolean isFoldComments() {
        return this.foldComments;
    }


    /**
     * Public and non-final, so a subclass can choose which segments open a fold; here a segment
     * opens one when isLast is true.
     */
    public boolean isFoldStart(TextSegment t) {
        return t.isLast();
    }


    /**
     * Overridable in the same way; here a segment closes the innermost fold when isTab is true.
     */
    public boolean isFoldEnd(TextSegment t) {
        return t.isTab();
    }


}
