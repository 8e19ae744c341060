package net.runelite.api;

/**
 * A node of the game's linked lists and hash tables.
 */
public interface Node
{
	Node getNext();

	Node getPrevious();

	long getHash();
}
