/*
 * Returns the layout direction Android reports for a locale, by delegating to TextUtils.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

public final class LayoutDirectionUtil
{
    public static int getLayoutDirection(final Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
