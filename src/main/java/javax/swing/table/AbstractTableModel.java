package javax.swing.table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Keeps the listeners of a table model and tells them of changes through the fire methods. Column
 * names default to spreadsheet letters: A, B, ..., Z, AA, AB.
 */
public abstract class AbstractTableModel implements TableModel, Serializable {
    private static final long serialVersionUID = 1L;

    private final List<TableModelListener> listeners = new ArrayList<>();

    public AbstractTableModel() {
    }

    /**
     * Column 0 is "A", 25 is "Z", 26 is "AA".
     */
    @Override
    public String getColumnName(int column) {
        StringBuilder name = new StringBuilder();
        for (int n = column; n >= 0; n = n / 26 - 1) {
            name.insert(0, (char) ('A' + n % 26));
        }
        return name.toString();
    }

    /**
     * The first column with that name, or -1.
     */
    public int findColumn(String columnName) {
        for (int i = 0; i < getColumnCount(); i++) {
            if (columnName.equals(getColumnName(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return Object.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    }

    @Override
    public void addTableModelListener(TableModelListener l) {
        listeners.add(l);
    }

    @Override
    public void removeTableModelListener(TableModelListener l) {
        listeners.remove(l);
    }

    /**
     * The columns changed: the event's first row is HEADER_ROW.
     */
    public void fireTableStructureChanged() {
        fireTableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
    }

    public void fireTableRowsInserted(int firstRow, int lastRow) {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
    }

    public void fireTableRowsUpdated(int firstRow, int lastRow) {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));
    }

    public void fireTableRowsDeleted(int firstRow, int lastRow) {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
    }

    public void fireTableCellUpdated(int row, int column) {
        fireTableChanged(new TableModelEvent(this, row, row, column));
    }

    /**
     * Listeners are told in reverse order of registration, as in Swing.
     */
    public void fireTableChanged(TableModelEvent e) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).tableChanged(e);
        }
    }
}
