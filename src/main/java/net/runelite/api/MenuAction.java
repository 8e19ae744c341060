package net.runelite.api;

/**
 * A menu entry's action, by the action number the client handles it under.
 */
public enum MenuAction
{
	ITEM_USE_ON_NPC(7),
	WIDGET_TARGET_ON_NPC(8),
	NPC_FIRST_OPTION(9),
	NPC_SECOND_OPTION(10),
	NPC_THIRD_OPTION(11),
	NPC_FOURTH_OPTION(12),
	NPC_FIFTH_OPTION(13),
	ITEM_USE_ON_PLAYER(14),
	WIDGET_TARGET_ON_PLAYER(15),
	WALK(23),
	WIDGET_TARGET(25),
	WIDGET_CONTINUE(30),
	PLAYER_FIRST_OPTION(44),
	PLAYER_SECOND_OPTION(45),
	PLAYER_THIRD_OPTION(46),
	PLAYER_FOURTH_OPTION(47),
	PLAYER_FIFTH_OPTION(48),
	PLAYER_SIXTH_OPTION(49),
	PLAYER_SEVENTH_OPTION(50),
	PLAYER_EIGHTH_OPTION(51),
	CC_OP(57),
	WIDGET_TARGET_ON_WIDGET(58),
	EXAMINE_NPC(1003),
	CC_OP_LOW_PRIORITY(1007),
	/**
	 * An entry added by a plugin on a widget; the client itself has no action under this number.
	 */
	RUNELITE_WIDGET(1500),
	/**
	 * An entry added by a plugin on a player; the client itself has no action under this number.
	 */
	RUNELITE_PLAYER(1501),
	UNKNOWN(-1);

	private final int id;

	MenuAction(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	/**
	 * The action handled under the given number, or {@link #UNKNOWN}.
	 */
	public static MenuAction of(int id)
	{
		for (MenuAction action : values())
		{
			if (action.id == id)
			{
				return action;
			}
		}
		return UNKNOWN;
	}
}
