package unnamed;

import java.nio.ByteBuffer;

/**
 * A table that is an element of a FlatBuffers vector of tables.
 */
public final class VectorTable extends FlatTable {
    public VectorTable initAt(int position, ByteBuffer buffer) {
        init(position, buffer);
        return this;
    }
}
