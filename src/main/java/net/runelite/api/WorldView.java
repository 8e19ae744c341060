package net.runelite.api;

/**
 * A world view: the top-level world or one of the entities that carry their own scene.
 * Tile heights are indexed [plane][sceneX][sceneY].
 */
public interface WorldView
{
	int getId();

	int[][][] getTileHeights();

	int getBaseX();

	int getBaseY();

	/**
	 * The plane the view is shown at.
	 */
	int getPlane();
}
