/*
 * Shows a TableModel as a grid of equally tall rows. Each cell is painted by stamping a renderer
 * component into that cell's rectangle. The table listens to its data model. When the model's
 * structure changes, the table rebuilds a DefaultTableColumnModel with one TableColumn per model
 * column, and that column model supplies widths, order and margins. Cell geometry comes from
 * summing column widths and multiplying the row index by rowHeight, and both painting and the
 * preferred size depend on it. Column property changes come back through
 * handleColumnPropertyChange, so the table and its header relayout together.
 */
package javax.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import unnamed.Logger2;

public class JTable extends JComponent implements Scrollable, TableModelListener {
    /**
     * Mode values accepted by setAutoResizeMode; the constructor starts with
     * AUTO_RESIZE_SUBSEQUENT_COLUMNS (2).
     */
    public static final int AUTO_RESIZE_ALL_COLUMNS = 4;
    public static final int AUTO_RESIZE_LAST_COLUMN = 3;
    public static final int AUTO_RESIZE_NEXT_COLUMN = 1;
    public static final int AUTO_RESIZE_OFF = 0;
    public static final int AUTO_RESIZE_SUBSEQUENT_COLUMNS = 2;
    private static final long serialVersionUID = 1L;
    /**
     * The table registers itself as a listener on this model, and setModel moves that registration
     * when the model is replaced.
     */
    protected TableModel dataModel;
    /**
     * Holds the columns in view order; each column's model index says which dataModel column it
     * shows.
     */
    private TableColumnModel columnModel;
    private JTableHeader tableHeader;
    /**
     * Fallback for every column whose TableColumn has no renderer of its own; see getCellRenderer.
     */
    private final TableCellRenderer defaultRenderer;
    /**
     * Every row has this same height. It must stay positive because paintComponent divides by it
     * to find the visible rows.
     */
    protected int rowHeight;
    /**
     * Pixels trimmed from the bottom of each cell rectangle unless margins are ignored.
     */
    protected int rowMargin;
    protected boolean rowSelectionAllowed;
    protected boolean columnSelectionAllowed;
    protected int autoResizeMode;
    protected boolean autoCreateColumnsFromModel;

    public JTable() {
        this(new DefaultTableModel());
    }

    public JTable(Object[][] rowData, Object[] columnNames) {
        this(new DefaultTableModel(rowData, columnNames));
    }

    public JTable(int numRows, int numColumns) {
        this(new DefaultTableModel(numRows, numColumns));
    }

    public JTable(Vector<? extends Vector> rowData, Vector<?> columnNames) {
        this(new DefaultTableModel(rowData, columnNames));
    }

    /**
     * Field order matters here: the column model and header must exist, and
     * autoCreateColumnsFromModel must be true, before setModel builds the columns. Otherwise
     * createDefaultColumnsFromModel would touch null fields or skip column creation.
     */
    public JTable(TableModel model) {
        this.columnModel = new DefaultTableColumnModel();
        this.tableHeader = new JTableHeader(this.columnModel);
        // Captures this table, so createDefaultRendererComponent takes its font and colour from
        // this table.
        this.defaultRenderer = (table, value, isSelected, hasFocus, row, column) -> {
            return createDefaultRendererComponent(this, table, value, isSelected, hasFocus, row, column);
        };
        this.rowHeight = 16;
        this.rowMargin = 1;
        this.rowSelectionAllowed = true;
        this.columnSelectionAllowed = false;
        // 2 is AUTO_RESIZE_SUBSEQUENT_COLUMNS.
        this.autoResizeMode = 2;
        this.autoCreateColumnsFromModel = true;
        // Links the header back to this table before setModel triggers its first revalidate and
        // repaint.
        this.tableHeader.setTable(this);
        this.setModel(model);
        this.setOpaque(true);
    }

    /**
     * All rows share rowHeight, so the row argument does not change the result.
     */
    public int getRowHeight(int row) {
        return rowHeight;
    }

    public void setRowHeight(int row, int height) {
    }

    /**
     * Runs for any property change on a column built by createDefaultColumnsFromModel. A new
     * preferred width is copied straight into the actual width. Every change, including that one,
     * then revalidates and repaints both the table and its header, so cell rectangles and header
     * cells stay aligned.
     */
    public static void handleColumnPropertyChange(JTable table, TableColumn column, PropertyChangeEvent event) {
        if ("preferredWidth".equals(event.getPropertyName())) {
            column.setWidth(column.getPreferredWidth());
        }

        table.revalidate();
        table.repaint();
        table.tableHeader.revalidate();
        table.tableHeader.repaint();
    }

