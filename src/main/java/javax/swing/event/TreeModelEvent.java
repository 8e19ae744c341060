/*
 * Event for a tree model change, carrying the affected parent path plus optional child indices and
 * child objects. The getters return clones of both arrays, so callers cannot alter the event's own
 * copies.
 */
package javax.swing.event;

import java.util.EventObject;

import javax.swing.tree.TreePath;

public class TreeModelEvent extends EventObject {
    private static final long serialVersionUID = 5061611472566089751L;

    protected TreePath path;
    protected int[] childIndices;
    protected Object[] children;

    public TreeModelEvent(Object source, TreePath path, int[] childIndices, Object[] children) {
        super(source);
        this.path = path;
        this.childIndices = childIndices;
        this.children = children;
    }

    /**
     * Leaves childIndices and children null, so both getters return null for events built this
     * way.
     */
    public TreeModelEvent(Object source, TreePath path) {
        super(source);
        this.path = path;
    }


    /**
     * Wraps a raw path array in a TreePath, but a null array stays null instead of becoming a
     * path.
     */
    public TreeModelEvent(Object source, Object[] path) {
        super(source);
        this.path = path == null ? null : new TreePath(path);
    }

    public int[] getChildIndices() {
        return childIndices == null ? null : childIndices.clone();
    }

    public Object[] getChildren() {
        return children == null ? null : children.clone();
    }

    public TreePath getTreePath() { return path; }
}
