/*
 * Grows int and object arrays on demand, so callers can write at the next index but must keep the
 * returned array, which may be a new, larger copy.
 */
package unnamed;

import java.lang.reflect.Array;

final class ArrayUtils2 {
	public static int[] appendInt(int[] array, int index, int value) {
		if (index + 1 > array.length) {
			int[] grown = new int[grownCapacity(index)];

			System.arraycopy(array, 0, grown, 0, index);

			array = grown;
		}

		array[index] = value;
		return array;
	}

	public static <T> T[] appendObject(T[] array, int index, T value) {
		if (index + 1 > array.length) {
			T[] grown = (T[]) Array.newInstance(array.getClass().getComponentType(), grownCapacity(index));
			System.arraycopy(array, 0, grown, 0, index);
			array = grown;
		}

		array[index] = value;
		return array;
	}

	public static int grownCapacity(int size) {
		// Index 3 gives 8 and index 10 gives 20.
		return size <= 4 ? 8 : size * 2;
	}
}
