/*
 * Selection mode constants, each a distinct bit: 1, 2 and 4.
 */
package javax.swing.tree;

public interface TreeSelectionModel {
    int SINGLE_TREE_SELECTION = 1;
    int CONTIGUOUS_TREE_SELECTION = 2;
    int DISCONTIGUOUS_TREE_SELECTION = 4;
}
