/*
 * Wraps one final object reference and adds static helpers that read a yCoords cell from a table
 * and another object's shortValues array.
 */
package unnamed;

public class ObjectWrapper extends LinkedNode3 {

	public final Object value;

	public ObjectWrapper(final Object value) {
		this.value = value;
	}

	public static int getCell(BoundsTable table, int row, int column) {
		if (table == null) {
			table.xCoordAt(row, row);
		}

		return table.yCoords[row][column];
	}

	public static short[] getData(IntShortArrays arrays) {
		return arrays.shortValues;
	}

	public Object getValue() {
		return value;
	}
}
