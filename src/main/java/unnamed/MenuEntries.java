package unnamed;

import net.runelite.api.Menu;
import net.runelite.api.MenuEntry;

/**
 * A right-click menu: up to 500 entries kept in parallel arrays (one index describes one whole
 * entry), each with an optional sub-menu. count is stored times a multiplier and read back with
 * -1418998637.
 */
public class MenuEntries implements Menu {
    static final int CAPACITY = 500;
    /** World view whose entries are being added; checked when the view is released. */
    public static WorldView2 pendingWorldView;

    public final boolean subMenu;
    public int count;
    public int[] types = new int[CAPACITY];
    public int[] identifiers = new int[CAPACITY];
    public int[] param0s = new int[CAPACITY];
    public int[] param1s = new int[CAPACITY];
    public int[] itemTypes = new int[CAPACITY];
    public int[] sceneIds = new int[CAPACITY];
    public String[] options = new String[CAPACITY];
    public String[] targets = new String[CAPACITY];
    public boolean[] flags = new boolean[CAPACITY];
    public Object[] extras = new Object[CAPACITY];
    public MenuEntries[] subMenus = new MenuEntries[CAPACITY];
    public MenuEntryImpl[] items = new MenuEntryImpl[CAPACITY];
    /** Bumped whenever the list is reset. */
    public int modCount;
    public int size;
    public MenuEntries[] entries = subMenus;
    public int menuX;
    public int menuY;
    public int menuWidth;
    public int menuHeight;
    /** What the menu was opened for; ScriptVarUpdate.resetSlot clears it. Nothing in the tree reads it. */
    public Object owner;

    public MenuEntries(boolean subMenu) {
        this.subMenu = subMenu;
    }

    public int getCount() {
        return count * -1418998637;
    }

    @Override
    public MenuEntry[] getMenuEntries() {
        int n = getCount();
        MenuEntry[] result = new MenuEntry[n];
        for (int slot = 0; slot < n; slot++) {
            if (items[slot] == null) {
                items[slot] = new MenuEntryImpl(this, slot);
            }
            result[slot] = items[slot];
        }
        return result;
    }

    @Override
    public int getMenuX() {
        return menuX;
    }

    @Override
    public int getMenuY() {
        return menuY;
    }

    @Override
    public int getMenuWidth() {
        return menuWidth;
    }

    @Override
    public int getMenuHeight() {
        return menuHeight;
    }

    public void setOwner(Object owner) {
        this.owner = owner;
    }

    /** Removes the entry at index, moving the later ones down. */
    public void removeAt(int index) {
        int n = getCount();
        if (index < 0 || index >= n) {
            return;
        }
        for (int slot = index; slot < n - 1; slot++) {
            types[slot] = types[slot + 1];
            identifiers[slot] = identifiers[slot + 1];
            param0s[slot] = param0s[slot + 1];
            param1s[slot] = param1s[slot + 1];
            itemTypes[slot] = itemTypes[slot + 1];
            sceneIds[slot] = sceneIds[slot + 1];
            options[slot] = options[slot + 1];
            targets[slot] = targets[slot + 1];
            flags[slot] = flags[slot + 1];
            extras[slot] = extras[slot + 1];
            subMenus[slot] = subMenus[slot + 1];
        }
        subMenus[n - 1] = null;
        extras[n - 1] = null;
        count = (n - 1) * 2097230235;
    }

    /** Drops the entries' sub-menus and extra data; the caller sets the count. */
    public void reset(int guard) {
        for (int slot = 0; slot < CAPACITY; slot++) {
            subMenus[slot] = null;
            extras[slot] = null;
        }
        modCount++;
    }

    /**
     * Adds an entry at the end of the menu and returns its index, or -1 when the menu is full.
     * flag marks the entry (read by MenuEntryImpl as its flag); worldViewId is the view it acts on.
     */
    static int submit(MenuEntries menu, String option, String target, int type, int identifier, int param0, int param1,
            int itemId, boolean flag, int worldViewId, byte guard) {
        int slot = menu.getCount();
        if (slot >= CAPACITY) {
            return -1;
        }
        menu.options[slot] = option;
        menu.targets[slot] = target;
        menu.types[slot] = type;
        menu.identifiers[slot] = identifier;
        menu.param0s[slot] = param0;
        menu.param1s[slot] = param1;
        menu.itemTypes[slot] = itemId;
        menu.flags[slot] = flag;
        menu.sceneIds[slot] = worldViewId;
        menu.subMenus[slot] = null;
        menu.extras[slot] = null;
        menu.count = (slot + 1) * 2097230235;
        return slot;
    }

    /** Empties the menu. */
    public void clearAll() {
        count = 0;
        reset(0);
    }
}
