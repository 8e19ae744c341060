/*
 * Contract for a button's armed and selected state and its group.
 */
package javax.swing;

public interface ButtonModel {
    boolean isArmed();

    boolean isSelected();

    void setArmed(boolean b);

    void setSelected(boolean b);

    void setGroup(ButtonGroup group);
}
