/*
 * Returns a new empty array of the same component type when the input is too short; otherwise
 * nulls the slot at length and returns the input.
 */
package unnamed;

import java.lang.reflect.Array;

class ArrayResizer
{
	static <T> T[] resizeArray(T[] array, int length)
	{
		if (array.length < length) {
			Class componentType = array.getClass().getComponentType();
			return (T[]) Array.newInstance(componentType, length);
		} else {
			if (array.length > length) {
				array[length] = null;
			}

			return array;
		}
	}
}
