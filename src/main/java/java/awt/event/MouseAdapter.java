/*
 * Gives empty bodies for every mouse, wheel and motion callback, so one subclass can listen to all
 * three kinds and override only the ones it uses.
 */
package java.awt.event;

public abstract class MouseAdapter implements MouseListener, MouseWheelListener, MouseMotionListener {
    @Override public void mouseClicked(MouseEvent e) {}

    @Override public void mousePressed(MouseEvent e) {}

    @Override public void mouseReleased(MouseEvent e) {}

    @Override public void mouseEntered(MouseEvent e) {}

    @Override public void mouseExited(MouseEvent e) {}

    @Override public void mouseWheelMoved(MouseWheelEvent e) {}

    @Override public void mouseDragged(MouseEvent e) {}

    @Override public void mouseMoved(MouseEvent e) {}
}
