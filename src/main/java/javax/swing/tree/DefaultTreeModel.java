package javax.swing.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelListener;

/**
 * Represents the data model for a JTree
 */
public class DefaultTreeModel implements TreeModel, Serializable {
  private static final long serialVersionUID = -2621068368932566998L;

  /**
   * Listeners are kept in registration order; addTreeModelListener never adds null.
   */
  protected List<TreeModelListener> listeners = new ArrayList<TreeModelListener>();
  protected TreeNode root;
  protected boolean asksAllowsChildren;
  
  public void reload(TreeNode node)
  {
  }

  /**
   * Constructor
   * 
   * @param root Tree node
   */
  public DefaultTreeModel(TreeNode root) {
    // The model does not ask nodes whether they allow children unless asked to.
    this(root, false);
  }

  /**
   * Constructor
   * 
   * @param root Tree node
   * @param asksAllowsChildren Whether this allows children
   */
  public DefaultTreeModel(TreeNode root, boolean asksAllowsChildren) {
    this.root = root;
    this.asksAllowsChildren = asksAllowsChildren;
  }

  /**
   * Add a listener
   * 
   * @param l Listener
   */
  public void addTreeModelListener(TreeModelListener l) {
    if (l != null)
      listeners.add(l);
  }

  /**
   * Get the child node
   * 
   * @param parent Tree node
   * @param index position
   * @return The node
   */
  public Object getChild(Object parent, int index) {
    // Nodes must be TreeNode instances; any other object throws ClassCastException.
    return ((TreeNode) parent).getChildAt(index);
  }

  /**
   * The number of children
   * 
   * @param parent The node
   * @return number of children
   */
  public int getChildCount(Object parent) {
    return ((TreeNode) parent).getChildCount();
  }

  /**
   * Index of the child node
   * 
   * @param parent Parent node
   * @param child The child node
   * @return index of the node
   */
  public int getIndexOfChild(Object parent, Object child) {
    // Returns -1 when child is not one of parent's children.
    return ((TreeNode) parent).getIndex((TreeNode) child);
  }

  /**
   * The root of the tree
   * 
   * @return The root
   */
  public Object getRoot() {
    return root;
  }
  
  public void reload()
  {
  }

  /**
   * Inserts a new node beneath another
   * 
   * @param newChild The node to insert
   * @param parent Parent of the child
   * @param index Index of the child within the parent
   */
  public void insertNodeInto(MutableTreeNode newChild,
      MutableTreeNode parent, int index) {
    // Delegates to the node's insert, so a node already under parent is moved to index.
    parent.insert(newChild, index);
  }

  /**
   * Whether this is a leaf node
   * 
   * @param node The node
   */
  public boolean isLeaf(Object node) {
    return ((TreeNode) node).isLeaf();
  }

  public void nodeChanged(TreeNode node)
  {
  }

  /**
   * Removes this node from its parent
   * 
   * @param node The node to remove
   */
  public void removeNodeFromParent(MutableTreeNode node) {
    // A node without a parent is left unchanged.
    node.removeFromParent();
  }

  /**
   * Removes a listener
   * 
   * @param l Listener to remove
   */
  public void removeTreeModelListener(TreeModelListener l) {
    // Removes the first matching registration. An unregistered listener is ignored.
    listeners.remove(l);
  }

  /**
   * Sets the root of the tree
   * 
   * @param root Root node
   */
  public void setRoot(TreeNode root) {
    this.root = root;
  }

  /**
   * Action called when this node changed
   * 
   * @param path Path to the node that changed
   * @param newValue New value inserted into the path
   */
  public void valueForPathChanged(TreePath path, Object newValue) {

  }

}
