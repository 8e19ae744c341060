package javax.swing;

/**
 * Row of menus at the top of a root pane; its menus lie side by side at their preferred sizes.
 */
public class JMenuBar extends JComponent {
    private static final long serialVersionUID = 1L;

    public JMenuBar() {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    }
}
