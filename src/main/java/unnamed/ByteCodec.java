/*
 * Abstract base for byte holders, plus a set of static helpers. They scale a 14-bit value to
 * radians and find the largest model height among flagged objects on a tile. They also remove
 * collision flags at map-local coordinates, zigzag-encode a signed value before a write, and wrap
 * byte arrays. Arrays longer than a length threshold become a NativeBuffer; shorter ones are
 * returned as they are or copied.
 */
package unnamed;

public abstract class ByteCodec {

   static final int headerSize = 3;

   ByteCodec() {}

   abstract byte[] toBytes();

   abstract byte[] getBytes();

   abstract byte[] readBytes(int length);

   /**
    * Subclasses receive the array here; the wrap methods call this right after constructing a
    * NativeBuffer.
    */
   abstract void initialize(byte[] buf, short end);

   abstract void writeBytes(byte[] bytes);

   // Converts a 14-bit angle to radians (2 * PI / 16384 per step).
   public static float scaleFixed(int raw, byte colorBits) {
      // Only the low 14 bits are kept, so 16384 maps to 0 and 4096 to about 1.5708, a quarter
      // turn; colorBits is not read.
      return (float)((float)(raw & 16383) * 0.0003834951969714103);
   }

   public static int getIndex(ObjectSlots objectSlots) {
      return objectSlots.capacity * 1057515057;
   }

   public static int maxLightAt(Camera topLevel, int z, int x, int floor) {
      // Returns the largest getHeight() among objects on the tile whose flags, as read here, have
      // bit 256 set and whose renderable is a Model2. It returns 0 if the tile index is negative
      // or no object qualifies.
      int maxLight = 0;
      if(topLevel != null) {
         int tile = topLevel.tileIndex(z, x, floor);
         if(tile >= 0) {
            for(int i = 0; i  < Camera.OBJECTS_PER_TILE; ++i) {
               // Each tile owns a contiguous block of slots; if OBJECTS_PER_TILE were 4, tile 5
               // would cover slots 20 to 23.
               PoolState locEnt = topLevel.gameObjects[tile * Camera.OBJECTS_PER_TILE + i];
               if(locEnt != null && (locEnt.flags * -1123566071 & 256) == 256) {
                  Renderable renderable = locEnt.renderable;
                  if(renderable instanceof Model2) {
                     Model2 model = (Model2)renderable;
                     int lightValue = model.getHeight();
                     if(lightValue > maxLight) {
                        maxLight = lightValue;
                     }
                  }
               }
            }
            return maxLight;
         } else {
            return 0;
         }
      } else {
         return topLevel.getLightLevel(z, z, z);
      }
   }

   public static void drawAt(CollisionMap2 collisionMap, int z, int x, int floor) {
      if(collisionMap == null) {
         collisionMap.addFlagsSwapped(z, z, z);
      } else {
         // Makes z and x relative to the map's base before removing flags at that cell and floor.
         collisionMap.removeFlags(z - collisionMap.baseX * 399221579, x - -521327865 * collisionMap.baseY, floor, -1238751749);
      }

   }

   public static void flushView(PacketBuffer4 buffer, int value) {
      if(buffer == null) {
         buffer.writeSmartUnsignedAlt4(value);
      } else {
         // zigzag encoding of the signed value
         int encoded = value >= 0?value << 1:~(value << 1);
         // For example, 3 becomes 6 and -3 becomes 5, so non-negative values map to even numbers
         // and negative ones to odd numbers.
         PacketBuffer4.writeMediumMixedAlt(buffer, encoded, -102575724);
      }

   }

   public static Object wrapBytesAlt(byte[] bytes, boolean copy) {
      if(bytes == null) {
         return null;
      } else if(bytes.length > 136) {
         ByteCodec nativeBuffer = new NativeBuffer();
         nativeBuffer.initialize(bytes, (short)3180);
         return nativeBuffer;
      } else if(!copy) {
         return bytes;
      } else {
         byte[] newBytes = new byte[bytes.length];
         // The copy gives the caller an array whose later writes leave the input untouched.
         System.arraycopy(bytes, 0, newBytes, 0, bytes.length);
         return newBytes;
      }
   }

   /**
    * Same branches as wrapBytesAlt: null yields null, long arrays are wrapped, and short ones are
    * shared or copied.
    */
   public static Object wrapBytesCopy(byte[] bytes, boolean copy) {
      if(bytes == null) {
         return null;
      } else if(bytes.length > 136) {
         ByteCodec nativeBuffer = new NativeBuffer();
         nativeBuffer.initialize(bytes, (short)3180);
         return nativeBuffer;
      } else if(!copy) {
         return bytes;
      } else {
         byte[] newBytes = new byte[bytes.length];
         System.arraycopy(bytes, 0, newBytes, 0, bytes.length);
         return newBytes;
      }
   }

   /**
    * Same branches and the same 136-byte threshold as wrapBytesAlt.
    */
   public static Object wrapBytes(byte[] bytes, boolean copy) {
      if(bytes == null) {
         return null;
      } else if(bytes.length > 136) {
         ByteCodec nativeBuffer = new NativeBuffer();
         nativeBuffer.initialize(bytes, (short)3180);
         return nativeBuffer;
      } else if(!copy) {
         return bytes;
      } else {
         byte[] newBytes = new byte[bytes.length];
         System.arraycopy(bytes, 0, newBytes, 0, bytes.length);
         return newBytes;
      }
   }

   /**
    * Same branches as the other wrap methods, but compared against a different length threshold.
    */
   public static Object wrapBytesLong(byte[] bytes, boolean copy) {
      if(bytes == null) {
         return null;
      } else if(bytes.length > -1983427765) {
         ByteCodec nativeBuffer = new NativeBuffer();
         nativeBuffer.initialize(bytes, (short)3180);
         return nativeBuffer;
      } else if(!copy) {
         return bytes;
      } else {
         byte[] newBytes = new byte[bytes.length];
         System.arraycopy(bytes, 0, newBytes, 0, bytes.length);
         return newBytes;
      }
   }
}
