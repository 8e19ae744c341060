/*
 * An immutable event holding the world array as passed; the array itself is not copied.
 */
package net.runelite.api.events;

import net.runelite.api.World;

public class WorldListLoad
{
	private final World[] worlds;

	public WorldListLoad(World[] worlds)
	{
		this.worlds = worlds;
	}

	public World[] getWorlds()
	{
		return worlds;
	}
}
