/*
 * Creates a WindowInsets.Builder initialised from an existing WindowInsets instance.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsBuilders {
   public static WindowInsets.Builder builderFrom(WindowInsets insets) {
      return new WindowInsets.Builder(insets);
   }
}
