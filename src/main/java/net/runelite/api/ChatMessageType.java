package net.runelite.api;

/**
 * A chat line's type, by the type number the client keeps chat lines under.
 */
public enum ChatMessageType
{
	CLAN_CHAT(41),
	CLAN_MESSAGE(43),
	CLAN_GIM_CHAT(44),
	CLAN_GIM_MESSAGE(45),
	UNKNOWN(-1);

	private final int type;

	ChatMessageType(int type)
	{
		this.type = type;
	}

	public int getType()
	{
		return type;
	}

	/**
	 * The type kept under the given number, or {@link #UNKNOWN}.
	 */
	public static ChatMessageType of(int type)
	{
		for (ChatMessageType messageType : values())
		{
			if (messageType.type == type)
			{
				return messageType;
			}
		}
		return UNKNOWN;
	}
}
