/*
 * Turns font info into an android.graphics.fonts.Font backed by an installed system typeface.
 * Variation settings are applied when present, and null is returned whenever any step fails.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

import java.io.IOException;

/**
 * Implementation of TypefaceCompat for API 31 and above.
 */
@RequiresApi(31)
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TypefaceApi31Impl extends BaseTypefaceImpl {

    /**
     * Typeface.create falls back to the default typeface for an unknown family. A result equal to
     * the default is therefore treated as not found.
     */
    private static Typeface findSystemTypeface(String familyName) {
        final Typeface systemTypeface = Typeface.create(familyName, Typeface.NORMAL);
        final Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        if (systemTypeface != null && !systemTypeface.equals(defaultTypeface)) {
            return systemTypeface;
        }
        return null;
    }

    /**
     * The string from b() is the family name that is looked up. The string from e() is applied as
     * font variation settings only when it is non-empty; otherwise the system font is returned
     * unchanged.
     */
    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    protected Font createFont(FontsContractCompat.b fontInfo) {
        final String familyName = fontInfo.b();
        if (familyName == null) return null;
        final Typeface systemTypeface = findSystemTypeface(familyName);
        if (systemTypeface == null) return null;
        final Font font = TypefaceUtil.getFont(systemTypeface);
        if (font == null) return null;
        if (TextUtils.isEmpty(fontInfo.e())) {
            return font;
        }
        try {
            return new Font.Builder(font)
                    .setFontVariationSettings(fontInfo.e())
                    .build();
        } catch (IOException e) {
            // A failed copy is logged and yields null rather than the unmodified font.
            Log.e("TypefaceCompatApi31Impl", "Failed to clone Font instance. Fall back to"
                    + " provider font.");
            return null;
        }
    }
}
