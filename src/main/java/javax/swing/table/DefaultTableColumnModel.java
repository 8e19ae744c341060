/*
 * Ordered list of table columns in a Vector, kept in insertion order, plus a margin value that
 * starts at 1. Horizontal positions map to columns by summing widths from the left, and the margin
 * is not used in any width here. Null or out-of-range arguments go to Logger2.invalidArgument, and
 * an unknown identifier goes to DiagnosticLogger.report.
 */
package javax.swing.table;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.DiagnosticLogger;
import unnamed.Logger2;

/**
 * Collection of columns with separator size between them
 */
public class DefaultTableColumnModel implements TableColumnModel, Serializable {

	protected final Vector<TableColumn> tableColumns;
	protected int columnMargin;

	public DefaultTableColumnModel() {
		tableColumns = new Vector<>();
		columnMargin = 1;
	}

	public void addColumn(TableColumn aColumn) {
		if(aColumn != null) tableColumns.add(aColumn);
		else Logger2.invalidArgument("column");
	}

	public TableColumn getColumn(int columnIndex) {
		return tableColumns.get(columnIndex);
	}

	public int getColumnCount() { return tableColumns.size(); }

	/**
	 * Linear search comparing with equals on each column's identifier. A miss or a null identifier
	 * falls back to 0 after reporting.
	 */
	public int getColumnIndex(Object columnIdentifier) {
		if(columnIdentifier != null) {
			for (int i = 0; i < getColumnCount(); ++i) {
				if (columnIdentifier.equals(getColumn(i).getIdentifier())) return i;
			}

			DiagnosticLogger.report("Unknown column: ", columnIdentifier);
		}
		else Logger2.invalidArgument("identifier");

		return 0;
	}

	/**
	 * Subtracts widths until the remainder goes negative. With widths 50 and 30, x=60 leaves 10
	 * and then -20, giving column 1. x=80 leaves exactly 0 after the last column, so it returns
	 * -1.
	 */
	public int getColumnIndexAtX(int xPosition) {
		if (xPosition < 0) return -1;
		for (int i = 0; i < getColumnCount(); ++i) {
			xPosition -= getColumn(i).getWidth();
			if (xPosition < 0) return i;
		}

		return -1;
	}

	public int getColumnMargin() {
		return columnMargin;
	}

	public Enumeration<TableColumn> getColumns() {
		return tableColumns.elements();
	}

	public int getTotalColumnWidth() {
		int totalWidth = 0;
		for(TableColumn column : tableColumns)
			totalWidth += column.getWidth();

		return totalWidth;
	}

	public void moveColumn(int columnIndex, int newIndex) {
		// Removal happens before insertion, so newIndex counts positions in the list without the
		// moved column. For example, moving 0 to 2 in A,B,C gives B,C,A.
		if(columnIndex >= 0 && newIndex >= 0 && columnIndex < getColumnCount() && newIndex < getColumnCount())
			tableColumns.add(newIndex, tableColumns.remove(columnIndex));
		else Logger2.invalidArgument("column index");
	}

	public void removeColumn(TableColumn column) {
		// Removes by equals; a column not in the list leaves the model unchanged.
		tableColumns.remove(column);
	}

	public void setColumnMargin(int newMargin) {
		columnMargin = newMargin;
	}
}
