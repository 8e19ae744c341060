/*
 * Declares a factory that lists the factory types it depends on and builds its value from an
 * Android Context.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public interface ComponentFactory<T> {
    @NonNull
    List<Class<? extends ComponentFactory<?>>> dependencies();

    @NonNull
    T create(@NonNull Context context);
}
