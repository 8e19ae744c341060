/*
 * An array of MessageNode lines with a length, and removal of a given node.
 */
package net.runelite.api;

public interface ChatLineBuffer
{
	MessageNode[] getLines();

	int getLength();

	void removeMessageNode(MessageNode node);
}
