/*
 * Callback that takes a view and its window insets and returns insets.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface WindowInsetsListener {

	WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
