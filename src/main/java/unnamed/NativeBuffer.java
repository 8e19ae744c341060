package unnamed;

import java.nio.ByteBuffer;

/**
 * Keeps a large byte array outside the Java heap, in a direct buffer; each read returns a fresh
 * copy of all the bytes.
 */
public class NativeBuffer extends ByteCodec {

    ByteBuffer buffer;

    @Override
    byte[] toBytes() {
        byte[] bytes = new byte[this.buffer.capacity()];
        this.buffer.position(0);
        this.buffer.get(bytes);
        return bytes;
    }

    @Override
    byte[] getBytes() {
        return this.toBytes();
    }

    @Override
    byte[] readBytes(int flag) {
        return this.toBytes();
    }

    @Override
    void initialize(byte[] bytes, short flag) {
        this.writeBytes(bytes);
    }

    @Override
    void writeBytes(byte[] bytes) {
        this.buffer = ByteBuffer.allocateDirect(bytes.length);
        this.buffer.position(0);
        this.buffer.put(bytes);
    }
}
