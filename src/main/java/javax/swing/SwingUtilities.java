package javax.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

public class SwingUtilities implements SwingConstants {
    private SwingUtilities() {
    }

    /**
     * Runs the task later on the event dispatch thread.
     */
    public static void invokeLater(Runnable doRun) {
        EventQueue.invokeLater(doRun);
    }

    /**
     * True when the left button changed state in this event or is held during it.
     */
    public static boolean isLeftMouseButton(MouseEvent anEvent) {
        return anEvent.getButton() == MouseEvent.BUTTON1 || (anEvent.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0;
    }

    /**
     * Calls updateUI on every JComponent in the tree under c, then relayouts and repaints it.
     */
    public static void updateComponentTreeUI(Component c) {
        updateTree(c);
        c.invalidate();
        c.validate();
        c.repaint();
    }

    private static void updateTree(Component c) {
        if (c instanceof JComponent) {
            ((JComponent) c).updateUI();
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                updateTree(child);
            }
        }
    }
}
