/*
 * Event listing tree paths whose selection changed, with a parallel flag array: true means the
 * path was added and false means removed. It also records the lead selection path before and after
 * the change. The single-path constructor wraps its arguments in one-element arrays, so getPath
 * and isAddedPath() read index 0 in both forms.
 */
package javax.swing.event;

import java.util.EventObject;

import javax.swing.tree.TreePath;

public class TreeSelectionEvent extends EventObject {
    private static final long serialVersionUID = -3505890913214994400L;

    protected TreePath[] paths;
    protected boolean[] areNew;
    protected TreePath oldLeadSelectionPath;
    protected TreePath newLeadSelectionPath;

    /**
     * index must be within areNew, otherwise ArrayIndexOutOfBoundsException is thrown.
     */
    public boolean isAddedPath(int index) {
        return areNew[index];
    }

    public TreeSelectionEvent(Object source, TreePath[] paths, boolean[] areNew, TreePath oldLeadSelectionPath, TreePath newLeadSelectionPath) {
        super(source);
        // Both arrays are stored as passed, so paths[i] and areNew[i] must describe the same path.
        this.paths = paths;
        this.areNew = areNew;
        this.oldLeadSelectionPath = oldLeadSelectionPath;
        this.newLeadSelectionPath = newLeadSelectionPath;
    }

    public TreeSelectionEvent(Object source, TreePath treePath, boolean isNew, TreePath oldLeadSelectionPath, TreePath newLeadSelectionPath) {
        super(source);
        this.paths = new TreePath[] { treePath };
        this.areNew = new boolean[] { isNew };
        this.oldLeadSelectionPath = oldLeadSelectionPath;
        this.newLeadSelectionPath = newLeadSelectionPath;
    }

    public TreePath getNewLeadSelectionPath() {
        return newLeadSelectionPath;
    }

    public TreePath getOldLeadSelectionPath() {
        return oldLeadSelectionPath;
    }

    public TreePath getPath() {
        return paths[0];
    }

    public TreePath[] getPaths() {
        // Only the array is cloned; the TreePath objects inside are shared with the event.
        return paths.clone();
    }

    public boolean isAddedPath() {
        return areNew[0];
    }
}
