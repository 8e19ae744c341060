package unnamed;

/**
 * Reads the text variables of a template: a name set as "name=value" in the context.
 */
public final class StringVarLookup {
    private StringVarLookup() {
    }

    /** The text stored under name in the context, or null when it has none. */
    public static String resolve(String name, String sourceText, Config5 context, int guard) {
        return context.values.get(name);
    }
}
