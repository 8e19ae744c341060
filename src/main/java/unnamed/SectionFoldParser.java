package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.swing.text.BadLocationException;

public class SectionFoldParser implements FoldParser {
    private static final char[] functionKeyword = "Function".toCharArray();
    private static final char[] functionEndKeyword = "FunctionEnd".toCharArray();
    private static final char[] sectionKeyword = "Section".toCharArray();
    private static final char[] sectionEndKeyword = "SectionEnd".toCharArray();
    protected static final char[] commentClose = "*/".toCharArray();

    // True when the segment is the end keyword expected by the innermost open block.
    private static boolean matchesTop(char[] chars, TextSegment segment, Stack<char[]> stack) {
        // Identity comparison works because the pushed arrays are these same static instances; an
        // equal copy would not match.
        return segment.matchesAt(6, chars) && !stack.isEmpty() && chars == stack.peek();
    }

    @Override
    public List<FoldRegion> computeFolds(Document2 document) {
        List<FoldRegion> list = new ArrayList<>();
        int lineCount = document.getLineCount();
        Stack<char[]> stack = new Stack<>();

        FoldRegion current = null;
        int line = 0;
        boolean inComment = false;
        int commentStart = 0;

        while (line < lineCount) {
            try {
                TextSegment segment = document.getFirstSegment(line);

                while(segment != null && segment.isTextual()) {
                    int endOffset;

                    if(segment.isEmptyText()) {
                        if (inComment) {
                            if (segment.endsWithChars(commentClose)) {
                                // The region ends one character before the segment end.
                                endOffset = segment.getEndOffset() - 1;

                                if (current == null) {
                                    FoldRegion region = new FoldRegion(1, document, commentStart);
                                    region.setEndOffset(endOffset);
                                    list.add(region);
                                    current = null;
                                } else {
                                    FoldRegion region = current.createChild(1, commentStart);
                                    region.setEndOffset(endOffset);
                                    current = region.getParent();
                                }

                                inComment = false;
                                commentStart = 0;
                            }
                        } else if (segment.getType() != 1 && !segment.endsWithChars(commentClose)) {
                            commentStart = segment.getOffset();
                            inComment = true;
                        }
                    } else if(segment.matchesAt(6, sectionKeyword)) {
                        if (current == null) {
                            current = new FoldRegion(0, document, segment.getOffset());
                            list.add(current);
                        } else {
                            current = current.createChild(0, segment.getOffset());
                        }
                        // Pushing the end keyword ties this region to SectionEnd; a FunctionEnd
                        // met while it is innermost is ignored.
                        stack.push(sectionEndKeyword);
                    } else if(segment.matchesAt(6, functionKeyword)) {
                        if (current == null) {
                            current = new FoldRegion(0, document, segment.getOffset());
                            list.add(current);
                        } else {
                            current = current.createChild(0, segment.getOffset());
                        }
                        stack.push(functionEndKeyword);
                    } else if((matchesTop(sectionEndKeyword, segment, stack) || matchesTop(functionEndKeyword, segment, stack)) && current != null) {
                        // setEndOffset runs only here, so a block that is never closed keeps no end.
                        current.setEndOffset(segment.getOffset());
                        FoldRegion parent = current.getParent();
                        stack.pop();
                        // While current is set, every new region is added as a child and never to
                        // the list, so the last list entry is current itself when removeFromParent
                        // returns false.
                        if(current.isOnSingleLine() && !current.removeFromParent()) {
                            list.remove(list.size() - 1);
                        }
                        // Stepping back to the parent lets the next end keyword close the
                        // enclosing block.
                        current = parent;
                    }

                    segment = segment.getNext();
                }

                line++;
            } catch (BadLocationException e) {
                e.printStackTrace();
                // Lines after the failing one are not scanned.
                break;
            }
        }
        return list;
    }
}
