/*
 * Holds a table row parsed from opcode-tagged bytes: per-column value arrays and a scaled table
 * id. loadRow and loadRowAlt serve rows from a shared 64-entry LruCache2 keyed by id. On a miss,
 * they fetch the bytes from rowLoader, parse them, and cache the result. The readRowData variants
 * decode the column records that follow a column-count byte. The getters return one column's
 * values or the rescaled table id.
 */
package unnamed;

import net.runelite.api.dbtable.DBRowConfig;

public class RowTable extends ListNode implements DBRowConfig {
	static final int OP_PROPERTY = 4;

	public static Archive rowLoader;

	static final int END_MARK = 255;

	static final int OP_ROW = 4;

	static final int OP_COLUMN = 3;

	public static LruCache2 cache = new LruCache2(64);

	final Object[][] rows;

	// Stored scaled; read back through getTableID.
	public final int tableId;

	/**
	 * The opcode stream runs until a 0 byte. Opcode 3 reads the column count, raised to at least
	 * minColumns, and then the column arrays. Opcode 4 reads the table id as a var-int. Any other
	 * opcode has no case, so parsing just reads the next byte. With a null buffer or null data,
	 * the row has no columns and the table id is -1.
	 */
	RowTable(PacketBuffer4 buffer, int id, int minColumns) {
		Object[][] columns = null;
		int table = -1;
		if (buffer != null && buffer.data != null) {
			while (true) {
				int opcode = buffer.readUnsignedByteRaw(1608939811);
				if (opcode == 0) {
					break;
				}

				switch (opcode) {
					case 3:
						int columnCount = Math.max(buffer.readUnsignedByteRaw(1744445187), minColumns);
						columns = new Object[columnCount][];
						TextUtils2.readArrays(buffer, columns, new int[columnCount][], (byte) 106);
						break;
					case 4:
						table = buffer.readVarInt(279416280);
				}
			}
		}

		// Without a column block, a positive minColumns still yields an array of that many null
		// columns. Loaders pass -1, so they never take this branch.
		if (columns == null && minColumns > 0) {
			columns = new Object[minColumns][];
			int[][] types = new int[minColumns][];
		}

		this.rows = columns;
		this.tableId = table * 1593079475;
	}

	/**
	 * Reads column records until a 255 byte. Each record holds a column index byte, a type count
	 * byte, that many short type codes, a short value count, and then the values interleaved by
	 * value and then by type. With 2 types and 3 values, the array has 6 entries, and value 1 of
	 * type 0 is at index 2. A column index past the array's length throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static void readRowData(PacketBuffer4 buffer, Object[][] values, int[][] types) {
		int key = 1521050157;

		while (true) {
			int column = buffer.readUnsignedByteRaw(key);
			if (column == END_MARK) {
				return;
			}

			int typeCount = buffer.readUnsignedByteRaw(1947569195);
			int[] columnTypes = new int[typeCount];

			for (int index = 0; index < typeCount; ++index) {
				columnTypes[index] = buffer.readUnsignedShortSigned(679114035);
			}

			int valueCount = buffer.readUnsignedShortSigned(22322788);
			Object[] columnValues = new Object[typeCount * valueCount];

			for (int value = 0; value < valueCount; ++value) {
				for (int type = 0; type < typeCount; ++type) {
					columnValues[value * typeCount + type] = FieldType2.readField(CurveUtil.getEntry(columnTypes[type], (byte) 14), buffer, 1669109754);
				}
			}

			values[column] = columnValues;
			types[column] = columnTypes;
			// Only the key passed to the first byte read differs from the key used by later reads.
			key = 1572816810;
		}
	}

	/**
	 * The cache is checked first. A miss parses with minColumns -1, so the column count is exactly
	 * as read, and the new row is stored under the same key before it is returned.
	 */
	public static RowTable loadRow(int id) {
		LruCache2 cache = RowTable.cache;
		long key = (long) id;
		RowTable row = (RowTable) cache.get(key);
		if (row != null) {
			return row;
		} else {
			byte[] data = rowLoader.getFile(-650731155, id, 1198937228);
			row = new RowTable(new PacketBuffer4(data), id, -1);
			CacheUtil.put(RowTable.cache, row, key);
			return row;
		}
	}

	/**
	 * Same flow as loadRow, but passes a different first argument to getFile.
	 */
	public static RowTable loadRowAlt(int id) {
		LruCache2 cache = RowTable.cache;
		long key = (long) id;
		RowTable row = (RowTable) cache.get(key);
		if (row != null) {
			return row;
		} else {
			byte[] data = rowLoader.getFile(38, id, 1788536148);
			row = new RowTable(new PacketBuffer4(data), id, -1);
			CacheUtil.put(RowTable.cache, row, key);
			return row;
		}
	}

	/**
	 * Decodes the same record layout as readRowData, with different key arguments to the buffer
	 * reads.
	 */
	static void readRowDataLegacy(PacketBuffer4 buffer, Object[][] values, int[][] types) {
		int key = 1801224183;

		while (true) {
			int column = buffer.readUnsignedByteRaw(key);
			if (column == END_MARK) {
				return;
			}

			int typeCount = buffer.readUnsignedByteRaw(1864027171);
			int[] columnTypes = new int[typeCount];

			for (int index = 0; index < typeCount; ++index) {
				columnTypes[index] = buffer.readUnsignedShortSigned(763445922);
			}

			int valueCount = buffer.readUnsignedShortSigned(-1891357854);
			Object[] columnValues = new Object[typeCount * valueCount];

			for (int value = 0; value < valueCount; ++value) {
				for (int type = 0; type < typeCount; ++type) {
					columnValues[value * typeCount + type] = FieldType2.readField(CurveUtil.getEntry(columnTypes[type], (byte) 14), buffer, 483771303);
				}
			}

			values[column] = columnValues;
			types[column] = columnTypes;
			key = 2059236472;
		}
	}

	public static void drawText(Font2 font, String text, int x, int y, int first, int second, int color) {
		if (font == null) {
			font.drawWithBounds(text, x, x, x, x);
		} else {
			// A null text draws nothing and leaves the colors unchanged.
			if (text == null) {
				return;
			}

			font.setColors(first, second);
			// The static Font2.color is set here and keeps its value after this call returns.
			Font2.color = color;
			font.draw(text, x, y);
		}
	}

	/**
	 * When rows is null, a check of exactly the magic value throws, and any other check returns
	 * null. A row index outside the array throws, and that exception is wrapped.
	 */
	public Object[] getRowValues(int row, int check) {
		try {
			Object[][] rows = this.rows;
			if (rows == null) {
				if (check == 1159506750) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				return rows[row];
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "zv.ao()");
		}
	}

	public Object[] getRowValuesDirect(int row) {
		Object[][] rows = this.rows;
		if (rows == null) {
			return null;
		} else {
			return rows[row];
		}
	}

	public Object[] getRowValuesSafe(int row) {
		Object[][] rows = this.rows;
		if (rows == null) {
			return null;
		} else {
			return rows[row];
		}
	}

	@Override
	public int getTableID() {
		// Rescales the stored tableId. A row parsed with no opcode 4 reports -1.
		return tableId * -242931589;
	}

	public Object[] getRowValuesFor(int row) {
		// The check passed here never equals the throwing value, so a row with no columns yields
		// null.
		return getRowValues(row, -920781098);
	}
}
