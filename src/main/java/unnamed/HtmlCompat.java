/*
 * Converts an HTML string to a Spanned with flags, calling Html.fromHtml through a nested class
 * marked as requiring API 24.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.RequiresApi;

@SuppressLint("InlinedApi")
public final class HtmlCompat {
    public static Spanned fromHtml(String html, int flags) {
        return HtmlApi24.fromHtml(html, flags);
    }

    @RequiresApi(24)
    static class HtmlApi24 {
        static Spanned fromHtml(String html, int flags) {
            return Html.fromHtml(html, flags);
        }
    }
}
