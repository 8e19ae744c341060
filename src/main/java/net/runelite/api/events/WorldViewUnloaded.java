/*
 * An immutable event carrying the WorldView that was unloaded, stored exactly as it was passed in.
 */
package net.runelite.api.events;

import net.runelite.api.WorldView;

public class WorldViewUnloaded
{
	private final WorldView worldView;

	public WorldViewUnloaded(WorldView worldView)
	{
		this.worldView = worldView;
	}

	public WorldView getWorldView()
	{
		return worldView;
	}
}
