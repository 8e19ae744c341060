package net.runelite.api.coords;

import net.runelite.api.Scene;
import net.runelite.api.WorldView;

/**
 * A point in a world view's scene in local units: 128 per tile, so a tile's centre is at
 * 128 * tile + 64.
 */
public final class LocalPoint
{
	private final int x;
	private final int y;
	private final int worldView;

	public LocalPoint(int x, int y, int worldView)
	{
		this.x = x;
		this.y = y;
		this.worldView = worldView;
	}

	public LocalPoint(int x, int y, WorldView worldView)
	{
		this(x, y, worldView == null ? -1 : worldView.getId());
	}

	/**
	 * The centre of the scene tile.
	 */
	public static LocalPoint fromScene(int sceneX, int sceneY, Scene scene)
	{
		return new LocalPoint((sceneX << 7) + 64, (sceneY << 7) + 64, scene.getWorldViewId());
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getWorldView()
	{
		return worldView;
	}
}
