/*
 * An immutable event carrying the WorldEntity that despawned, stored exactly as it was passed in.
 */
package net.runelite.api.events;

import net.runelite.api.WorldEntity;

public class WorldEntityDespawned
{
	private final WorldEntity worldEntity;

	public WorldEntityDespawned(WorldEntity worldEntity)
	{
		this.worldEntity = worldEntity;
	}

	public WorldEntity getWorldEntity()
	{
		return worldEntity;
	}
}
