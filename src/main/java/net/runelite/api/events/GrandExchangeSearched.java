package net.runelite.api.events;

/**
 * Posted when the Grand Exchange item search runs; a subscriber that consumes it
 * replaces the search results.
 */
public class GrandExchangeSearched
{
	private boolean consumed;

	/**
	 * Stops the client's own handling of what the event reports.
	 */
	public void consume()
	{
		consumed = true;
	}

	public boolean isConsumed()
	{
		return consumed;
	}
}
