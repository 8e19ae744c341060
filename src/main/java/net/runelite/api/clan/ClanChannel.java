/*
 * Exposes a channel's name and members, and looks up one member by name.
 */
package net.runelite.api.clan;

import java.util.List;

public interface ClanChannel
{
	String getName();

	List<ClanChannelMember> getMembers();

	ClanChannelMember findMember(String name);
}
