package net.runelite.api;

/**
 * A menu entry's action, by the action number the client handles it under.
 */
public enum MenuAction
{
	WIDGET_TARGET(25),
	WIDGET_CONTINUE(30),
	CC_OP(57),
	WIDGET_TARGET_ON_WIDGET(58),
	CC_OP_LOW_PRIORITY(1007),
	/**
	 * An entry added by a plugin on a widget; the client itself has no action under this number.
	 */
	RUNELITE_WIDGET(1500),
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
