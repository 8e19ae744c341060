/*
 * An immutable event carrying the Player that spawned, stored as given.
 */
package net.runelite.api.events;

import net.runelite.api.Player;

public class PlayerSpawned
{
	private final Player player;

	public PlayerSpawned(Player player)
	{
		this.player = player;
	}

	public Player getPlayer()
	{
		return player;
	}
}
