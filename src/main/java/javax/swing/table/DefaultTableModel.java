/*
 * Table model that keeps rows as a Vector of row Vectors and column names in a separate Vector
 * whose size is the column count. Array arguments are converted to Vectors and passed to the
 * Vector overloads. Each method that reshapes the model calls normalizeRows and then fires the
 * matching table event.
 */
package javax.swing.table;

import java.util.Collections;
import java.util.Vector;

/**
 * Editable model with {@link Object} cells
 */
public class DefaultTableModel extends AbstractTableModel {
    protected Vector columnIdentifiers;
    protected Vector<Vector> dataVector;

    public void addRow(Vector rowData) { insertRow(getRowCount(), rowData); }

    /**
     * Keeps the current rows and swaps in the new names, so every row is reshaped to the new count
     * and a structure change fires.
     */
    public void setColumnIdentifiers(Vector columnIdentifiers) {
        setDataVector(dataVector, columnIdentifiers);
    }

    public void insertRow(int rowIndex, Object[] rowData) {
        insertRow(rowIndex, convertToVector(rowData));
    }

    public DefaultTableModel() {
        this(0, 0);
    }

    public DefaultTableModel(Object[] columnNames, int rowCount) {
        this(convertToVector(columnNames), rowCount);
    }

    public DefaultTableModel(Vector columnNames, int rowCount) {
        this(new Vector(), columnNames);
        setRowCount(rowCount);
    }

    public DefaultTableModel(Object[][] data, Object[] columnNames) {
        this(convertToVector(data), convertToVector(columnNames));
    }


    public DefaultTableModel(Vector<? extends Vector> data, Vector columnNames) {
        setDataVector(data, columnNames);
    }

    public void setDataVector(Object[][] newData, Object[] columnNames) {
        setDataVector(convertToVector(newData), convertToVector(columnNames));
    }

    protected static Vector convertToVector(Object[] array) {
        if(array == null) return null;
        Vector vector = new Vector(array.length);
        for(Object i : array) vector.add(i);
        return vector;
    }

    public void addColumn(Object columnName, Object[] columnData) {
        addColumn(columnName, convertToVector(columnData));
    }

    public void addColumn(Object columnName) { addColumn(columnName, (Vector) null); }

    public DefaultTableModel(int rowCount, int columnCount) {
        this(new Vector(), new Vector());
        setColumnCount(columnCount);
        setRowCount(rowCount);
    }

    protected static Vector<Vector> convertToVector(Object[][] anArray) {
        if(anArray == null) return null;

        Vector<Vector> v = new Vector<>();
        for(Object[] i : anArray)
            v.add(convertToVector(i));

        return v;
    }

    /**
     * A null row, such as those added when Vector.setSize grows dataVector, becomes an empty
     * Vector. setSize then pads each row with nulls or cuts it to the column count.
     */
    private void normalizeRows() {
        for(int i = 0; i < dataVector.size(); ++i) {
            if (dataVector.get(i) == null)
                dataVector.set(i, new Vector<>());

            dataVector.get(i).setSize(getColumnCount());
        }
    }

    /**
     * The name is added first, so getColumnCount() - 1 is the new column's index. Longer data
     * first appends null rows, which normalizeRows fills out. For example, 2 rows with 3 values
     * add a third row, and rows 0..2 each get a value.
     */
    public void addColumn(Object columnName, Vector columnData) {
        columnIdentifiers.add(columnName);
        if(columnData != null && columnData.size() > getRowCount()) dataVector.setSize(columnData.size());
        normalizeRows();

        if(columnData != null)
            for(int i = 0; i < columnData.size(); ++i)
                dataVector.get(i).set(getColumnCount() - 1, columnData.get(i));

        fireTableStructureChanged();
    }

    public void addRow(Object[] rowData) { addRow(convertToVector(rowData)); }

    public int findColumn(String columnName) {
        for(int i = 0; i < getColumnCount(); ++i) {
            if(getColumnName(i).equals(columnName)) return i;
        }

        return -1;
    }

    public int getColumnCount() { return columnIdentifiers.size(); }

    public String getColumnName(int column) {
        Object id = (column >= 0 && column < getColumnCount()) ? columnIdentifiers.get(column) : null;
        return id == null ? super.getColumnName(column) : id.toString();
    }

    public Vector<Vector> getDataVector() { return dataVector; }

	public int getRowCount() { return dataVector.size(); }

    public Object getValueAt(int row, int column) { return dataVector.get(row).get(column); }

    public void insertRow(int row, Vector rowData) {
        // A null row becomes an empty Vector padded with nulls. A given Vector is stored as is and
        // resized in place.
        dataVector.add(row, rowData == null ? new Vector() : rowData);
        normalizeRows();
        fireTableRowsInserted(row, row);
    }

    public boolean isCellEditable(int row, int column) { return true; }

    /**
     * Moves the rows start..end so that the first of them lands at index to.
     */
    public void moveRow(int start, int end, int to) {
        // The range covers both the moved block and its target. For start=1, end=2, to=4 it is
        // rows 1..5, and rotating that sublist by 3 puts old rows 1,2 at 4,5 and old rows 3..5 at
        // 1..3.
        int beginIdx = Math.min(start, to);
        int endIdx = Math.max(end, to + end - start);

        Collections.rotate(dataVector.subList(beginIdx, endIdx + 1), to - start);
        fireTableRowsUpdated(beginIdx, endIdx);
    }

    public void removeRow(int row) {
        dataVector.remove(row);
        fireTableRowsDeleted(row, row);
    }

    public void setColumnCount(int columnCount) {
        columnIdentifiers.setSize(columnCount);
        normalizeRows();
        fireTableStructureChanged();
    }

    public void setColumnIdentifiers(Object[] newIdentifiers) {
        setColumnIdentifiers(convertToVector(newIdentifiers));
    }

    public void setDataVector(Vector<? extends Vector> newData, Vector columnNames) {
        // The passed Vectors are kept rather than copied, so later outside changes to them change
        // the model; a null argument becomes an empty Vector.
        dataVector = (Vector<Vector>) (newData == null ? new Vector<>() : newData);
        columnIdentifiers = columnNames == null ? new Vector() : columnNames;
        normalizeRows();
        fireTableStructureChanged();
    }

    public void setNumRows(int rowCount) { setRowCount(rowCount); }

    public void setRowCount(int rowCount) {
        int rCount = getRowCount();
        // No event fires when the count is unchanged. Growing from 2 to 5 reports rows 2..4
        // inserted, and shrinking from 5 to 2 reports rows 2..4 deleted.
        if(rowCount == rCount) return;
        dataVector.setSize(rowCount);
        normalizeRows();

        if(rowCount > rCount) fireTableRowsInserted(rCount, rowCount - 1);
        else fireTableRowsDeleted(rowCount, rCount - 1);
    }

    public void setValueAt(Object aValue, int row, int column) {
        dataVector.get(row).set(column, aValue);
        fireTableCellUpdated(row, column);
    }
}
