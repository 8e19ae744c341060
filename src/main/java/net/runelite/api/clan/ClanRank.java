package net.runelite.api.clan;

/**
 * A clan member's rank: the rank number the clan's settings give meaning to.
 */
public final class ClanRank
{
	private final int rank;

	public ClanRank(int rank)
	{
		this.rank = rank;
	}

	public int getRank()
	{
		return rank;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof ClanRank && ((ClanRank) o).rank == rank;
	}

	@Override
	public int hashCode()
	{
		return rank;
	}
}
