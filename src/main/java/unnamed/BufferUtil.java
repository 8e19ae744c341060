package unnamed;

/**
 * The shared small font and status tag, and a static form of the buffer's little-endian int write.
 */
public final class BufferUtil {
    public static Font2 sharedCache;
    public static String tag = "";

    private BufferUtil() {
    }

    public static void writeIntLE(PacketBuffer4 buffer, int value, int guard) {
        buffer.writeIntLE(value, guard);
    }
}
