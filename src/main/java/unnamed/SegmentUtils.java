package unnamed;

/**
 * Tests on a line's chain of text segments.
 */
final class SegmentUtils {
    /**
     * True when every textual segment of the line is whitespace, so also for an empty line.
     */
    static boolean isBlank(TextSegment line) {
        for (TextSegment segment = line; segment != null && segment.isTextual(); segment = segment.getNext()) {
            if (!segment.isWhitespace()) {
                return false;
            }
        }
        return true;
    }
}
