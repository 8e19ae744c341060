/*
 * A TileObject with a Renderable, a convex hull Shape and a config value.
 */
package net.runelite.api;

import java.awt.Shape;

public interface GroundObject extends TileObject
{
	Renderable getRenderable();

	Shape getConvexHull();

	int getConfig();
}
