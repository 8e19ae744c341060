package net.runelite.api.events;

import net.runelite.api.MenuEntry;

public class MenuOptionClicked
{
	private final MenuEntry menuEntry;
	private boolean consumed;

	public MenuOptionClicked(MenuEntry menuEntry)
	{
		this.menuEntry = menuEntry;
	}

	public MenuEntry getMenuEntry()
	{
		return menuEntry;
	}

	/**
	 * Stops the client's own handling of what the event reports.
	 */
	public void consume()
	{
		consumed = true;
	}

	public boolean isConsumed()
	{
		return consumed;
	}
}
