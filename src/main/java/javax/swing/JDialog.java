/*
 * Provides a dialog window whose content, glass, layered and menu-bar panes all live in one
 * JRootPane created with each instance, and the RootPaneContainer accessors forward to that root
 * pane. Constructors hand the title and modality to the AWT Dialog superclass, using the Frame
 * owner when one is given and a null Frame otherwise. The default close operation is only stored
 * and returned here.
 */
package javax.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

public class JDialog extends Dialog implements RootPaneContainer {
    public JDialog(Frame frame) { super(frame); }

    public JDialog(Frame frame, boolean modal) { super(frame, modal); }

    public JDialog(Frame frame, String title) { super(frame, title); }

    public JDialog(Frame frame, String title, boolean modal) { super(frame, title, modal); }

    /**
     * Casting null to Frame selects the Dialog(Frame) superclass constructor; an uncast null would
     * match the Frame, Dialog and Window owner overloads at once and fail to compile.
     */
    public JDialog(Dialog dialog) { super((Frame) null); }

    public JDialog(Dialog dialog, boolean modal) { super(null, modal); }

    public JDialog(Dialog dialog, String title) { super((Frame) null, title); }

    public JDialog(Dialog dialog, String title, boolean modal) { super((Frame) null, title, modal); }

    public JDialog(Window window) { super((Frame) null); }

    public JDialog(Window window, String title) { super((Frame) null, title); }

    public JDialog(Window window, Dialog.ModalityType modalityType) { super((Frame) null); }

    public JDialog() { super((Frame) null); }

    private static final long serialVersionUID = 1L;

    public static final int DO_NOTHING_ON_CLOSE = 0;

    public static final int HIDE_ON_CLOSE = 1;

    public static final int DISPOSE_ON_CLOSE = 2;

    /**
     * Starts at 1, which equals HIDE_ON_CLOSE; the setter stores any int without checking it
     * against the three constants.
     */
    protected int defaultCloseOperation = 1;

    /**
     * Created by the field initializer, so it is non-null once construction finishes and every
     * pane accessor below can forward to it.
     */
    protected JRootPane rootPane = new JRootPane();

    public Container getContentPane() { return this.rootPane.getContentPane(); }

    public int getDefaultCloseOperation() { return this.defaultCloseOperation; }

    public Component getGlassPane() { return this.rootPane.getGlassPane(); }

    public JMenuBar getJMenuBar() { return this.rootPane.getJMenuBar(); }

    public JLayeredPane getLayeredPane() { return this.rootPane.getLayeredPane(); }

    public JRootPane getRootPane() { return this.rootPane; }

    public void setContentPane(Container container) { this.rootPane.setContentPane(container); }

    public void setDefaultCloseOperation(int operation) { this.defaultCloseOperation = operation; }

    public void setGlassPane(Component component) { this.rootPane.setGlassPane(component); }

    public void setJMenuBar(JMenuBar menuBar) { this.rootPane.setJMenuBar(menuBar); }

    public void setLayeredPane(JLayeredPane layeredPane) { this.rootPane.setLayeredPane(layeredPane); }
}
