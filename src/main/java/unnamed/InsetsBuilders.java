package unnamed;

import android.view.WindowInsets;

/**
 * Each call returns a new, independent WindowInsets.Builder.
 */
public final class InsetsBuilders {

	// Creates a new WindowInsets.Builder.
	public static WindowInsets.Builder create() {
		return new WindowInsets.Builder();
	}
}
