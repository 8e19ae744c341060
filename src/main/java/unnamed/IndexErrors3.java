/*
 * Always throws IndexOutOfBoundsException, joining msg, index, length and size with no separators,
 * so "i=", 4, "/", 2 gives "i=4/2".
 */
package unnamed;

public final class IndexErrors3 {

   public static void throwOutOfBounds(String msg, int index, Object length, int size) {
      throw new IndexOutOfBoundsException((new StringBuilder(msg)).append(index).append(length).append(size).toString());
   }
}
