/*
 * Drives a JScrollPane with synthetic wheel events and with JList.ensureIndexIsVisible, then
 * checks the viewport position and the vertical bar's model. Panes are sized by hand and validated
 * on the event dispatch thread through Edt.run before any scrolling. Events are dispatched from
 * the test thread, and an empty Edt.run afterwards waits until the queued scrolling has run.
 */
package net.runelite.mp.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollPaneWheelTest {
    /**
     * Unit scroll with a scroll amount of 1, so each notch moves one unit increment; negative
     * notches scroll up.
     */
    private static MouseWheelEvent wheel(JScrollPane pane, int notches) {
        return new MouseWheelEvent(pane, MouseEvent.MOUSE_WHEEL, 0L, 0, 10, 10, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, notches);
    }

    /**
     * A 1000 pixel tall view in a 100 pixel pane forces the vertical bar to show once validated.
     */
    private static JScrollPane laidOutPane() throws Exception {
        JPanel view = new JPanel();
        view.setPreferredSize(new Dimension(80, 1000));
        JScrollPane pane = new JScrollPane(view);
        pane.setBounds(0, 0, 100, 100);
        Edt.run(pane::validate);
        return pane;
    }

    @Test
    public void wheelNotchesMoveTheViewAndTheBar() throws Exception {
        JScrollPane pane = laidOutPane();
        assertTrue(pane.getVerticalScrollBar().isVisible());

        // Sent from off the dispatch thread, as the drag session does: delivered on it.
        pane.dispatchMouseEvent(wheel(pane, 2));
        Edt.run(() -> { });

        // Two units of the bar's 16 pixel unit increment.
        assertEquals(32, pane.getViewport().getViewPosition().y);
        assertEquals(32, pane.getVerticalScrollBar().getValue());
        assertEquals(100, pane.getVerticalScrollBar().getVisibleAmount());
        assertEquals(1000, pane.getVerticalScrollBar().getMaximum());
    }

    @Test
    public void scrollingStopsAtTheEndsOfTheView() throws Exception {
        JScrollPane pane = laidOutPane();
        // Scrolling up at the top clamps at 0; 500 notches of 16 pixels would reach 8000 but clamp
        // at 1000 - 100 = 900.
        pane.dispatchMouseEvent(wheel(pane, -3));
        pane.dispatchMouseEvent(wheel(pane, 500));
        Edt.run(() -> { });

        assertEquals(900, pane.getViewport().getViewPosition().y);
        // The viewport moves its view the opposite way, so the view sits at y -900.
        assertEquals(-900, pane.getViewport().getView().getY());
    }

    @Test
    public void ensureIndexIsVisibleScrollsTheListJustEnough() throws Exception {
        DefaultListModel<String> model = new DefaultListModel<>();
        for (int i = 0; i < 30; i++) {
            model.addElement("item " + i);
        }
        JList<String> list = new JList<>(model);
        JScrollPane pane = new JScrollPane(list);
        pane.setBounds(0, 0, 100, 100);
        Edt.run(pane::validate);
        // The list's height divided by its 30 equal rows gives one row's height.
        int row = list.getHeight() / 30;

        list.ensureIndexIsVisible(25);
        // Row 25 ends at the bottom edge of the viewport.
        assertEquals(26 * row - pane.getViewport().getHeight(), pane.getViewport().getViewPosition().y);

        list.ensureIndexIsVisible(2);
        // Scrolling back up aligns the top of row 2 with the top of the viewport.
        assertEquals(2 * row, pane.getViewport().getViewPosition().y);
    }
}
