package javax.swing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * ButtonGroup.
 *
 */
public class ButtonGroup implements Serializable
{

    /** For serialization. */
    private static final long serialVersionUID = 1L;

    /**
     * Model of the selected button, or null; only setSelected and clearSelection change it, so add
     * and remove leave it as it is.
     */
    ButtonModel selection;

    protected List<AbstractButton> buttons = new ArrayList<>();

    /**
     * Creates a new group.
     */
    public ButtonGroup() {
    }

    /**
     * Adds the button to the group.
     *
     * @param b  the button (<code>null</code> ignored).
     */
    public void add(AbstractButton b)
    {
        if (b != null)
        {
            this.buttons.add(b);
            // Registers this group on the button's model; remove sets it back to null.
            b.getModel().setGroup(this);
        }
    }

    /**
     * Clears the selection.
     */
    public void clearSelection()
    {
        if (this.selection != null)
        {
            // Deselects the model as well as forgetting it, so the group ends with no selection.
            this.selection.setSelected(false);
            this.selection = null;
        }
    }

    /**
     * Returns the number of buttons in the group.
     *
     * @return The button count.
     */
    public int getButtonCount()
    {
        return this.buttons.size();
    }

    /**
     * Returns an enumeration of the buttons in the group.
     *
     * @return An enumeration.
     */
    public Enumeration<AbstractButton> getElements()
    {
        return Collections.enumeration(this.buttons);
    }

    /**
     * Returns the model of the currently selected button.
     *
     * @return The selection.
     */
    public ButtonModel getSelection()
    {
        return this.selection;
    }

    /**
     * Returns <code>true</code> if the model is the selected one.
     * 
     * @param m  the model (<code>null</code> permitted).
     * 
     * @return A boolean.
     */
    public boolean isSelected(ButtonModel m)
    {
        // Compares by identity; isSelected(null) is true when nothing is selected.
        return m == this.selection;
    }

    /**
     * Removes a button from the group.
     *
     * @param b  the button (<code>null</code> ignored).
     */
    public void remove(AbstractButton b)
    {
        if (b != null)
        {
            // The list allows duplicates; only the first occurrence is removed, yet the model's
            // group is cleared.
            this.buttons.remove(b);
            b.getModel().setGroup(null);
        }
    }

    /**
     * Sets the "selected" status for the given button.
     *
     * @param m  the model (<code>null</code> permitted).
     * @param b  the selection status.
     */
    public void setSelected(ButtonModel m, boolean b)
    {
        if (b)
        {
            // Replaces the selection and deselects the previous model; clearing only acts
            // when m is the current selection.
            ButtonModel old = this.selection;
            this.selection = m;
            if (old != null && old != m)
            {
                old.setSelected(false);
            }
        }
        else if (this.selection == m)
        {
            this.selection = null;
        }
    }
}
