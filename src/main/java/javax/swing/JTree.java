/*
 * Tree component that holds a TreeModel and reports tree geometry and selection through fixed
 * answers. A node passed to a constructor is wrapped in a DefaultTreeModel. The no-argument and
 * array constructors build a single root node labelled "root". Row and path queries report no
 * rows, index -1, null paths, empty arrays and empty rectangles. Every path reads as collapsed and
 * the root as visible, while setters other than setModel leave that state as it is. As a
 * Scrollable, the tree asks its viewport for its full preferred size and scrolls by the fixed row
 * height.
 */
package javax.swing;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class JTree extends JComponent implements Scrollable {
    private static final long serialVersionUID = 1L;
    /**
     * Set only by the constructors and setModel; getModel returns it as given, including null.
     */
    protected TreeModel treeModel;

    public JTree(TreeNode root) {
        // Wraps the node so every tree ends up holding a TreeModel.
        this(new DefaultTreeModel(root));
    }

    public JTree(TreeModel model) {
        treeModel = model;
    }

    public JTree(Object[] values) {
        // Builds the same single-node tree as the no-argument constructor; the values array does
        // not affect it.
        this(new DefaultMutableTreeNode("root"));
    }

    public JTree() {
        this(new DefaultMutableTreeNode("root"));
    }

    public void addTreeSelectionListener(TreeSelectionListener listener) {

    }

    public void collapsePath(TreePath path) {

    }

    public void collapseRow(int row) {

    }

    public void expandPath(TreePath path) {

    }

    public void expandRow(int row) {

    }

    public TreePath getClosestPathForLocation(int x, int y) {
        return null;
    }

    public int getClosestRowForLocation(int x, int y) {
        return -1;
    }

    public TreeModel getModel() {
        return treeModel;
    }

    public Rectangle getPathBounds(TreePath path) {
        // Always a new zero-sized rectangle at the origin, so callers may change it freely.
        return new Rectangle();
    }

    public TreePath getPathForRow(int row) {
        return null;
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        // The viewport asks for the full preferred size of the tree.
        return getPreferredSize();
    }

    public Rectangle getRowBounds(int row) {
        return new Rectangle();
    }

    public int getRowCount() {
        return 0;
    }

    public int getRowForPath(TreePath path) {
        return -1;
    }

    public int getRowHeight() {
        // Fixed at 16; setRowHeight does not change it.
        return 16;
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
        // Each scroll step moves one row, as given by getRowHeight.
        return getRowHeight();
    }

    public TreeSelectionModel getSelectionModel() {
        return null;
    }

    public TreePath getSelectionPath() {
        return null;
    }

    public TreePath[] getSelectionPaths() {
        // A fresh empty array rather than null, so callers can loop over it without a null check.
        return new TreePath[0];
    }

    public int[] getSelectionRows() {
        return new int[0];
    }

    public boolean getShowsRootHandles() {
        return false;
    }

    public boolean isCollapsed(TreePath path) {
        // Every path answers collapsed, matching isExpanded returning false.
        return true;
    }

    public boolean isCollapsed(int row) {
        return true;
    }

    public boolean isExpanded(TreePath path) {
        return false;
    }

    public boolean isExpanded(int row) {
        return false;
    }

    public boolean isRootVisible() {
        return true;
    }

    public void removeTreeSelectionListener(TreeSelectionListener listener) {

    }

    public void scrollPathToVisible(TreePath path) {

    }

    public void scrollRowToVisible(int row) {

    }

    public void setModel(TreeModel model) {
        // Replaces the model without notifying listeners or repainting.
        treeModel = model;
    }

    public void setRootVisible(boolean rootVisible) {

    }

    public void setRowHeight(int rowHeight) {

    }

    public void setSelectionModel(TreeSelectionModel model) {

    }

    public void setSelectionPath(TreePath path) {

    }

    public void setSelectionPaths(TreePath[] paths) {

    }

    public void setSelectionRow(int row) {

    }

    public void setSelectionRows(int[] rows) {

    }

    public void setShowsRootHandles(boolean showsRootHandles) {

    }
}
