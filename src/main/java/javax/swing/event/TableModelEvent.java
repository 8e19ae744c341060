/*
 * Describes a table model change as a type, an inclusive row range and a column. The convenience
 * constructors fill in ALL_COLUMNS and UPDATE, and all of them end in the five-argument
 * constructor, which stores the values as given without checking them.
 */
package javax.swing.event;

import java.util.EventObject;

import javax.swing.table.TableModel;

/**
 * A change to rows firstRow..lastRow of a table model. HEADER_ROW (-1) as first row means the
 * structure (the columns) changed.
 */
public class TableModelEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    /**
     * HEADER_ROW, ALL_COLUMNS and DELETE all equal -1; which one is meant depends on the field
     * holding it.
     */
    public static final int INSERT = 1;
    public static final int UPDATE = 0;
    public static final int DELETE = -1;
    public static final int HEADER_ROW = -1;
    public static final int ALL_COLUMNS = -1;

    protected int type;
    protected int firstRow;
    protected int lastRow;
    protected int column;

    /**
     * Every row changed, the structure unchanged.
     */
    public TableModelEvent(TableModel source) {
        // 0 to Integer.MAX_VALUE covers every row without knowing the row count.
        this(source, 0, Integer.MAX_VALUE, ALL_COLUMNS, UPDATE);
    }

    /**
     * Passing HEADER_ROW here gives the structure-change event that fireTableStructureChanged
     * sends.
     */
    public TableModelEvent(TableModel source, int row) {
        this(source, row, row, ALL_COLUMNS, UPDATE);
    }

    public TableModelEvent(TableModel source, int firstRow, int lastRow) {
        this(source, firstRow, lastRow, ALL_COLUMNS, UPDATE);
    }

    /**
     * Type stays UPDATE; a single cell change passes the same row twice plus the column.
     */
    public TableModelEvent(TableModel source, int firstRow, int lastRow, int column) {
        this(source, firstRow, lastRow, column, UPDATE);
    }

    public TableModelEvent(TableModel source, int firstRow, int lastRow, int column, int type) {
        super(source);
        this.firstRow = firstRow;
        this.lastRow = lastRow;
        this.column = column;
        this.type = type;
    }

    public int getFirstRow() {
        return firstRow;
    }
}
