/*
 * Vertical popup menu that stays hidden until show places it, tells its PopupMenuListeners about
 * each visibility change, and records itself in a per-thread slot. show sets the invoker, makes
 * the menu visible, stores it in the ThreadLocal and then sizes it at x, y. takeShownPopupMenu
 * lets code on the same thread claim that menu once, because it clears the slot as it reads it.
 * Items are plain child components stacked by a BoxLayout, and getSubElements picks out the ones
 * that are MenuElements.
 */
package javax.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class JPopupMenu
        extends JComponent {
    private static final long serialVersionUID = 1L;
    /**
     * Holds the last menu shown on each thread until takeShownPopupMenu removes it; a later show
     * on the same thread overwrites it.
     */
    private static final ThreadLocal<JPopupMenu> shownPopup = new ThreadLocal();
    private static boolean defaultLightWeightPopupEnabled = true;
    private Component invoker;
    private final List<PopupMenuListener> popupListeners = new ArrayList();

    /**
     * A null item is not added and comes back as null.
     */
    public JMenuItem add(JMenuItem menuItem) {
        if (menuItem != null) {
            super.add(menuItem);
        }
        return menuItem;
    }

    public void insert(Component comp, int index) {
        super.add(comp, index);
    }

    public JPopupMenu(String label)
    {
        this();
    }

    public JMenuItem add(Action action) {
        JMenuItem menuItem = new JMenuItem(action);
        super.add(menuItem);
        return menuItem;
    }

    public JPopupMenu()
    {
        // Axis 1 stacks the items top to bottom.
        setLayout(new BoxLayout(this, 1));
        setOpaque(true);
        setBackground(new Color(3816771));
        setVisible(false);
    }

    public static boolean getDefaultLightWeightPopupEnabled()
    {
        return defaultLightWeightPopupEnabled;
    }

    public static void setDefaultLightWeightPopupEnabled(boolean defaultLightWeightPopupEnabled)
    {
        JPopupMenu.defaultLightWeightPopupEnabled = defaultLightWeightPopupEnabled;
    }

    public static JPopupMenu takeShownPopupMenu()
    {
        ThreadLocal<JPopupMenu> shownPopup = JPopupMenu.shownPopup;
        JPopupMenu jPopupMenu = shownPopup.get();
        // Because the entry is removed, a second call on this thread returns null until show runs
        // again.
        shownPopup.remove();
        return jPopupMenu;
    }

    public JMenuItem add(String text)
    {
        JMenuItem jMenuItem = new JMenuItem(text);
        super.add(jMenuItem);
        return jMenuItem;
    }

    public void addPopupMenuListener(PopupMenuListener listener)
    {
        // Null listeners are ignored, but adding the same listener twice makes it fire twice.
        if (listener != null) {
            this.popupListeners.add(listener);
        }
    }

    public void addSeparator()
    {
        super.add(new Separator());
    }

    public Component getInvoker()
    {
        return invoker;
    }

    public String getLabel()
    {
        return null;
    }

    public MenuElement[] getSubElements()
    {
        ArrayList elements = new ArrayList();
        for (Component component : getComponents()) {
            if ((component instanceof MenuElement)) {
                elements.add((MenuElement)component);
            }
        }
        return (MenuElement[])elements.toArray(new MenuElement[0]);
    }

    public void insert(Action action, int index) {
        super.add(new JMenuItem(action), index);
    }

    public boolean isBorderPainted()
    {
        return false;
    }

    public boolean isLightWeightPopupEnabled()
    {
        return true;
    }

    @Override
    public void removeAll()
    {
        super.removeAll();
    }

    public void removePopupMenuListener(PopupMenuListener listener)
    {
        this.popupListeners.remove(listener);
    }

    public void setBorderPainted(boolean borderPainted) {}

    public void setInvoker(Component invoker)
    {
        this.invoker = invoker;
    }

    public void setLabel(String label) {}

    public void setLightWeightPopupEnabled(boolean enabled) {}

    @Override
    public void setVisible(boolean visible) {
        // An unchanged state returns early, so reopening a menu that is already open fires no
        // listeners.
        if (visible == isVisible()) {
            return;
        }
        PopupMenuEvent event = new PopupMenuEvent(this);
        // Listeners are copied first so that one adding or removing listeners during its callback
        // cannot break the iteration.
        ArrayList<PopupMenuListener> listeners = new ArrayList<>(this.popupListeners);
        for (PopupMenuListener listener : listeners) {
            if (visible) {
                listener.popupMenuWillBecomeVisible(event);
            } else {
                listener.popupMenuWillBecomeInvisible(event);
            }
        }
        // Listeners run before the state changes, so during a callback isVisible still reports the
        // old value.
        super.setVisible(visible);
    }


    public void show(Component invoker, int x, int y)
    {
        this.invoker = invoker;
        // Visibility is set before the bounds, so listeners see the new invoker but not yet the
        // new position or size.
        setVisible(true);
        shownPopup.set(this);

        Dimension preferredSize = getPreferredSize();
        // The minimum size is 80 by 20 pixels, so a preferred size of 50 by 100 gives bounds 80
        // wide and 100 high.
        setBounds(x, y, Math.max(80, preferredSize.width), Math.max(20, preferredSize.height));
        doLayout();
        repaint();
    }

    public static class Separator
            extends JSeparator
    {
        private static final long serialVersionUID = 1L;

        public Separator()
        {
            // Orientation 0 is horizontal.
            super(0);
        }
    }
}
