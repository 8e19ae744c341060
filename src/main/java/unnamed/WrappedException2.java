/*
 * Unchecked exception marked for library use only, built around either a cause or a message; it
 * adds no state.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo({ RestrictTo.Scope.LIBRARY })
public final class WrappedException2 extends RuntimeException {

    public WrappedException2(@NonNull final Throwable cause) {
        super(cause);
    }

    public WrappedException2(@NonNull final String message) {
        super(message);
    }

}
