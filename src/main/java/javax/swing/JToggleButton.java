/*
 * Button that keeps a selected state between clicks, backed by its own ToggleButtonModel. The text
 * and icon constructors all funnel into the three-argument constructor. The Action constructor
 * only applies the action.
 */
package javax.swing;

public class JToggleButton extends AbstractButton {
    private static final long serialVersionUID = -3128140058214808885L;

    public JToggleButton(Icon icon) {
        this(null, icon, false);
    }

    public JToggleButton(Icon icon, boolean selected) {
        this(null, icon, selected);
    }

    public JToggleButton(String text) {
        this(text, null, false);
    }

    public JToggleButton(String text, boolean selected) {
        this(text, null, selected);
    }

    public JToggleButton(Action action) {
        setAction(action);
    }

    public JToggleButton(String text, Icon icon) {
        this(text, icon, false);
    }

    public JToggleButton() {
        this(null, null, false);
    }

    /**
     * The model is installed first, so setSelected records the initial state on the
     * ToggleButtonModel rather than on any earlier model.
     */
    public JToggleButton(String text, Icon icon, boolean selected) {
        setModel(new ToggleButtonModel());
        setText(text);
        setIcon(icon);
        setSelected(selected);
    }

    /**
     * Adds nothing to DefaultButtonModel; it is the model type the text and icon constructors
     * install.
     */
    public static class ToggleButtonModel extends DefaultButtonModel {
        private static final long serialVersionUID = 1L;

        public ToggleButtonModel() {

        }
    }
}
