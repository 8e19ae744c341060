/*
 * A map of rendering hints whose keys are Key objects compared by identity and whose put rejects
 * any value not built for its key. The static constants pair each HintKey with its three HintValue
 * objects. A value passes the check when its stored key is the key it is put under. Reads,
 * removals and the collection views go straight to one internal HashMap, which equals, hashCode
 * and clone also use.
 */
package java.awt;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Rendering preferences by key. Keys only accept the values made for them.
 */
public class RenderingHints implements Map<Object, Object>, Cloneable {
    public abstract static class Key {
        /**
         * An int index given by the subclass; the built-in keys use 0 to 5, and intKey exposes it
         * to subclasses.
         */
        private final int privatekey;

        protected Key(int privatekey) {
            this.privatekey = privatekey;
        }

        public abstract boolean isCompatibleValue(Object val);

        protected final int intKey() { return privatekey; }

        @Override
        public final int hashCode() { return super.hashCode(); }

        @Override
        public final boolean equals(Object o) { return this == o; }
    }

    private static final class HintKey extends Key {
        private final String name;

        HintKey(int key, String name) {
            super(key);
            this.name = name;
        }

        @Override
        public boolean isCompatibleValue(Object val) {
            // True only for a HintValue created with this very key: VALUE_RENDER_SPEED passes for
            // KEY_RENDERING but not for KEY_ANTIALIASING, and null or any other type fails.
            return val instanceof HintValue && ((HintValue) val).key == this;
        }

        @Override
        public String toString() { return name; }
    }

    private static final class HintValue {
        /**
         * The key this value was made for, read by HintKey.isCompatibleValue.
         */
        private final Key key;
        private final String name;

        HintValue(Key key, String name) {
            this.key = key;
            this.name = name;
        }

        @Override
        public String toString() { return name; }
    }

    /**
     * Each key below is followed by its own three values, and those values are accepted under that
     * key alone.
     */
    public static final Key KEY_ANTIALIASING = new HintKey(0, "Global antialiasing enable key");
    public static final Object VALUE_ANTIALIAS_ON = new HintValue(KEY_ANTIALIASING, "Antialiased rendering mode");
    public static final Object VALUE_ANTIALIAS_OFF = new HintValue(KEY_ANTIALIASING, "Nonantialiased rendering mode");
    public static final Object VALUE_ANTIALIAS_DEFAULT = new HintValue(KEY_ANTIALIASING, "Default antialiasing rendering mode");

    public static final Key KEY_RENDERING = new HintKey(1, "Global rendering quality key");
    public static final Object VALUE_RENDER_SPEED = new HintValue(KEY_RENDERING, "Fastest rendering methods");
    public static final Object VALUE_RENDER_QUALITY = new HintValue(KEY_RENDERING, "Highest quality rendering methods");
    public static final Object VALUE_RENDER_DEFAULT = new HintValue(KEY_RENDERING, "Default rendering methods");

    public static final Key KEY_TEXT_ANTIALIASING = new HintKey(2, "Text-specific antialiasing enable key");
    public static final Object VALUE_TEXT_ANTIALIAS_ON = new HintValue(KEY_TEXT_ANTIALIASING, "Antialiased text mode");
    public static final Object VALUE_TEXT_ANTIALIAS_OFF = new HintValue(KEY_TEXT_ANTIALIASING, "Nonantialiased text mode");
    public static final Object VALUE_TEXT_ANTIALIAS_DEFAULT = new HintValue(KEY_TEXT_ANTIALIASING, "Default antialiasing text mode");

    public static final Key KEY_FRACTIONALMETRICS = new HintKey(3, "Fractional metrics enable key");
    public static final Object VALUE_FRACTIONALMETRICS_ON = new HintValue(KEY_FRACTIONALMETRICS, "Fractional text metrics mode");
    public static final Object VALUE_FRACTIONALMETRICS_OFF = new HintValue(KEY_FRACTIONALMETRICS, "Integer text metrics mode");
    public static final Object VALUE_FRACTIONALMETRICS_DEFAULT = new HintValue(KEY_FRACTIONALMETRICS, "Default fractional text metrics mode");

