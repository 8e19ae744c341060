package javax.swing.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Represents a mutable node in a tree.
 */
public class DefaultMutableTreeNode implements MutableTreeNode, Cloneable,
    Serializable {
  private static final long serialVersionUID = -4298474751201572218L;

  /** Stores the parent node. */
  protected MutableTreeNode parent;

  /** Stores the user object. */
  protected transient Object userObject;

  /** A flag indicating that the tree can hold child nodes. */
  protected boolean allowsChildren;

  /** A list of child nodes. */
  protected List<MutableTreeNode> children;

  /**
   * Creates a new tree node with the specified user object that can have
   * child nodes.
   * 
   * @param userObject
   *          the user object.
   */
  public DefaultMutableTreeNode(Object userObject) {
    this(userObject, true);
  }

  /**
   * Creates a new tree node that has no parent and no children, and allows
   * children if <code>allowChildren</code> is true.
   * 
   * @param userObject
   *          the user object.
   * @param allowsChildren
   *          a flag indicating that the node can have children.
   */
  public DefaultMutableTreeNode(Object userObject, boolean allowsChildren) {
    super();
    this.userObject = userObject;
    this.allowsChildren = allowsChildren;
    // The child list is created even when children are not allowed, so methods that read children
    // never see null.
    children = new ArrayList<MutableTreeNode>();
  }

/**
 * Drops the node from the child list, then always clears its parent link. A null node throws
 * NullPointerException at setParent. removeFromParent reaches this overload through the parent.
 */
public void remove(MutableTreeNode node)
{
	children.remove(node);
	node.setParent(null);
}


  /**
   * Creates a new tree node that has no parent and no children.
   */
  public DefaultMutableTreeNode() {
    this(null, true);
  }

  /**
   * Appends the specified node as the last child of this node.
   * 
   * @param node
   *          the child node.
   */
  public void add(MutableTreeNode node) {
    // The index equals the current size, so the node is placed last.
    insert(node, children.size());
  }

  /**
   * Returns an enumeration of the node's children.
   * 
   * @return an enumeration of the node's children.
   */
  public Enumeration<? extends TreeNode> children() {
    // Wraps an iterator over the live list, so changing the children during enumeration can throw
    // ConcurrentModificationException.
    return Collections.enumeration(children);
  }

  /**
   * Returns a clone of the node.
   * 
   * @return a clone of this node.
   */
  public Object clone() {
    DefaultMutableTreeNode node;
    try {
      node = (DefaultMutableTreeNode) super.clone();
      // super.clone copies fields shallowly, so the clone keeps the same parent and user object.
      // It gets its own empty child list so it never shares children with this node.
      node.children = new ArrayList<MutableTreeNode>();
    } catch (CloneNotSupportedException e) {
      // This class implements Cloneable, so super.clone is not expected to throw here.
      throw new InternalError(e);
    }
    return node;
  }

  /**
   * Returns <code>true</code> if this node allows children, and
   * <code>false</code> otherwise.
   * 
   * @return <code>true</code> if this node allows children, and
   *         <code>false</code> otherwise.
   */
  public boolean getAllowsChildren() {
    return allowsChildren;
  }

  /**
   * Returns the child node at the specified index.
   * 
   * @param index
   *          the index.
   * 
   * @return the child node.
   */
  public TreeNode getChildAt(int index) {
    return children.get(index);
  }

  /**
   * Returns the number of children of this node.
   * 
   * @return the number of child nodes.
   */
  public int getChildCount() {
    return children.size();
  }

  /**
   * Returns the index of a node.
   * 
   * @param node
   *          the node.
   * 
   * @return the index.
   */
  public int getIndex(TreeNode node) {
    // Matches with equals and returns -1 when the node is not a child.
    return children.indexOf(node);
  }

  /**
   * Returns the parent node, or possibly <code>null</code> if this node has
   * no parent.
   * 
   * @return the parent node, or <code>null</code>.
   */
  public TreeNode getParent() {
    return parent;
  }

  /**
   * Returns the root of the tree that contains this node.
   * 
   * @return the topmost ancestor, or this node if it has no parent.
   */
  public TreeNode getRoot() {

    TreeNode node = this;
    // Follows parent links upward and stops at the first node with no parent.
    while (node.getParent() != null)
      node = node.getParent();
    return node;
  }

  /**
   * Returns the user object whose toString method is going to be used to draw
   * the node on the screen.
   * 
   * @return the user object.
   */
  public Object getUserObject() {
    return userObject;
  }

  /**
   * Inserts the specified node as a child node of this tree node.
   * 
   * @param newChild
   *          the new child node.
   * @param childIndex
   *          the index where the child is placed.
   */
  public void insert(MutableTreeNode newChild, int childIndex) {
    // A node that is already a child is taken out first so it is not listed twice. The index then
    // applies to the shortened list: with [a, b, c], insert(a, 2) gives [b, c] and then [b, c, a].
    if (newChild.getParent() == this)
      children.remove(newChild);
    else
      newChild.removeFromParent();
    // Valid indexes run from 0 to size inclusive. Any other index throws
    // IndexOutOfBoundsException.
    children.add(childIndex, newChild);
    newChild.setParent(this);
  }

  /**
   * Returns <code>true</code> if this node has no children.
   * 
   * @return <code>true</code> if this node has no children.
   */
  public boolean isLeaf() {
    return children.isEmpty();
  }

  /**
   * Returns <code>true</code> if this node is the root node of the tree.
   * 
   * @return <code>true</code> if this node is the root node of the tree.
   */
  public boolean isRoot() {
    return (parent == null);
  }

  /**
   * Removes the child node at index <code>childIndex</code>.
   * 
   * @param childIndex
   *          the index.
   */
  public void remove(int childIndex) {
    // ArrayList.remove throws IndexOutOfBoundsException for an index outside 0 to size - 1.
    MutableTreeNode removed = children.remove(childIndex);
    if (removed != null)
      removed.setParent(null);
  }

  /**
   * Removes this node from its parent node.
   */
  public void removeFromParent() {
    // The parent is copied first because the parent's remove calls setParent(null) on this node
    // and clears the field.
    MutableTreeNode myParent = this.parent;
    if (myParent != null)
      myParent.remove(this);
  }

  /**
   * Sets the flag that indicates if this node allows children.
   * 
   * 
   * @param allowsChildren <code>true</code>
   *          if this node allows children, <code>false</code> otherwise.
   */
  public void setAllowsChildren(boolean allowsChildren) {
    this.allowsChildren = allowsChildren;
  }

  /**
   * Sets the parent node for this node.
   * 
   * @param newParent
   *          the new parent node (<code>null</code> permitted).
   */
  public void setParent(MutableTreeNode newParent) {
    this.parent = newParent;
  }

  /**
   * Sets the user object whose toString method is used when this node is drawn
   * on the screen.
   * 
   * @param userObject the user object.
   */
  public void setUserObject(Object userObject) {
    this.userObject = userObject;
  }

}
