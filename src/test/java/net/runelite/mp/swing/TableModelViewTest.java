/*
 * Checks that a JTable inside a JScrollPane follows changes made to its DefaultTableModel without
 * further calls. Added rows change the table's height, and the pane lays itself out again to show
 * its bar. A new set of column identifiers rebuilds the column model from the model.
 */
package net.runelite.mp.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableModelViewTest {
    @Test
    public void rowsAddedToTheModelRelayoutTheTableInItsScrollPane() throws Exception {
        DefaultTableModel model = new DefaultTableModel(new Object[] {"name", "level"}, 0);
        JTable table = new JTable(model);
        JScrollPane pane = new JScrollPane(table);
        pane.setBounds(0, 0, 200, 100);
        Edt.run(pane::validate);
        // An empty table fits in 100 pixels, so no bar shows before rows are added.
        assertFalse(pane.getVerticalScrollBar().isVisible());

        for (int i = 0; i < 10; i++) {
            model.addRow(new Object[] {"row" + i, i});
        }

        // Ten 16 pixel rows no longer fit in 100 pixels: the table changed size and the pane
        // relaid out without being asked.
        assertEquals(10, table.getRowCount());
        // 10 rows × 16 pixels = 160.
        assertEquals(160, table.getHeight());
        assertTrue(pane.getVerticalScrollBar().isVisible());
    }

    @Test
    public void structureChangeRebuildsTheColumns() {
        DefaultTableModel model = new DefaultTableModel(new Object[] {"a"}, 1);
        JTable table = new JTable(model);
        // Replacing the identifiers fires a structure change, and the table recreates its columns
        // from the model.
        model.setColumnIdentifiers(new java.util.Vector<>(java.util.Arrays.asList("x", "y", "z")));

        assertEquals(3, table.getColumnCount());
        assertEquals("y", table.getColumnModel().getColumn(1).getHeaderValue());
        // Three columns at their default width of 75 pixels each: 3 × 75 = 225.
        assertEquals(225, table.getPreferredSize().width);
    }
}
