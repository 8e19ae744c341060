package unnamed;

/**
 * Loads and caches the var bit fields (OpDescriptor) by id from config group 14.
 */
public final class OpTable {

    static final LruCache2 cache = new LruCache2(64);

    static OpDescriptor getDefinition(int id, byte flag) {
        OpDescriptor definition = (OpDescriptor) cache.get((long) id);
        if (definition != null) {
            return definition;
        }

        byte[] data = NodeComparator.sharedSink.loadBytes(14, id, 929012760);
        definition = new OpDescriptor();
        if (data != null) {
            definition.decode(new PacketBuffer4(data));
        }

        CacheUtil.put(cache, definition, (long) id);
        return definition;
    }
}
