package unnamed;

/**
 * An interface opened inside a component: kept in EntityLookup.pendingQueue under the id of the
 * component it fills. layer is the opened interface group and position its modal mode; both are
 * stored times a multiplier (read back with -1626020885 and 1606439453).
 */
public class Entity extends LinkedNode3 {
    public int layer;
    public int position;

    public Entity() {
    }

    /** The opened interface group. */
    public int getId() {
        return layer * -1626020885;
    }

    public int getModalMode() {
        return position * 1606439453;
    }

    /** Takes the entry out of the table it sits in. */
    public void release() {
        unlink();
    }

    public void reset() {
        unlink();
    }

    /**
     * Adds an entry to the sub-menu of entry index of the main menu (the sub-menu is made on first
     * use). An index of -1 or past the menu adds nothing.
     */
    static void addEntry(int index, String option, String target, int type, int identifier, int param0, int param1,
            int itemId, int worldViewId, int guard) {
        MenuEntries menu = client.requestSink;
        if (menu == null || index < 0 || index >= menu.getCount()) {
            return;
        }
        MenuEntries subMenu = menu.subMenus[index];
        if (subMenu == null) {
            subMenu = new MenuEntries(true);
            menu.subMenus[index] = subMenu;
        }
        MenuEntries.submit(subMenu, option, target, type, identifier, param0, param1, itemId, false, worldViewId, (byte) 0);
    }
}
