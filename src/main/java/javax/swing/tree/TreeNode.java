/*
 * A node reporting its parent, its children by index or enumeration, and whether it allows
 * children.
 */
package javax.swing.tree;

import java.util.Enumeration;

public interface TreeNode {
    TreeNode getChildAt(int childIndex);

    int getChildCount();

    TreeNode getParent();

    int getIndex(TreeNode node);

    boolean getAllowsChildren();

    boolean isLeaf();

    Enumeration<? extends TreeNode> children();
}
