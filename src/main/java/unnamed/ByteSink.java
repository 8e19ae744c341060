/*
 * Abstract byte destination: subclasses accept either a whole ByteBuffer or a slice of a byte
 * array.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class ByteSink {

    public abstract void writeBuffer(ByteBuffer buffer) throws IOException;

    public abstract void writeBytes(byte[] data, int off, int len) throws IOException;
}
