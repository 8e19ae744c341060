/*
 * An immutable world tile coordinate, built directly or from a world view's scene or local
 * coordinates.
 */
package net.runelite.api.coords;

import net.runelite.api.WorldView;

/**
 * A tile of the world: x and y in tiles, and the plane.
 */
public final class WorldPoint
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	/**
	 * Adds the view's base tile to the scene offset; the plane is taken from the argument, not
	 * from the view.
	 */
	public static WorldPoint fromScene(WorldView worldView, int sceneX, int sceneY, int plane)
	{
		return new WorldPoint(worldView.getBaseX() + sceneX, worldView.getBaseY() + sceneY, plane);
	}

	/**
	 * Local units are 128 per tile, so >> 7 floors to the tile: local 200 gives scene tile 1, and
	 * local -1 gives -1.
	 */
	public static WorldPoint fromLocal(WorldView worldView, int localX, int localY, int plane)
	{
		return fromScene(worldView, localX >> 7, localY >> 7, plane);
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getPlane()
	{
		return plane;
	}
}
