/*
 * Key built from two ints and a tag; the packet constructor reads hashA, hashB, then the string,
 * in argument order.
 */
package unnamed;

public class CacheKey {

    final int hashA;
    final int hashB;
    final String tag;

    int getHashBValue() {
        return hashB;
    }

    CacheKey(int hashA, int hashB, String tag) {
        this.hashA = hashA;
        this.hashB = hashB;
        this.tag = tag;
    }

    CacheKey(PacketBuffer4 buffer) {
        this(buffer.readUnsignedByteRaw(1355050574), buffer.readUnsignedByteRaw(1702461370), buffer.readCStringRaw(
                (byte) 0));
    }

    int getHashB() {
        return hashB;
    }

    /**
     * Hex digits are joined without separators, so (1, 0x1f) and (0x11, 0xf) with the same tag
     * give the same key.
     */
    String toKey() {
        return Integer.toHexString(this.hashA) + Integer.toHexString(this.hashB) + this.tag;
    }
}
