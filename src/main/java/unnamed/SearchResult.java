package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.Position;

/**
 * What inserting a code template does to the document: the text to insert, where the caret may
 * move, the spans of its placeholders, the copies of placeholder values, the first selection and
 * where the caret goes at the end.
 */
public class SearchResult {
    private int minOffset;
    private Position maxPosition;
    private int selectionStart;
    private int selectionEnd;
    private int endOffset;
    private String text;
    private final List<int[]> spans = new ArrayList<>();
    private final List<Match> matches = new ArrayList<>();

    private static final class Match {
        final String name;
        final int start;
        final int end;

        Match(String name, int start, int end) {
            this.name = name;
            this.start = start;
            this.end = end;
        }
    }

    public void setAnchor(int minOffset, Position maxPosition) {
        this.minOffset = minOffset;
        this.maxPosition = maxPosition;
    }

    public void addSpan(int start, int end) {
        spans.add(new int[]{start, end});
    }

    public void addMatch(String name, int start, int end) {
        matches.add(new Match(name, start, end));
    }

    public void setRange(int selectionStart, int selectionEnd) {
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
    }

    public void setAnchorOverride(int endOffset) {
        this.endOffset = endOffset;
    }

    public void setText(String text) {
        this.text = text;
    }
}
