/*
 * Builds an Android grapheme-cluster segment finder over text, measured with paint.
 */
package unnamed;

import android.text.GraphemeClusterSegmentFinder;
import android.text.TextPaint;

public final class SegmenterFactory {
    public static GraphemeClusterSegmentFinder createSegmenter(CharSequence text, TextPaint paint) {
        return new GraphemeClusterSegmentFinder(text, paint);
    }
}
