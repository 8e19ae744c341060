package unnamed;

import androidx.lifecycle.Lifecycle;

@Deprecated
public interface DeprecatedLifecycleOwner extends LifecycleOwnerSource {
    /**
     * Redeclares getLifecycle with the androidx Lifecycle return type.
     */
    @Override
    Lifecycle getLifecycle();
}
