package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.runelite.mp.R;

/**
 * The app's own fonts (res/font) by family name, loaded on first use. Names match without regard to
 * case, as AWT font names do.
 */
public final class TypefaceCache {
    private static final Map<String, Typeface> FACES = new ConcurrentHashMap<>();
    private static final Map<String, String> NAMES = new ConcurrentHashMap<>();
    private static volatile boolean loaded;

    private TypefaceCache() {
    }

    /**
     * The typeface of that family, or null when the app has no such font.
     */
    public static Typeface find(String family) {
        if (family == null) return null;
        load();
        return FACES.get(family.toLowerCase(Locale.ROOT));
    }

    /**
     * The family names of the app's fonts, as their files spell them.
     */
    public static List<String> families() {
        load();
        return new ArrayList<>(NAMES.values());
    }

    /**
     * Reads each font resource once: its family name from the file, its typeface from the
     * resources. Without an application (no Android context yet) nothing is loaded and a later call
     * tries again.
     */
    private static synchronized void load() {
        if (loaded) return;
        Context context = application();
        if (context == null) return;
        Resources res = context.getResources();
        for (Field field : R.font.class.getFields()) {
            try {
                int id = field.getInt(null);
                String family;
                try (InputStream in = res.openRawResource(id)) {
                    family = FontFiles.readFamilyName(in);
                }
                if (family == null) family = field.getName();
                // Files sharing a family (regular and bold) keep the first one listed.
                String key = family.toLowerCase(Locale.ROOT);
                if (!FACES.containsKey(key)) {
                    FACES.put(key, res.getFont(id));
                    NAMES.put(key, family);
                }
            } catch (Exception e) {
                android.util.Log.w("TypefaceCache", "Font " + field.getName() + " not loaded", e);
            }
        }
        loaded = true;
    }

    private static Context application() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
