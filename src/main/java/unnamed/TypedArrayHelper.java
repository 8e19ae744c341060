/*
 * Reads styled attributes from a TypedArray only when the XML element sets them in the Android
 * namespace, and returns the caller's default otherwise. Each getter checks hasAttribute against
 * the parser first and only then asks the TypedArray. The color getters also separate inline color
 * values from resource references that must be inflated. obtainStyledAttributes chooses themed or
 * unthemed resolution depending on whether a theme is given.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleableRes;
import androidx.core.content.res.ColorStateListInflaterCompat;

import org.xmlpull.v1.XmlPullParser;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class TypedArrayHelper
{
    public static boolean getBooleanAttr(final TypedArray typedArray, final XmlPullParser xmlPullParser, final String attrName, @StyleableRes final int index, final boolean defaultValue) {
        if (!hasAttribute(xmlPullParser, attrName)) {
            return defaultValue;
        }
        return typedArray.getBoolean(index, defaultValue);
    }
    
    @ColorInt
    public static int getColorAttr(final TypedArray typedArray, final XmlPullParser xmlPullParser, final String attrName, @StyleableRes final int index, @ColorInt final int defaultValue) {
        if (!hasAttribute(xmlPullParser, attrName)) {
            return defaultValue;
        }
        return typedArray.getColor(index, defaultValue);
    }
    
    public static ColorStateList getColorStateListAttr(final TypedArray typedArray, final XmlPullParser xmlPullParser, final Resources.Theme theme, final String attrName, @StyleableRes final int index) {
        if (hasAttribute(xmlPullParser, attrName)) {
            final TypedValue typedValue = new TypedValue();
            typedArray.getValue(index, typedValue);
            // Type 2 is TypedValue.TYPE_ATTRIBUTE, an unresolved theme attribute reference that
            // cannot be turned into a color list here.
            if (typedValue.type == 2) {
                throw new UnsupportedOperationException("Failed to resolve attribute at index " + index + ": " + typedValue);
            }
            // Types 28 to 31 are the inline color types TYPE_FIRST_COLOR_INT through
            // TYPE_LAST_COLOR_INT, so data already holds an ARGB color and becomes a single-color
            // list.
            if (typedValue.type >= 28 && typedValue.type <= 31) {
                return toColorStateList(typedValue);
            }
            // Any other type is treated as a reference to a color-state-list resource and inflated
            // with the theme.
            return ColorStateListInflaterCompat.inflate(typedArray.getResources(), typedArray.getResourceId(index, 0), theme);
        }
        else {
            // Unlike the other getters, this one returns null rather than a default when the
            // attribute is absent.
            return null;
        }
    }
    
    private static ColorStateList toColorStateList(final TypedValue typedValue) {
        return ColorStateList.valueOf(typedValue.data);
    }
    
    public static ComplexColor getDrawableAttr(final TypedArray typedArray, final XmlPullParser xmlPullParser, final Resources.Theme theme, final String attrName, @StyleableRes final int index, @ColorInt final int defaultColor) {
        // Inline colors become a plain ComplexColor, and other values are inflated from the
        // referenced resource. defaultColor is used both when the attribute is absent and when
        // inflation returns null.
        if (hasAttribute(xmlPullParser, attrName)) {
            final TypedValue typedValue = new TypedValue();
            typedArray.getValue(index, typedValue);
            if (typedValue.type >= 28 && typedValue.type <= 31) {
                return ComplexColor.ofColor(typedValue.data);
            }
            final ComplexColor inflate = ComplexColor.inflate(typedArray.getResources(), typedArray.getResourceId(index, 0), theme);
            if (inflate != null) {
                return inflate;
            }
        }
        return ComplexColor.ofColor(defaultColor);
    }
    
    public static float getFloatAttr(final TypedArray typedArray, final XmlPullParser xmlPullParser, final String attrName, @StyleableRes final int index, final float defaultValue) {
        if (!hasAttribute(xmlPullParser, attrName)) {
            return defaultValue;
        }
        return typedArray.getFloat(index, defaultValue);
    }
    
    public static int getIntAttr(final TypedArray typedArray, final XmlPullParser xmlPullParser, final String attrName, @StyleableRes final int index, final int defaultValue) {
        if (!hasAttribute(xmlPullParser, attrName)) {
            return defaultValue;
        }
        return typedArray.getInt(index, defaultValue);
    }
    
    public static boolean hasAttribute(final XmlPullParser xmlPullParser, final String attrName) {
        // Looks only at the attributes written on the element the parser is positioned on. Values
        // supplied only by a style or theme are not seen there, so the getters fall back to their
        // defaults for them.
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null;
    }
    
    public static TypedArray obtainStyledAttributes(final Resources resources, final Resources.Theme theme, final AttributeSet set, final int[] attrs) {
        // Without a theme, attributes are resolved from resources alone, so theme attribute
        // references stay unresolved. With a theme, no default style attribute or default style
        // resource is applied.
        if (theme == null) {
            return resources.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }
}
