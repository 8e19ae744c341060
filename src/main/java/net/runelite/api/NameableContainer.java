/*
 * A container of Nameable members with a count, a size and lookup by name.
 */
package net.runelite.api;

public interface NameableContainer<T extends Nameable>
{
	int getCount();

	int getSize();

	T findByName(String name);

	T[] getMembers();
}
