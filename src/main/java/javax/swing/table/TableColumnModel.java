/*
 * Declares an ordered set of table columns that can be added, removed and moved, found by index,
 * identifier or x position, and that has a column margin and a total width.
 */
package javax.swing.table;

import java.util.Enumeration;

public interface TableColumnModel {
    void addColumn(TableColumn aColumn);

    void removeColumn(TableColumn column);

    void moveColumn(int columnIndex, int newIndex);

    void setColumnMargin(int newMargin);

    int getColumnCount();

    Enumeration<TableColumn> getColumns();

    int getColumnIndex(Object columnIdentifier);

    TableColumn getColumn(int columnIndex);

    int getColumnMargin();

    int getColumnIndexAtX(int xPosition);

    int getTotalColumnWidth();
}