    public static final Key KEY_INTERPOLATION = new HintKey(4, "Image interpolation method key");
    public static final Object VALUE_INTERPOLATION_NEAREST_NEIGHBOR = new HintValue(KEY_INTERPOLATION, "Nearest Neighbor image interpolation mode");
    public static final Object VALUE_INTERPOLATION_BILINEAR = new HintValue(KEY_INTERPOLATION, "Bilinear image interpolation mode");
    public static final Object VALUE_INTERPOLATION_BICUBIC = new HintValue(KEY_INTERPOLATION, "Bicubic image interpolation mode");

    public static final Key KEY_STROKE_CONTROL = new HintKey(5, "Stroke normalization control key");
    public static final Object VALUE_STROKE_DEFAULT = new HintValue(KEY_STROKE_CONTROL, "Default stroke normalization");
    public static final Object VALUE_STROKE_NORMALIZE = new HintValue(KEY_STROKE_CONTROL, "Normalize strokes for consistent rendering");
    public static final Object VALUE_STROKE_PURE = new HintValue(KEY_STROKE_CONTROL, "Pure stroke conversion for accurate paths");

    private final HashMap<Object, Object> hintmap = new HashMap<>(7);

    public RenderingHints(Map<Key, ?> init) {
        // A null map gives empty hints; entries of a non-null map are copied in directly, without
        // the compatibility test that put performs.
        if (init != null) hintmap.putAll(init);
    }

    public RenderingHints(Key key, Object value) {
        // The pair is stored directly, without the compatibility test.
        hintmap.put(key, value);
    }

    @Override public int size() { return hintmap.size(); }

    @Override public boolean isEmpty() { return hintmap.isEmpty(); }

    /**
     * Like get and remove, the cast makes a key that is not a Key fail with ClassCastException
     * instead of returning a result.
     */
    @Override public boolean containsKey(Object key) { return hintmap.containsKey((Key) key); }

    @Override public boolean containsValue(Object value) { return hintmap.containsValue(value); }

    @Override public Object get(Object key) { return hintmap.get((Key) key); }

    /**
     * A value made for another key is refused with IllegalArgumentException.
     */
    @Override
    public Object put(Object key, Object value) {
        // A key that is not a Key, or is null, fails here with an exception before anything is
        // stored.
        if (!((Key) key).isCompatibleValue(value)) {
            throw new IllegalArgumentException(value + " incompatible with " + key);
        }
        return hintmap.put(key, value);
    }

    @Override public void clear() { hintmap.clear(); }

    @Override public Object remove(Object key) { return hintmap.remove((Key) key); }

    @Override
    public void putAll(Map<?, ?> m) {
        // Each entry goes through put, so entries are checked one by one; an incompatible entry
        // throws after the earlier ones are already stored.
        for (Map.Entry<?, ?> entry : m.entrySet()) put(entry.getKey(), entry.getValue());
    }

    /**
     * The three views are those of the internal map, so removing through them changes these hints.
     */
    @Override public Set<Object> keySet() { return hintmap.keySet(); }

    @Override public Collection<Object> values() { return hintmap.values(); }

    @Override public Set<Map.Entry<Object, Object>> entrySet() { return hintmap.entrySet(); }

    @Override
    public boolean equals(Object o) {
        // Two RenderingHints compare their internal maps; any other Map is compared entry by entry
        // through HashMap.equals.
        if (o instanceof RenderingHints) return hintmap.equals(((RenderingHints) o).hintmap);
        return o instanceof Map && hintmap.equals(o);
    }

    @Override public int hashCode() { return hintmap.hashCode(); }

    @Override
    public Object clone() {
        // Starts empty and copies the entries directly, so the copy shares the same key and value
        // objects.
        RenderingHints rh = new RenderingHints(null);
        rh.hintmap.putAll(hintmap);
        return rh;
    }

    @Override public String toString() { return getClass().getName() + "@" + Integer.toHexString(hashCode()) + " " + hintmap; }
}
