/*
 * The selection is a single index that the model listener keeps in step with the data. Inserts and
 * removals before it shift it, a removal covering it clears it, and a change that leaves it past
 * the end clears it. Rows sit on a fixed pitch from the top inset, so row i starts at top + i *
 * rowHeight. The same arithmetic serves hit testing, painting and scrolling to an index. One
 * shared renderer component is set up for each entry and painted into a Graphics clipped to that
 * row.
 */
package javax.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Shows the entries of a ListModel one below the other, each stamped by the cell renderer. Every
 * row is as tall as the tallest rendered entry. The list listens to its model and relayouts and
 * repaints on every change; a press selects the row under the mouse.
 */
public class JList<E> extends JComponent implements Scrollable {
    private static final long serialVersionUID = 1L;

    private ListModel<E> dataModel;
    private ListCellRenderer<? super E> cellRenderer;
    private int visibleRowCount = 8;
    /**
     * -1 means nothing is selected.
     */
    private int selectedIndex = -1;
    private Color selectionForeground;
    private Color selectionBackground;

    private final ListDataListener modelListener = new ListDataListener() {
        @Override
        public void intervalAdded(ListDataEvent e) {
            // The indices may arrive in either order. Inserting rows 3..4 while row 5 is selected
            // moves the selection to 7. A selection at the insertion point itself also moves down.
            int lo = Math.min(e.getIndex0(), e.getIndex1());
            int hi = Math.max(e.getIndex0(), e.getIndex1());
            if (lo >= 0 && selectedIndex >= lo) {
                selectedIndex += hi - lo + 1;
            }
            modelChanged();
        }

        @Override
        public void intervalRemoved(ListDataEvent e) {
            int lo = Math.min(e.getIndex0(), e.getIndex1());
            int hi = Math.max(e.getIndex0(), e.getIndex1());
            // Removing 2..4 turns a selection of 6 into 3 and clears a selection of 2, 3 or 4. A
            // negative index leaves the selection alone.
            if (lo >= 0 && selectedIndex > hi) {
                selectedIndex -= hi - lo + 1;
            } else if (lo >= 0 && selectedIndex >= lo) {
                selectedIndex = -1;
            }
            modelChanged();
        }

        @Override
        public void contentsChanged(ListDataEvent e) {
            modelChanged();
        }
    };

    @SuppressWarnings("unchecked")
    public JList(ListModel<E> model) {
        if (model == null) {
            throw new IllegalArgumentException("dataModel must be non null");
        }
        dataModel = model;
        dataModel.addListDataListener(modelListener);
        // The default renderer is a label that shows each entry as an icon or through toString.
        cellRenderer = (ListCellRenderer<? super E>) (ListCellRenderer<?>) new DefaultListCellRenderer();
        // Font and colours come from the List defaults unless already set. The selection colours
        // are read once, here.
        JLabel.installDefaults(this, "List");
        selectionForeground = UIManager.getColor("List.selectionForeground");
        selectionBackground = UIManager.getColor("List.selectionBackground");
        setOpaque(true);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // A press below the last row or inside the top inset finds no row and leaves the
                // selection as it was.
                int index = rowAt(e.getY());
                if (index >= 0) {
                    setSelectedIndex(index);
                }
            }
        });
    }

    /**
     * A selection past the new end is dropped.
     */
    private void modelChanged() {
        if (selectedIndex >= dataModel.getSize()) {
            selectedIndex = -1;
        }
        revalidate();
        repaint();
    }

    public void setCellRenderer(ListCellRenderer<? super E> cellRenderer) {
        this.cellRenderer = cellRenderer;
        revalidate();
        repaint();
    }

    public void setVisibleRowCount(int visibleRowCount) {
        // A negative count becomes 0, which makes the viewport only as tall as the insets.
        this.visibleRowCount = Math.max(0, visibleRowCount);
        revalidate();
        repaint();
    }

    public Color getSelectionForeground() {
        return selectionForeground;
    }

    public Color getSelectionBackground() {
        return selectionBackground;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * An index outside the model clears the selection.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index >= 0 && index < dataModel.getSize() ? index : -1;
        repaint();
    }

    public E getSelectedValue() {
        return selectedIndex < 0 ? null : dataModel.getElementAt(selectedIndex);
    }

    public void ensureIndexIsVisible(int index) {
        if (index >= 0 && index < dataModel.getSize()) {
            int height = rowHeight();
            // This is the row's rectangle in list coordinates. An index outside the model does
            // nothing.
            scrollRectToVisible(new Rectangle(0, getInsets().top + index * height, getWidth(), height));
        }
    }

    private Component rendererFor(int index) {
        E value = dataModel.getElementAt(index);
        // The renderer is told whether the entry is selected; cellHasFocus is always false.
        return cellRenderer.getListCellRendererComponent(this, value, index, index == selectedIndex, false);
    }

    /**
     * The tallest preferred height of the rendered entries, or 16 for an empty list.
     */
    private int rowHeight() {
        // Worked out again from every entry on each call, so a new renderer or new contents take
        // effect with no cached value to reset.
        int height = 0;
        for (int i = 0; i < dataModel.getSize(); i++) {
            height = Math.max(height, rendererFor(i).getPreferredSize().height);
        }
        return height > 0 ? height : 16;
    }

    private int rowAt(int y) {
        // Example: with a top inset of 2 and rows 16 tall, y = 40 gives (40 - 2) / 16 = row 2. The
        // y check is needed because integer division rounds toward zero, so a y just above the
        // inset would otherwise give row 0.
        int row = (y - getInsets().top) / rowHeight();
        return y >= getInsets().top && row < dataModel.getSize() ? row : -1;
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        Insets insets = getInsets();
        int width = 0;
        for (int i = 0; i < dataModel.getSize(); i++) {
            width = Math.max(width, rendererFor(i).getPreferredSize().width);
        }
        // An empty model gives just the insets.
        return new Dimension(width + insets.left + insets.right, dataModel.getSize() * rowHeight() + insets.top + insets.bottom);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The constructor makes the list opaque, so super fills the background first when no UI is
        // set.
        super.paintComponent(g);
        Insets insets = getInsets();
        int height = rowHeight();
        int width = getWidth() - insets.left - insets.right;
        Rectangle clip = g.getClipBounds();
        for (int i = 0; i < dataModel.getSize(); i++) {
            Rectangle cell = new Rectangle(insets.left, insets.top + i * height, width, height);
            // Rows outside the clip are neither rendered nor painted.
            if (clip != null && !clip.intersects(cell)) {
                continue;
            }
            Component renderer = rendererFor(i);
            Graphics cellGraphics = g.create(cell.x, cell.y, cell.width, cell.height);
            try {
                // The renderer is not a child of the list, so it gets its size here; at 0 by 0,
                // JComponent.paint would draw nothing.
                renderer.setBounds(0, 0, cell.width, cell.height);
                renderer.paint(cellGraphics);
            } finally {
                cellGraphics.dispose();
            }
        }
    }

    /**
     * visibleRowCount rows tall, as wide as the widest entry.
     */
    @Override
    public Dimension getPreferredScrollableViewportSize() {
        Insets insets = getInsets();
        // Example: 8 rows 16 pixels tall with no insets ask for 128 pixels of height.
        return new Dimension(getPreferredSize().width, visibleRowCount * rowHeight() + insets.top + insets.bottom);
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        // Vertical scrolling moves one row at a time, horizontal scrolling one pixel.
        return orientation == SwingConstants.VERTICAL ? rowHeight() : 1;
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        return orientation == SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        // The list asks to be as wide as the viewport but keeps its own height.
        return true;
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        return false;
    }
}
