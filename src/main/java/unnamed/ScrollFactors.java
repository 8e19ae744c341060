/*
 * Reads the scaled horizontal and vertical scroll factors from a ViewConfiguration through a
 * nested helper that calls the API level 26 getters.
 */
package unnamed;

import android.content.Context;
import android.view.ViewConfiguration;

import androidx.annotation.RequiresApi;

public final class ScrollFactors {
    /**
     * The annotation marks these getters as needing API level 26, where ViewConfiguration added
     * the scaled scroll factor methods.
     */
    @RequiresApi(26)
    static class ScrollFactorApi26 {
        ScrollFactorApi26() {
        }

        static float getHorizontalScrollFactor(ViewConfiguration configuration) {
            return configuration.getScaledHorizontalScrollFactor();
        }

        static float getVerticalScrollFactor(ViewConfiguration configuration) {
            return configuration.getScaledVerticalScrollFactor();
        }
    }

    /**
     * There is no version check here, so callers must run on API 26 or later.
     */
    public static float getHorizontalScrollFactor(ViewConfiguration configuration, Context context) {
        return ScrollFactorApi26.getHorizontalScrollFactor(configuration);
    }

    public static float getVerticalScrollFactor(ViewConfiguration configuration, Context context) {
        return ScrollFactorApi26.getVerticalScrollFactor(configuration);
    }
}
