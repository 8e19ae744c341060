/*
 * Computes nested fold regions by walking each line's textual segments in order. A stack of
 * markers pairs each opening token with its closing token. Segments where isLast holds open block
 * regions that a later isTab segment closes, and type-22 segments holding '[' or ']' open and
 * close array regions. Each opening creates a top-level FoldRegion or a child of the current one,
 * and each close moves back to the parent. A region that ends on the line where it began is
 * dropped. Only top-level regions go into the returned list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.swing.text.BadLocationException;

public class BracketFoldParser implements FoldParser {

	// Identity markers telling which kind of opening token is on the stack.
	private static final Object BLOCK_MARKER = new Object();
	private static final Object ARRAY_MARKER = new Object();

	/**
	 * Both bracket checks need the segment type to be 22 as well as the character, so a '[' inside
	 * a segment of another type never opens a region.
	 */
	private static boolean isOpenBracket(TextSegment token) {
		return token.getType() == 22 && token.containsChar('[');
	}

	private static boolean isCloseBracket(TextSegment token) {
		return token.getType() == 22 && token.containsChar(']');
	}

	/**
	 * Pops only when the top matches the given marker. A closer of the wrong kind, or a closer
	 * with an empty stack, leaves the stack untouched and is ignored.
	 */
	private static boolean popIfTop(Stack<Object> stack, Object marker) {
		if (stack.size() > 0 && stack.peek() == marker) {
			stack.pop();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public List<FoldRegion> computeFolds(Document2 document) {
		Stack<Object> stack = new Stack<>();
		List<FoldRegion> folds = new ArrayList<>();
		TextSegment token = null;
		int lineCount = document.getLineCount();
		FoldRegion current = null;

		int line;
		// A BadLocationException on any line stops the scan, and the regions found so far are
		// still returned.
		for (line = 0; line < lineCount; ++line) {
			try {
				// The scan of a line stops at the first segment that is not textual, so later
				// segments on that line are never examined.
				for (token = document.getFirstSegment(line); token != null && token.isTextual(); token = token.getNext()) {
					FoldRegion parent;
					if (token.isLast()) {
						if (current == null) {
							current = new FoldRegion(0, document, token.getOffset());
							folds.add(current);
						} else {
							current = current.createChild(0, token.getOffset());
						}

						stack.push(BLOCK_MARKER);
					} else if (token.isTab() && popIfTop(stack, BLOCK_MARKER)) {
						if (current != null) {
							current.setEndOffset(token.getOffset());
							parent = current.getParent();
							// A single-line region is removed from its parent. When
							// removeFromParent reports false, the region is top-level and was the
							// last entry added to folds, so that entry is removed instead.
							if (current.isOnSingleLine() && !current.removeFromParent()) {
								folds.remove(folds.size() - 1);
							}

							current = parent;
						}
					} else if (isOpenBracket(token)) {
						if (current == null) {
							current = new FoldRegion(0, document, token.getOffset());
							folds.add(current);
						} else {
							current = current.createChild(0, token.getOffset());
						}

						stack.push(ARRAY_MARKER);
					} else if (isCloseBracket(token) && popIfTop(stack, ARRAY_MARKER) && current != null) {
						current.setEndOffset(token.getOffset());
						parent = current.getParent();
						if (current.isOnSingleLine() && !current.removeFromParent()) {
							folds.remove(folds.size() - 1);
						}

						current = parent;
					}
				}
			} catch (BadLocationException e) {
				e.printStackTrace();
				break;
			}
		}

		return folds;
	}
}
