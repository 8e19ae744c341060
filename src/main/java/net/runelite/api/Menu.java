package net.runelite.api;

/**
 * A menu of entries, such as the right-click menu or a sub-menu, and where it is drawn in frame
 * buffer pixels.
 */
public interface Menu
{
	MenuEntry[] getMenuEntries();

	int getMenuX();

	int getMenuY();

	/**
	 * 0 while the menu is not shown.
	 */
	int getMenuWidth();

	int getMenuHeight();
}
