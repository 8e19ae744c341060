/*
 * Declares a grid of cell values read and written by row and column index, with column names,
 * column classes, per-cell editability and registration of change listeners.
 */
package javax.swing.table;

import javax.swing.event.TableModelListener;

public interface TableModel {
    int getRowCount();

    int getColumnCount();

    String getColumnName(int columnIndex);

    Class<?> getColumnClass(int columnIndex);

    boolean isCellEditable(int rowIndex, int columnIndex);

    Object getValueAt(int rowIndex, int columnIndex);

    void setValueAt(Object aValue, int rowIndex, int columnIndex);

    void addTableModelListener(TableModelListener l);

    void removeTableModelListener(TableModelListener l);
}
