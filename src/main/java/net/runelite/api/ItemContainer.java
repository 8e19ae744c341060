/*
 * A container of Item slots: lookup by slot, presence, counts and slot of an item id, and size.
 */
package net.runelite.api;

public interface ItemContainer
{
	int getId();

	Item[] getItems();

	Item getItem(int slot);

	boolean contains(int itemId);

	int count();

	int count(int itemId);

	int find(int itemId);

	int size();
}
