/*
 * getLocalGraphicsEnvironment lazily builds one anonymous subclass under the class lock; its
 * default screen device comes from SingleGraphicsConfiguration.INSTANCE and its screen list holds
 * just that device. Font family names merge the five logical names with TypefaceCache.families()
 * in a sorted set.
 */
package java.awt;

import java.util.Locale;
import java.util.TreeSet;

import unnamed.SingleGraphicsConfiguration;
import unnamed.TypefaceCache;

/**
 * The one screen and the fonts the app has.
 */
public abstract class GraphicsEnvironment {
    private static GraphicsEnvironment localEnv;

    protected GraphicsEnvironment() {
    }

    public static synchronized GraphicsEnvironment getLocalGraphicsEnvironment() {
        if (localEnv == null) {
            localEnv = new GraphicsEnvironment() {
                @Override
                public GraphicsDevice[] getScreenDevices() {
                    // A new one-element array on each call, so callers may change it freely.
                    return new GraphicsDevice[]{getDefaultScreenDevice()};
                }

                @Override
                public GraphicsDevice getDefaultScreenDevice() {
                    return SingleGraphicsConfiguration.INSTANCE.getDevice();
                }
            };
        }
        return localEnv;
    }

    public abstract GraphicsDevice[] getScreenDevices();

    public abstract GraphicsDevice getDefaultScreenDevice();

    /**
     * The logical font names and the families of the app's own fonts, sorted.
     */
    public String[] getAvailableFontFamilyNames() {
        // With CASE_INSENSITIVE_ORDER, names that differ only in case keep the first one added, so
        // the logical constants win over same-named families in another case.
        TreeSet<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        names.add(Font.DIALOG);
        names.add(Font.DIALOG_INPUT);
        names.add(Font.MONOSPACED);
        names.add(Font.SANS_SERIF);
        names.add(Font.SERIF);
        names.addAll(TypefaceCache.families());
        return names.toArray(new String[0]);
    }

    public String[] getAvailableFontFamilyNames(Locale l) {
        // The locale is ignored; every locale gets the same list.
        return getAvailableFontFamilyNames();
    }
}
