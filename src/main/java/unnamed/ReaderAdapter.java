/*
 * Serves TypedArray2 values through the ValueCodec interface. The five read methods are
 * interchangeable. Each write method casts the value to TypedArray2 and routes it through
 * readInto. Several methods rethrow runtime exceptions through MapRegion3.wrapException, tagged
 * with a short label.
 */
package unnamed;

/**
 * Value codec for TypedArray2. Every read form goes through TypedArray2.decodeArray with false, and
 * every write form ends in encodeWithFlag on the value.
 */
final class ReaderAdapter implements ValueCodec {

   static final int TAG_LIMIT = 25;

   /**
    * Reverses array[start..end] in place, with both ends inclusive, by swapping inward. For
    * example, start 0 and end 3 swap 0↔3, then 1↔2. check is tested only inside the loop, so a
    * non-positive check throws only when start < end. That exception, or a bad index, is rewrapped
    * by wrapException.
    */
   static void reverseRange(Object[] array, int start, int end, byte check) {
      try {
         int left = start;
         int right = end;

         while (left < right) {
            if (check <= 0) {
               throw new IllegalStateException();
            }
            Object temp = array[left];
            array[left] = array[right];
            array[right] = temp;
            ++left;
            --right;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "zi.bd()");
      }
   }

   /**
    * Overwrites the four colour channels of item in place, without clamping.
    */
   public static void setRgba(PoolItem item, float red, float green, float blue, float alpha) {
      if (item == null) {
         item.describeNull();
      }

      item.red = red;
      item.green = green;
      item.blue = blue;
      item.alpha = alpha;
   }

   /**
    * Encodes target into buffer through encodeWithFlag and rewraps any RuntimeException with the
    * "zi.ax()" label.
    */
   public static void readInto(ReaderAdapter adapter, TypedArray2 target, PacketBuffer4 buffer, int check) {
      if (adapter == null) {
         adapter.readFieldsD(target, buffer, check);
      }

      try {
         target.encodeWithFlag(buffer, 1936701646);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "zi.ax()");
      }
   }

   @Override
   public Object readValue(PacketBuffer4 buffer) {
      return TypedArray2.decodeArray(buffer, false);
   }

   @Override
   public void writeValue(Object value, PacketBuffer4 buffer, int check) {
      // The cast sits inside the try, so a non-TypedArray2 value surfaces wrapped as "zi.ai()".
      // writeValueDefault and writeCompact cast outside any try.
      try {
         readInto(this, (TypedArray2) value, buffer, -1377823707);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "zi.ai()");
      }
   }

   void readFields(TypedArray2 target, PacketBuffer4 buffer) {
      target.encodeWithFlag(buffer, -11433417);
   }

   @Override
   public void writeValueDefault(Object value, PacketBuffer4 packetBuffer) {
      readInto(this, (TypedArray2) value, packetBuffer, -1116637754);
   }

   void readFieldsB(TypedArray2 target, PacketBuffer4 buffer) {
      target.encodeWithFlag(buffer, -861251150);
   }

   @Override
   public Object readPacked(PacketBuffer4 buffer) {
      return TypedArray2.decodeArray(buffer, false);
   }

   @Override
   public Object readSized(PacketBuffer4 buffer, int check) {
      // Only this read form wraps decoding errors; the other read methods let them propagate
      // unchanged.
      try {
         return TypedArray2.decodeArray(buffer, false);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "zi.ao()");
      }
   }

   @Override
   public Object readCompact(PacketBuffer4 buffer) {
      return TypedArray2.decodeArray(buffer, false);
   }

   void readFieldsC(TypedArray2 target, PacketBuffer4 buffer) {
      target.encodeWithFlag(buffer, -11433417);
   }

   @Override
   public Object readRaw(PacketBuffer4 buffer) {
      return TypedArray2.decodeArray(buffer, false);
   }

   /**
    * Same encoding and wrapping as the try block in readInto.
    */
   void readFieldsD(TypedArray2 target, PacketBuffer4 buffer, int check) {
      try {
         target.encodeWithFlag(buffer, 1936701646);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "zi.ax()");
      }
   }

   @Override
   public void writeCompact(Object value, PacketBuffer4 buffer) {
      readInto(this, (TypedArray2) value, buffer, -803262979);
   }
}
