package unnamed;

import androidx.annotation.Nullable;
import androidx.concurrent.futures.AbstractResolvableFuture;
import androidx.annotation.RestrictTo;

/**
 * A future created through {@link #q} whose value is set directly through {@link #set}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class tn4<V> extends AbstractResolvableFuture<V> {
    /**
     * Private, so q() is the only way to create one.
     */
    private tn4() {}

    public static <V> tn4<V> q() {
        return new tn4<V>();
    }

    @Override
    public boolean set(@Nullable V value) {
        return super.set(value);
    }
}
