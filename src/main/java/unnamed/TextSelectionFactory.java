/*
 * Creates a TextSelection request builder for the given text and the range from start to end
 * within it.
 */
package unnamed;

import android.view.textclassifier.TextSelection;

public final class TextSelectionFactory
{
    public static TextSelection.Request.Builder newRequestBuilder(final CharSequence text, final int start, final int end) {
        return new TextSelection.Request.Builder(text, start, end);
    }
}
