package unnamed;

import androidx.annotation.Nullable;
import androidx.concurrent.futures.AbstractResolvableFuture;
import androidx.annotation.RestrictTo;

/**
 * A future created through {@link #create} whose value is set directly through {@link #set}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class ResolvableFuture<V> extends AbstractResolvableFuture<V> {
    /**
     * Private, so create() is the only way to create one.
     */
    private ResolvableFuture() {}

    public static <V> ResolvableFuture<V> create() {
        return new ResolvableFuture<V>();
    }

    @Override
    public boolean set(@Nullable V value) {
        return super.set(value);
    }
}
