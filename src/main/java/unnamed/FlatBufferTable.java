/*
 * Reads a little-endian flat table from a ByteBuffer. readRoot follows the 32-bit root offset
 * stored at the buffer's position. Slot 4 holds an int id and slot 6 holds a vector of table
 * offsets. A zero field offset means the field is absent, so the default of 0 or null is returned.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FlatBufferTable extends FlatTable {
   public static FlatBufferTable readRoot(ByteBuffer _bb) {
      return readRoot(_bb, new FlatBufferTable());
   }

   public static FlatBufferTable readRoot(ByteBuffer _bb, FlatBufferTable obj) {
      _bb.order(ByteOrder.LITTLE_ENDIAN);
      return obj.initAt(_bb.getInt(_bb.position()) + _bb.position(), _bb);
   }

   public FlatBufferTable initAt(int _i, ByteBuffer _bb) {
      initPosition(_i, _bb);
      return this;
   }

   public void initPosition(int _i, ByteBuffer _bb) {
      init(_i, _bb);
   }

   public VectorTable getVectorItem(VectorTable obj, int j) {
      int o = fieldOffset(6);
      // Each vector element is a 4-byte relative offset, which is resolved by indirect. j should
      // be below getLength().
      return o != 0 ? obj.initAt(indirect(vectorLocation(o) + j * 4), buffer) : null;
   }

   public int getLength() {
      int o = fieldOffset(6);
      return o != 0 ? readIndirectInt(o) : 0;
   }

   public int getId() {
      int o = fieldOffset(4);
      return o != 0 ? buffer.getInt(o + origin) : 0;
   }
}
