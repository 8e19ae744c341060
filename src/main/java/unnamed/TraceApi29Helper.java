/*
 * Reports whether system tracing is active via Trace.isEnabled, which requires API level 29.
 */
package unnamed;

import android.os.Trace;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresApi;

@RequiresApi(29)
final class TraceApi29Helper {
    @DoNotInline
    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
