package unnamed;

/**
 * Static home of the wrap of file bytes for keeping in an archive.
 */
public class Decoder {

    /**
     * Data over 136 bytes is kept outside the heap (SortComparator.toByteArray reads it back);
     * shorter data is kept as it is, or as a copy when copy is set.
     */
    static Object copyBytes(byte[] data, boolean copy, int guard) {
        if (data == null) {
            return null;
        }
        if (data.length > 136) {
            NativeBuffer buffer = new NativeBuffer();
            buffer.writeBytes(data);
            return buffer;
        }
        return copy ? data.clone() : data;
    }
}
