/*
 * A TreeNode whose children, parent and user object can be changed, children by index or node.
 */
package javax.swing.tree;

public interface MutableTreeNode extends TreeNode {
    void insert(MutableTreeNode child, int index);

    void remove(int index);

    void remove(MutableTreeNode node);

    void setUserObject(Object object);

    void removeFromParent();

    void setParent(MutableTreeNode newParent);
}
