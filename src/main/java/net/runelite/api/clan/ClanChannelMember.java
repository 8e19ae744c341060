/*
 * A Nameable with a previous name, a ClanRank and a world number, comparable to other Nameables.
 */
package net.runelite.api.clan;

import net.runelite.api.Nameable;

public interface ClanChannelMember extends Nameable, Comparable<Nameable>
{
	String getPrevName();

	ClanRank getRank();

	int getWorld();
}
