/*
 * Releases an object according to the first kind it matches. An AutoCloseable is closed, an
 * ExecutorService goes to ExecutorShutdown.shutdown, a TypedArray is recycled, and a
 * MediaMetadataRetriever or MediaDrm is released. Anything else goes to
 * Preconditions2.rejectArgument. Any Throwable from these steps, checked or not, is rethrown
 * unchanged through sneakyThrow.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;

public final class ResourceReleaser {

    public static void closeResource(final Object obj) {
        try {
            // The AutoCloseable test comes first, so a type that is also AutoCloseable is closed
            // instead of reaching a later branch.
            if (obj instanceof AutoCloseable) {
                ((AutoCloseable) obj).close();
                return;
            }
            if (obj instanceof ExecutorService) {
                ExecutorShutdown.shutdown((ExecutorService) obj);
                return;
            }
            if (obj instanceof TypedArray) {
                ((TypedArray) obj).recycle();
                return;
            }
            if (obj instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) obj).release();
                return;
            }
            if (obj instanceof MediaDrm) {
                ((MediaDrm) obj).release();
                return;
            }
            // Only objects that matched none of the kinds above reach this call.
            Preconditions2.rejectArgument(obj);
        } catch (final Throwable thrown) {
            // sneakyThrow throws the original Throwable itself; this throw statement only gives
            // the catch block a definite end.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

}
