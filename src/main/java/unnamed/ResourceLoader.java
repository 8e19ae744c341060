package unnamed;

/**
 * Static home of the varbit definition look-up, the keyed int lists by column and the second
 * menu action sender.
 */
public class ResourceLoader {
    static final LruCache2 templates = new LruCache2(64);

    /**
     * The varbit definition with this id, kept in TextFormatter2.cache. The tree has no decoder for
     * its cache data, so a definition first made here has its fields at 0.
     */
    static TextFormatter2 getDefinition(int id, byte guard) {
        TextFormatter2 definition = (TextFormatter2) TextFormatter2.cache.get((long) id);
        if (definition == null) {
            definition = new TextFormatter2();
            CacheUtil.put(TextFormatter2.cache, definition, (long) id);
        }
        return definition;
    }

    /**
     * The keyed int lists of this column, read from the shared palette archive and cached once
     * loaded; null while they are not loaded.
     */
    static KeyedIntLists loadTemplate(int column, int guard) {
        KeyedIntLists lists = (KeyedIntLists) templates.get((long) column);
        if (lists == null) {
            lists = new KeyedIntLists(Bounds2.sharedPalette, column);
            if (!lists.isLoaded()) {
                return null;
            }
            CacheUtil.put(templates, lists, (long) column);
        }
        return lists;
    }

    /** Sends the packet of a chosen menu action (the same sender as ActionKind.sendMenuPacket). */
    static void sendMenuAction(int param0, int param1, int action, int identifier, int mouseX, int mouseY, int baseX,
            int baseY, byte guard) {
        ActionKind.sendMenuPacket(param0, param1, action, identifier, mouseX, mouseY, baseX, baseY, (byte) 0);
    }
}
