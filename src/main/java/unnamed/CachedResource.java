/*
 * Loads definitions by id from the settings archive and keeps them in a shared LRU cache built
 * with size 64. A definition is parsed from an opcode stream that ends at opcode 0. lookupName
 * clears a TextBuffer and inserts text at position 0.
 */
package unnamed;

public class CachedResource extends ListNode {

    static final int FLAG_MASK = 286331153;
    public static LruCache2 cache = new LruCache2(64);
    public static Archive settings;
    public final int index;
    static final int VERSION_FIVE = 5;

    /**
     * A null buffer, or a buffer with null data, skips parsing and leaves index at 0. In the loop,
     * any opcode other than 0 or 5 is read as a single byte with no payload.
     */
    CachedResource(PacketBuffer4 buffer) {
        int loop = 1;
        int index = 0;
        if (buffer != null && buffer.data != null) {
            // opcode 0 ends the definition, opcode 5 carries the index
            while (loop != 0) {
                int opcode = buffer.readUnsignedByteRaw(1752817758);
                if (opcode == 0) {
                    loop = 0;
                } else if (opcode == 5) {
                    index = buffer.readUnsignedShortRaw(-284563019);
                }
            }
        }
        // The field holds the parsed index times a fixed constant, so it does not equal the parsed
        // value directly.
        this.index = index * -1650511867;
    }

    /**
     * On a hit, the cached instance is returned. On a miss, the bytes are read from settings
     * (group argument 16) and parsed, and the result is stored under the same id. settings must be
     * assigned before the first miss.
     */
    public static CachedResource fromCache(int id) {
        LruCache2 lru = cache;
        long key = id;
        CachedResource resource = (CachedResource) lru.get(key);
        if (resource != null) {
            return resource;
        }
        byte[] data = settings.fetchBytes(16, id, 1540776174);
        resource = new CachedResource(new PacketBuffer4(data));
        CacheUtil.put(cache, resource, key);
        return resource;
    }

    public static ValueHolder lookupName(TextBuffer buffer, String text) {
        if (buffer == null) {
            buffer.relayoutAll2();
        }
        TextBuffer.clearAll(buffer, 1787484303);
        return buffer.insertRaw(text, 0, -527990479);
    }
}