    /**
     * A null value becomes an empty label rather than the text of null. Font and foreground come
     * from the first argument, which the default renderer always passes as this table.
     */
    public static Component createDefaultRendererComponent(JTable table, JTable source, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel label = new JLabel(value == null ? "" : value.toString());
        label.setFont(table.getFont());
        label.setForeground(table.getForeground());
        return label;
    }

    public void addColumnSelectionInterval(int index0, int index1) {
        // nop
    }

    public void addRowSelectionInterval(int index0, int index1) {
        // nop
    }

    public void clearSelection() {
        // nop
    }

    /**
     * Discards every existing column, then adds one fresh column per model column. Any columns
     * added by hand or reordered earlier are lost.
     */
    public void createDefaultColumnsFromModel() {
        // Remove all columns
        for (;columnModel.getColumnCount() > 0;) {
            columnModel.removeColumn(columnModel.getColumn(0));
        }

        for (int i = 0; i < dataModel.getColumnCount(); ++i) {
            // Construct the column
            TableColumn column = new TableColumn(i);
            column.setHeaderValue(dataModel.getColumnName(i));
            // Each new column gets its own listener that routes its width and other property
            // changes to handleColumnPropertyChange.
            column.addPropertyChangeListener(event -> {
                handleColumnPropertyChange(this, column, event);
            });

            // Add it to the model
            columnModel.addColumn(column);
        }

        tableHeader.revalidate();
        tableHeader.repaint();
    }

    public boolean editCellAt(int row, int column) {
        return false;
    }

    public boolean getAutoCreateColumnsFromModel() {
        return autoCreateColumnsFromModel;
    }

    public int getAutoResizeMode() {
        return autoResizeMode;
    }

    /**
     * x is the sum of the widths of all columns left of this one, and y is row times rowHeight.
     * For example, with widths 75 and 75, column margin 1, rowHeight 16 and rowMargin 1, cell (2,
     * 1) gives x 75, y 32, width 74 and height 15. Margins are subtracted unless ignoreMargins is
     * set, and results are clamped so they never go negative.
     */
    public Rectangle getCellRect(int row, int column, boolean ignoreMargins) {
        int x = 0;

        for (int i = 0; i < column; ++i) {
            x += columnModel.getColumn(i).getWidth();
        }

        return new Rectangle(
            x, row * rowHeight,
            Math.max(0, columnModel.getColumn(column).getWidth() - (ignoreMargins ? 0 : columnModel.getColumnMargin())),
            Math.max(0, rowHeight - (ignoreMargins ? 0 : rowMargin))
        );
    }

    /**
     * A renderer set on the TableColumn wins; otherwise the shared default label renderer is used.
     */
    public TableCellRenderer getCellRenderer(int row, int column) {
        TableCellRenderer sRenderer = columnModel.getColumn(column).getCellRenderer();

        if (sRenderer == null) {
            return defaultRenderer;
        } else {
            return sRenderer;
        }
    }

    public Class<?> getColumnClass(int column) {
        return dataModel.getColumnClass(column);
    }

    public int getColumnCount() {
        return columnModel.getColumnCount();
    }

    public TableColumnModel getColumnModel() {
        return columnModel;
    }

    public String getColumnName(int column) {
        return dataModel.getColumnName(column);
    }

    public boolean getColumnSelectionAllowed() {
        return columnSelectionAllowed;
    }

