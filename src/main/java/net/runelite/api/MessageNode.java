package net.runelite.api;

/**
 * A line of chat.
 */
public interface MessageNode
{
	int getTimestamp();
}
