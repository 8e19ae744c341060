/*
 * Builds an Android TextClassification.Request.Builder for the character range startIndex to
 * endIndex of the given text.
 */
package unnamed;

import android.view.textclassifier.TextClassification;

public final class TextClassifierRequestFactory {
    public static TextClassification.Request.Builder newRequestBuilder(CharSequence charSequence, int startIndex, int endIndex) {
        return new TextClassification.Request.Builder(charSequence, startIndex, endIndex);
    }
}