    public TableModel getModel() {
        return dataModel;
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        } else {
            return new Dimension(columnModel.getTotalColumnWidth(), getRowCount() * rowHeight);
        }
    }

    public int getRowCount() {
        return dataModel.getRowCount();
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public int getRowMargin() {
        return rowMargin;
    }

    public boolean getRowSelectionAllowed() {
        return rowSelectionAllowed;
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        return 1;
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        return false;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        return false;
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        return rowHeight;
    }

    public int getSelectedColumn() {
        return -1;
    }

    public int getSelectedColumnCount() {
        return 0;
    }

    public int[] getSelectedColumns() {
        return new int[0];
    }

    public int getSelectedRow() {
        return -1;
    }

    public int getSelectedRowCount() {
        return 0;
    }

    public int[] getSelectedRows() {
        return new int[0];
    }

    public JTableHeader getTableHeader() {
        return tableHeader;
    }

    /**
     * Translates the view column to its model index first. If view column 0 shows model column 2,
     * this reads model column 2.
     */
    public Object getValueAt(int row, int column) {
        return dataModel.getValueAt(row, columnModel.getColumn(column).getModelIndex());
    }

    public boolean isCellEditable(int row, int column) {
        return dataModel.isCellEditable(row, column);
    }

    public boolean isCellSelected(int row, int column) {
        return false;
    }

    public boolean isColumnSelected(int column) {
        return false;
    }

    public boolean isRowSelected(int row) {
        return false;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        Rectangle pClip = g.getClipBounds();
        // Only rows touched by the clip are visited. With clip y 40, height 30 and rowHeight 16,
        // iY runs from 40/16 = 2 up to but not including min(rowCount, 70/16 + 1 = 5), which
        // covers rows 2 to 4. The +1 includes the row only partly inside the clip. A null clip
        // paints every row.
        for (int iY = pClip == null ? 0 : Math.max(0, pClip.y / rowHeight), iYMax = getRowCount(); iY < (pClip == null ? iYMax : Math.min(iYMax, (pClip.y + pClip.height) / rowHeight + 1)); iY++) {
            for (int iX = 0; iX < getColumnCount(); iX++) {
                Rectangle sCell = getCellRect(iY, iX, false);

                // Columns are not pre-filtered, so each cell rectangle is tested against the clip
                // here.
                if (pClip == null || pClip.intersects(sCell)) {
                    Component sComponent = prepareRenderer(getCellRenderer(iY, iX), iY, iX);
                    // The child graphics is translated to the cell's corner and clipped to it, so
                    // the renderer paints from (0, 0) without spilling into neighbours. It is
                    // disposed after use because create allocates a new context.
                    Graphics g2 = g.create(sCell.x, sCell.y, sCell.width, sCell.height);
                    // The renderer component is not in the component tree, so its bounds are set
                    // by hand before painting.
                    sComponent.setBounds(0, 0, sCell.width, sCell.height);
                    sComponent.paint(g2);
                    g2.dispose();
                }
            }
        }
    }

    /**
     * Passes the current cell value and selection state; hasFocus is always false here.
     */
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        return renderer.getTableCellRendererComponent(this, getValueAt(row, column), isCellSelected(row, column), false, row, column);
    }

    public void removeColumnSelectionInterval(int index0, int index1) {
    }

    public void removeRowSelectionInterval(int index0, int index1) {
    }

    public void scrollRectToVisible(Rectangle rect) {
    }

    public void selectAll() {
    }

    /**
     * Turning the flag on rebuilds the columns immediately; turning it off keeps whatever columns
     * exist.
     */
    public void setAutoCreateColumnsFromModel(boolean createColumns) {
        autoCreateColumnsFromModel = createColumns;

        if (autoCreateColumnsFromModel) {
            createDefaultColumnsFromModel();
        }
    }

    public void setAutoResizeMode(int mode) {
        autoResizeMode = mode;
    }

    public void setColumnSelectionAllowed(boolean allowed) {
        columnSelectionAllowed = allowed;
    }

    public void setColumnSelectionInterval(int index0, int index1) {
    }

    /**
     * A null model is reported through Logger2 and the current model stays in place.
     */
    public void setModel(TableModel model) {
        if (model != null) {
            // Unregisters from the old model first, so changes there no longer reach tableChanged.
            if (dataModel != null) {
                dataModel.removeTableModelListener(this);
            }

            dataModel = model;
            dataModel.addTableModelListener(this);

            // Rebuilds the columns only when auto-creation is on; otherwise the old columns stay,
            // even if they no longer match the new model.
            if (autoCreateColumnsFromModel) {
                createDefaultColumnsFromModel();
            }

            revalidate();
            repaint();
        } else {
            Logger2.illegalArgument("model");
        }
    }

    public void setRowHeight(int height) {
        // Zero or negative heights are rejected and rowHeight keeps its old value, which protects
        // the divisions in paintComponent.
        if (height > 0) {
            rowHeight = height;
            revalidate();
            repaint();
        } else {
            Logger2.illegalArgument("rowHeight");
        }
    }

    public void setRowMargin(int margin) {
        // Stored without relayout; getCellRect reads it at the next paint.
        rowMargin = margin;
    }

    public void setRowSelectionAllowed(boolean allowed) {
        rowSelectionAllowed = allowed;
    }

    public void setRowSelectionInterval(int index0, int index1) {
    }

    /**
     * Writes to the model column behind the view column, mirroring getValueAt.
     */
    public void setValueAt(Object value, int row, int column) {
        dataModel.setValueAt(value, row, columnModel.getColumn(column).getModelIndex());
    }

    @Override
    public void tableChanged(TableModelEvent event) {
        // A null event or a header-row change means the structure changed
        if ((event == null || event.getFirstRow() == -1) && autoCreateColumnsFromModel) {
            createDefaultColumnsFromModel();
        }

        // Any other change, such as edited or inserted rows, keeps the columns and only relayouts
        // and repaints, so getPreferredSize picks up a new row count.
        revalidate();
        repaint();
    }
}
