/*
 * A ChatPlayer that also carries its FriendsChatRank.
 */
package net.runelite.api;

public interface FriendsChatMember extends ChatPlayer
{
	FriendsChatRank getRank();
}
