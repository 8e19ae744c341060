/*
 * Component that paints one header cell per column, left to right from x=0. Each cell uses the
 * column's own renderer if it has one, otherwise the JLabel-based default. The preferred width
 * follows the column model's total width.
 */
package javax.swing.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Paints the header cells of a table's columns
 */
public class JTableHeader extends JComponent {

    private JTable table;
    /**
     * The lambda captures this header, so each label takes the header's current font and
     * foreground when it is painted.
     */
    private TableCellRenderer defaultRenderer = (table, value, isSelected, hasFocus, row, column) ->
            createHeaderLabel(this, table, value, isSelected, hasFocus, row, column);

    private TableColumnModel columnModel;

    public JTableHeader() {
        this(new DefaultTableColumnModel());
    }

    public JTableHeader(TableColumnModel columnModel) {
        this.columnModel = columnModel;
        setOpaque(true);
    }

    public static Component createHeaderLabel(JTableHeader self, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        self.getClass();
        JLabel label = new JLabel(value == null ? "" : value.toString());
        label.setFont(self.getFont());
        label.setForeground(self.getForeground());
        return label;
    }

    public TableColumnModel getColumnModel() { return columnModel; }

    public TableCellRenderer getDefaultRenderer() { return defaultRenderer; }

    @Override
    public Dimension getPreferredSize() {
        // Height is the font's line height plus 4, but never below 20: a 16-pixel line gives 20
        // and a 24-pixel line gives 28.
        return new Dimension(columnModel.getTotalColumnWidth(), Math.max(20, getFontMetrics(getFont()).getHeight() + 4));
    }

    public JTable getTable() { return table; }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        int xOffset = 0;
        for(int i = 0; i < columnModel.getColumnCount(); ++i) {
            TableColumn column = columnModel.getColumn(i);
            TableCellRenderer renderer = column.getHeaderRenderer();
            if(renderer == null) renderer = defaultRenderer;

            Component component = renderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, i);

            // The child Graphics is clipped and translated to the column, so the renderer draws
            // from 0,0. Disposing it leaves g untouched.
            Graphics ng = g.create(xOffset, 0, column.getWidth(), getHeight());
            component.setBounds(0, 0, column.getWidth(), getHeight());
            component.paint(ng);
            ng.dispose();

            xOffset += column.getWidth();
        }
    }

    public void setColumnModel(TableColumnModel columnModel) {
        this.columnModel = columnModel;
        // Revalidate is needed because getPreferredSize depends on the new model's total width.
        revalidate();
        repaint();
    }

    public void setDefaultRenderer(TableCellRenderer defaultRenderer) { this.defaultRenderer = defaultRenderer; }

    public void setTable(JTable table) { this.table = table; }
}
