/*
 * Radio button whose constructors, apart from the Action one, all pass through the three-argument
 * constructor to JToggleButton. A missing text or icon goes in as null, and the selected state
 * defaults to false.
 */
package javax.swing;

public class JRadioButton
        extends JToggleButton {
    private static final long serialVersionUID = 1L;

    public JRadioButton(Icon icon)
    {
        this(null, icon, false);
    }

    public JRadioButton(Icon icon, boolean selected)
    {
        this(null, icon, selected);
    }

    public JRadioButton(String text, boolean selected)
    {
        this(text, null, selected);
    }

    public JRadioButton(String text)
    {
        this(text, null, false);
    }

    public JRadioButton(Action action)
    {
        super(action);
    }

    public JRadioButton(String text, Icon icon, boolean selected)
    {
        super(text, icon, selected);
    }

    public JRadioButton(String text, Icon icon)
    {
        this(text, icon, false);
    }

    public JRadioButton()
    {
        this(null, null, false);
    }
}
