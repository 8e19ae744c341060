/*
 * Creates a Typeface on API 28 and later by calling Typeface's non-public
 * createFromFamiliesWithDefault through reflection. It passes a one-element font family array, the
 * "sans-serif" fallback name and -1 for both int arguments. The AndroidX parent resolves the
 * method through obtainCreateFromFamiliesWithDefaultMethod and stores it in
 * mCreateFromFamiliesWithDefault. Reflection failures go to ThrowableWrapper.wrap, and null is
 * returned if wrap returns.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.TypefaceCompatApi26Impl;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@RequiresApi(28)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ReflectiveTypefaceLoader
        extends TypefaceCompatApi26Impl {
    @Override
    protected Typeface createFromFamiliesWithDefault(Object family) {
        Object[] args = new Object[4];
        Integer unset = -1;
        try {
            args[0] = Array.newInstance(mFontFamily, 1);
            args[1] = "sans-serif";
            args[2] = unset;
            args[3] = unset;
            Array.set(args[0], 0, family);
            // Passes null as the receiver because the method is static.
            return (Typeface) mCreateFromFamiliesWithDefault.invoke(null, args);
        }
        catch (IllegalAccessException e) {
            ThrowableWrapper.wrap(e);
            return null;
        }
        catch (InvocationTargetException e) {
            ThrowableWrapper.wrap(e);
            return null;
        }
    }

    @Override
    protected Method obtainCreateFromFamiliesWithDefaultMethod(Class<?> familyClass) throws NoSuchMethodException {
        Class[] parameterTypes = new Class[4];
        // The first parameter type is the array class of familyClass, obtained from a one-element
        // instance.
        parameterTypes[0] = Array.newInstance(familyClass, 1).getClass();
        parameterTypes[1] = String.class;
        parameterTypes[3] = parameterTypes[2] = Integer.TYPE;
        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", parameterTypes);
        method.setAccessible(true);
        return method;
    }
}
