package javax.swing;

import java.io.Serializable;

/**
 * Selected and armed state of a button. When the model is in a group, selecting it goes through
 * the group first.
 */
public class DefaultButtonModel implements ButtonModel, Serializable {
    private static final long serialVersionUID = 1L;

    protected ButtonGroup group;
    private boolean armed;
    private boolean selected;

    public DefaultButtonModel() {
    }

    @Override
    public boolean isArmed() {
        return armed;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setArmed(boolean b) {
        armed = b;
    }

    @Override
    public void setSelected(boolean b) {
        if (group != null) {
            group.setSelected(this, b);
            b = group.isSelected(this);
        }
        selected = b;
    }

    @Override
    public void setGroup(ButtonGroup group) {
        this.group = group;
    }
}
