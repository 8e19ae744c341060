/*
 * Wraps a Configuration's platform LocaleList in AndroidX LocaleListCompat, reaching
 * Configuration.getLocales through a nested class marked as requiring API level 24.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.annotation.RequiresApi;

public final class LocaleListCompat {

    public static androidx.core.os.LocaleListCompat wrapLocaleList(Configuration configuration) {
        return androidx.core.os.LocaleListCompat.wrap(Api24Helper.getLocales(configuration));
    }

    @RequiresApi(24)
    static class Api24Helper {
        static LocaleList getLocales(Configuration configuration) {
            return configuration.getLocales();
        }
    }
}
