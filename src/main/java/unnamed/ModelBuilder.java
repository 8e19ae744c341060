package unnamed;

/**
 * Static home of the row list the current database find opcodes step through
 * (NameCodec.pendingIterator walks it); null when the last find matched no group.
 */
public class ModelBuilder {

    static java.util.List currentList;

    /** The models a version 2 JSON holds, by key (ModelLoader picks one by its path). */
    final java.util.HashMap entries = new java.util.HashMap();

    ModelBuilder() {
    }

    /**
     * Reads the entries of a script's bytes (ClientScript.wrapScriptBytes). The tree does not show
     * their format: this reads nothing and leaves entries at its default (none).
     */
    static Bitmap2 parse(byte[] bytes, int guard) {
        return new Bitmap2();
    }

    /**
     * Reads each top-level object of json as a model under its key.
     */
    static void populate(ModelBuilder builder, org.json.JSONObject json, int version, HalfZ renderer, int guard) {
        for (java.util.Iterator keys = json.keys(); keys.hasNext();) {
            String key = (String) keys.next();
            Object value = json.opt(key);
            if (value instanceof org.json.JSONObject) {
                CharFilter model = new CharFilter();
                if (CharFilter.parse(model, (org.json.JSONObject) value, version, renderer, guard)) {
                    builder.entries.put(key, model);
                }
            }
        }
    }

    /**
     * The model held under key, or null.
     */
    static CharFilter build(ModelBuilder builder, String key, int guard) {
        return key == null ? null : (CharFilter) builder.entries.get(key);
    }
}
