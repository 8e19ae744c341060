/*
 * Reads fields from a table in a ByteBuffer whose first int at the table position is a signed
 * offset back to its vtable. init must run before any other method. It records the origin, the
 * vtable start and the vtable length. The other methods use these to turn field slots and relative
 * int offsets into absolute buffer positions.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Reads fields of a table stored in a flat binary buffer, located through the
 * table's vtable.
 */
public class FlatTable {
   private int vtableStart;
   protected int origin;
   private int vtableLength;
   protected ByteBuffer buffer;
   ProviderHolder helper;

   public FlatTable() {
      this.helper = ProviderHolder.getInstance();
   }

   protected int indirect(int position) {
      int location = this.buffer.getInt(position);
      return position + location;
   }

   /**
    * Slots past the vtable length read as 0, so a field the vtable does not cover reports as
    * absent instead of being read from beyond the vtable.
    */
   protected int fieldOffset(int vtableOffset) {
      return vtableOffset < this.vtableLength ? this.buffer.getShort(this.vtableStart + vtableOffset) : 0;
   }

   protected void init(int position, ByteBuffer buffer) {
      this.buffer = buffer;
      if (buffer != null) {
         this.origin = position;
         int offset = this.buffer.getInt(position);
         this.vtableStart = position - offset;
         this.vtableLength = this.buffer.getShort(this.vtableStart);
      } else {
         this.origin = 0;
         this.vtableStart = 0;
         this.vtableLength = 0;
      }

   }

   protected int vectorLocation(int vectorOffset) {
      int o = vectorOffset + this.origin;
      int offset = this.buffer.getInt(o);
      return o + offset + 4;
   }

   protected int readIndirectInt(int point) {
      int indirect = this.buffer.getInt(point + this.origin);
      return this.buffer.getInt(point + this.origin + indirect);
   }
}
