/*
 * Exposes a member's name and ClanRank, with no previous name or world.
 */
package net.runelite.api.clan;

public interface ClanMember
{
	String getName();

	ClanRank getRank();
}
