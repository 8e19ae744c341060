/*
 * Sets the display cutout mode on a window's layout params, which controls how the window is laid
 * out around a display cutout.
 */
package unnamed;

import android.view.WindowManager;

public final class WindowLayoutHelper
{
    public static void setLayoutInDisplayCutoutMode(final WindowManager.LayoutParams layoutParams, final int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
