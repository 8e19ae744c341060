package net.runelite.api;

/**
 * The client's state, by the number the client keeps it under.
 */
public enum GameState
{
	UNKNOWN(-1),
	STARTING(0),
	LOADING_TITLE(5),
	LOGIN_SCREEN(10),
	LOGIN_SCREEN_AUTHENTICATOR(11),
	LOGGING_IN(20),
	LOADING(25),
	LOGGED_IN(30),
	CONNECTION_LOST(40),
	HOPPING(45),
	UPDATING_DATE_OF_BIRTH(50);

	private final int state;

	GameState(int state)
	{
		this.state = state;
	}

	public int getState()
	{
		return state;
	}

	/**
	 * The state kept under the given number, or {@link #UNKNOWN}.
	 */
	public static GameState of(int state)
	{
		for (GameState gameState : values())
		{
			if (gameState.state == state)
			{
				return gameState;
			}
		}
		return UNKNOWN;
	}
}
