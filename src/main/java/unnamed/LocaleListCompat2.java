/*
 * Read-only view of an ordered locale list with a non-negative size.
 */
package unnamed;

import androidx.annotation.IntRange;

import java.util.Locale;

interface LocaleListCompat2 {
    Locale get(int index);

    boolean isEmpty();

    @IntRange(from = 0L)
    int size();

    Object getLocaleList();
}
