package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Position;

/**
 * A foldable region of the editor's text. Its ends are document positions, so they move with
 * edits. Regions nest: a fold parser opens a child inside an open region and ends it later; a
 * region without an end reaches to the end of the document.
 */
public class FoldRegion {
    private final int type;
    private final Document2 textArea;
    private final Position startPosition;
    private Position endPosition;
    private FoldRegion parent;
    private final List<FoldRegion> children = new ArrayList<>();
    /** Collapsing is not offered, so a region is never folded. */
    private boolean folded;

    public FoldRegion(int type, Document2 textArea, int startOffset) {
        this.type = type;
        this.textArea = textArea;
        this.startPosition = position(textArea, startOffset);
    }

    /**
     * A position of the text area's document; an offset outside the document is refused.
     */
    private static Position position(Document2 textArea, int offset) {
        try {
            return textArea.getDocument().createPosition(offset);
        } catch (BadLocationException e) {
            throw new IllegalArgumentException("Offset outside the document: " + offset, e);
        }
    }

    public FoldRegion createChild(int type, int startOffset) {
        FoldRegion child = new FoldRegion(type, textArea, startOffset);
        child.parent = this;
        children.add(child);
        return child;
    }

    public FoldRegion getParent() {
        return parent;
    }

    public void setEndOffset(int endOffset) {
        endPosition = position(textArea, endOffset);
    }

    /**
     * Detaches the region from its parent. False for a top-level region, which stays where it is.
     */
    public boolean removeFromParent() {
        if (parent == null) {
            return false;
        }
        parent.children.remove(this);
        parent = null;
        return true;
    }

    public boolean isOnSingleLine() {
        return getStartLine() == getEndLine();
    }

    public boolean isFolded() {
        return folded;
    }

    /**
     * The number of lines after the first that the region covers, the lines a fold would hide.
     */
    public int getSkip() {
        return getEndLine() - getStartLine();
    }

    private int getStartLine() {
        return lineOf(startPosition.getOffset());
    }

    private int getEndLine() {
        return lineOf(endPosition == null ? textArea.getDocument().getLength() : endPosition.getOffset());
    }

    private int lineOf(int offset) {
        Element root = textArea.getDocument().getDefaultRootElement();
        return root.getElementIndex(offset);
    }
}
