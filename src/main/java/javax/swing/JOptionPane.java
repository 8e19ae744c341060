/*
 * Routes message, confirm and option dialogs through the private show method to one pluggable
 * DialogHandler instead of opening a window, while the input dialogs return null without
 * consulting it. The handler sits in a static field set by setDialogHandler, so one handler serves
 * every caller. With no handler installed, show returns -1, the same value as CLOSED_OPTION, so
 * confirm and option dialogs report the dialog as closed.
 */
package javax.swing;

import java.awt.Component;

public class JOptionPane
        extends JComponent {
    /**
     * Several constants share a value (CANCEL_OPTION, OK_CANCEL_OPTION and WARNING_MESSAGE are all
     * 2), so compare a result only against constants of the same kind.
     */
    public static final int CANCEL_OPTION = 2;
    public static final int CLOSED_OPTION = -1;
    public static final int DEFAULT_OPTION = -1;
    public static final int ERROR_MESSAGE = 0;
    public static final int INFORMATION_MESSAGE = 1;
    public static final int NO_OPTION = 1;
    public static final int OK_CANCEL_OPTION = 2;
    public static final int OK_OPTION = 0;
    public static final int PLAIN_MESSAGE = -1;
    public static final int QUESTION_MESSAGE = 3;
    public static final int WARNING_MESSAGE = 2;
    public static final int YES_NO_CANCEL_OPTION = 1;
    public static final int YES_NO_OPTION = 0;
    public static final int YES_OPTION = 0;
    /**
     * Volatile so a handler set on one thread is seen by dialogs raised on another; null makes
     * every routed dialog yield -1.
     */
    private static volatile DialogHandler dialogHandler;
    private static final long serialVersionUID = 1L;

    public static String showInputDialog(Component component, Object message) {
        return null;
    }

    public static String showInputDialog(Component component, Object message, Object initialValue) {
        return null;
    }

    public static String showInputDialog(Component component, Object message, String title, int messageType) {
        return null;
    }

    public static String showInputDialog(Object message) {
        return null;
    }

    /**
     * The messageType is dropped, -1 (DEFAULT_OPTION) goes in as the option type, and the
     * handler's answer is discarded.
     */
    public static void showMessageDialog(Component component, Object message, String title, int messageType) {
        show(message, title, -1, null);
    }

    public static int showConfirmDialog(Component component, Object message, String title, int optionType) {
        return show(message, title, optionType, null);
    }

    public static void showMessageDialog(Component component, Object message, String title, int messageType, Icon icon) {
        show(message, title, -1, null);
    }

    public static int showConfirmDialog(Component component, Object message, String title, int optionType, int messageType) {
        return show(message, title, optionType, null);
    }

    public static int showConfirmDialog(Component component, Object message, String title, int optionType, int messageType, Icon icon) {
        return show(message, title, optionType, null);
    }


    public static void setDialogHandler(DialogHandler dialogHandler)
    {
        JOptionPane.dialogHandler = dialogHandler;
    }

    /**
     * String.valueOf turns a null message into the text "null" and any other object into its
     * toString. The options array is null for every caller except showOptionDialog.
     */
    private static int show(Object message, String title, int optionType, Object[] options)
    {
        // Read once into a local so the null check and the call use the same handler even if
        // setDialogHandler runs in between.
        DialogHandler dialogHandler = JOptionPane.dialogHandler;
        if (dialogHandler == null)
        {
            return -1;
        }
        return dialogHandler.show(String.valueOf(message), title, optionType, options);
    }

    public static int showConfirmDialog(Component component, Object message)
    {
        // Option type 1 is YES_NO_CANCEL_OPTION, under a fixed title.
        return show(message, "Confirm", 1, null);
    }

    public static Object showInputDialog(Component component, Object message, String title, int messageType, Icon icon, Object[] selectionValues, Object initialSelectionValue) {
        return null;
    }

    public static void showMessageDialog(Component component, Object message)
    {
        show(message, "RuneLite", -1, null);
    }

    public static int showOptionDialog(Component component, Object message, String title, int optionType, int messageType, Icon icon, Object[] options, Object initialValue)
    {
        // Only this entry point forwards an options array; icon, messageType and initialValue are
        // not passed on.
        return show(message, title, optionType, options);
    }

    public interface DialogHandler
    {
        int show(String message, String title, int optionType, Object[] options);
    }
}
