/*
 * Abstract type limited by RestrictTo to its library group; subclasses implement three operations,
 * two of which take non-null Runnables.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public abstract class TaskExecutor {
   public abstract void a(@NonNull Runnable task);

   public abstract boolean b();

   public abstract void c(@NonNull Runnable task);
}
