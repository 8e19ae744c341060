package net.runelite.api;

/**
 * A friends chat member's rank, by the value the client receives for it.
 */
public enum FriendsChatRank
{
	UNRANKED(-1),
	FRIEND(0),
	RECRUIT(1),
	CORPORAL(2),
	SERGEANT(3),
	LIEUTENANT(4),
	CAPTAIN(5),
	GENERAL(6),
	OWNER(7),
	JMOD(127);

	private final int value;

	FriendsChatRank(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}

	/**
	 * The rank received as the given value; {@link #UNRANKED} for a value of no rank.
	 */
	public static FriendsChatRank valueOf(int value)
	{
		for (FriendsChatRank rank : values())
		{
			if (rank.value == value)
			{
				return rank;
			}
		}
		return UNRANKED;
	}
}
