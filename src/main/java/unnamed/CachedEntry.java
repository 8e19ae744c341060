package unnamed;

/**
 * An entry of group 8 of the archive TileMath.loadCachedObject reads, kept in a 64-entry cache by
 * id. Nothing in the tree reads its fields, so it keeps the buffer it was made from undecoded.
 */
public class CachedEntry extends ListNode {
    static LruCache2 cache = new LruCache2(64);
    final PacketBuffer4 buffer;

    CachedEntry(PacketBuffer4 buffer) {
        this.buffer = buffer;
    }
}
