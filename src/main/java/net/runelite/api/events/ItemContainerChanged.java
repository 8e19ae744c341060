/*
 * An immutable event carrying a container id and an ItemContainer. They are stored independently,
 * and the constructor does not check that they match.
 */
package net.runelite.api.events;

import net.runelite.api.ItemContainer;

public class ItemContainerChanged
{
	private final int containerId;
	private final ItemContainer itemContainer;

	public ItemContainerChanged(int containerId, ItemContainer itemContainer)
	{
		this.containerId = containerId;
		this.itemContainer = itemContainer;
	}

	public int getContainerId()
	{
		return containerId;
	}

	public ItemContainer getItemContainer()
	{
		return itemContainer;
	}
}
