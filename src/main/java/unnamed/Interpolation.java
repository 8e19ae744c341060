/*
 * Static helpers: a fixed-point cosine interpolation over WorldView2 grid samples, a checked cast
 * to TypedArray2, and a field read through ModelLoader.getIntArg. The no-argument constructor
 * always throws an Error.
 */
package unnamed;

public class Interpolation {
   public static final int KIND_ELEVEN = 11;
   public static final int KIND_SIX = 6;
   public static final int KIND_TWO = 2;
   public static final int KIND_MINUS_THREE = -3;
   public static final int KIND_TEN = 10;
   public static final int KIND_MINUS_TWO = -2;
   public static final int KIND_EIGHTEEN = 18;
   public static final int KIND_FOUR = 4;
   public static final int KIND_FOURTEEN = 14;
   public static final int KIND_MINUS_ONE = -1;
   public static final int KIND_NINE = 9;
   public static final int KIND_THIRTY_SEVEN = 37;
   static ResourceCache cache;

   Interpolation() throws Throwable {
      throw new Error();
   }

   /** For Tile2's constructor; Tile2 is abstract and nothing in the tree extends it. */
   Interpolation(int width, int height) {
   }

   // Cosine-weighted blend of the four grid samples around (x, y)
   static final int bilinearSample(int x, int y, int cellSize, byte unused) {
      try {
         // x / cellSize picks the cell and x & mask the offset inside it. The two agree only when
         // cellSize is a power of two: cellSize 128 and x 300 give cell 2, offset 44.
         int cellX = x / cellSize;
         int mask = cellSize - 1;
         int cellY = y / cellSize;
         int fracY = y & mask;
         int topLeft = WorldView2.sampleAt(cellX, cellY, -1289915534);
         int topRight = WorldView2.sampleAt(cellX + 1, cellY, -293019246);
         int bottomLeft = WorldView2.sampleAt(cellX, cellY + 1, -1433229897);
         int bottomRight = WorldView2.sampleAt(cellX + 1, cellY + 1, -2005083105);
         int weight = Rasterizer2.cosineTable[(x & mask) * 1024 / cellSize];
         // The offset is scaled to a table index from 0 to 1023. Subtraction binds before >> 1, so
         // a table entry of 65536 gives weight 0 (left sample only) and -65536 gives 65536 (right
         // sample only). Products shift right by 16, as 16.16 fixed point.
         int blendX = 65536 - weight >> 1;
         int top = (topLeft * (65536 - blendX) >> 16) + (topRight * blendX >> 16);
         weight = 65536 - Rasterizer2.cosineTable[(x & mask) * 1024 / cellSize] >> 1;
         int bottom = (bottomLeft * (65536 - weight) >> 16) + (bottomRight * weight >> 16);
         // The vertical weight, taken from y's offset, blends the top and bottom row results the
         // same way.
         int blendY = 65536 - Rasterizer2.cosineTable[fracY * 1024 / cellSize] >> 1;
         return (top * (65536 - blendY) >> 16) + (bottom * blendY >> 16);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ju.ab()");
      }
   }

   static TypedArray2 castToTypedArray(int unused, Object value, int check) {
      try {
         // Casting null succeeds, so a null value reaches the check and throws
         // IllegalStateException or a plain RuntimeException; a value of another type fails the
         // cast instead.
         TypedArray2 array = (TypedArray2)value;
         if (array == null) {
            if (check <= -2052956887) {
               throw new IllegalStateException();
            } else {
               throw new RuntimeException();
            }
         } else {
            return array;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ju.ag()");
      }
   }

   public static int computeFieldValue(GameContext group, int index, int arg) {
      return group == null ? group.computeValue(index, index) : ModelLoader.getIntArg(group.fieldData, index, arg, (byte)40);
   }
}
