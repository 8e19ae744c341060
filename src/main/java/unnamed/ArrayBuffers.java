package unnamed;

/**
 * Decodes a region's floor colours when the archive had the file.
 */
public class ArrayBuffers {

    ArrayBuffers() {
    }

    static UnderlayColors readOptional(byte[] data, int guard) {
        return data == null ? null : new UnderlayColors(data);
    }
}
