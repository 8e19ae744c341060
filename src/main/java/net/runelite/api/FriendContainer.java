package net.runelite.api;

/**
 * The friends list.
 */
public interface FriendContainer
{
	Deque<?> getPendingLogins();
}
