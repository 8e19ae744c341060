/*
 * An immutable event that pairs a clan channel with the member that joined it. Both references are
 * stored as passed, null included.
 */
package net.runelite.api.events;

import net.runelite.api.clan.ClanChannel;
import net.runelite.api.clan.ClanChannelMember;

public class ClanMemberJoined
{
	private final ClanChannel clanChannel;
	private final ClanChannelMember clanMember;

	public ClanMemberJoined(ClanChannel clanChannel, ClanChannelMember clanMember)
	{
		this.clanChannel = clanChannel;
		this.clanMember = clanMember;
	}

	public ClanChannel getClanChannel()
	{
		return clanChannel;
	}

	public ClanChannelMember getClanMember()
	{
		return clanMember;
	}
}
