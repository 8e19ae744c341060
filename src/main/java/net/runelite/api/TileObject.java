/*
 * Declares what a placed scene object exposes: an id and hash, its coordinates in several spaces
 * and its world view, and canvas and minimap points and shapes for drawing. It also gives per-op
 * visibility and per-op replacement text.
 */
package net.runelite.api;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public interface TileObject
{
	long getHash();

	int getId();

	int getX();

	int getY();

	int getZ();

	int getPlane();

	WorldView getWorldView();

	LocalPoint getLocalLocation();

	WorldPoint getWorldLocation();

	Point getCanvasLocation();

	Point getCanvasLocation(int zOffset);

	Point getMinimapLocation();

	Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset);

	Polygon getCanvasTilePoly();

	Shape getClickbox();

	boolean isOpShown(int op);

	/**
	 * The text that replaces the op's own, or null.
	 */
	String getOpOverride(int op);
}
