package unnamed;

import android.graphics.fonts.Font;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.TypefaceCompatApi29Impl;

/**
 * Typeface loading from API 29 on, for fonts that may also be named by a system font family:
 * a subclass turns such a font info into the Font to use.
 */
@RequiresApi(29)
public abstract class BaseTypefaceImpl extends TypefaceCompatApi29Impl {
    protected abstract Font createFont(FontsContractCompat.b fontInfo);
}
