/*
 * Marks a fold start where the segment matches '(' and a fold end where it matches ')', both
 * tested through matchesCharAt with 22.
 */
package unnamed;

public class ParenthesisRule extends ImportFoldParser {

    @Override
    public boolean isFoldStart(TextSegment segment) {
        return segment.matchesCharAt(22, '(');
    }

    @Override
    public boolean isFoldEnd(TextSegment segment) {
        return segment.matchesCharAt(22, ')');
    }

}
