package net.runelite.api;

/**
 * An axis-aligned bounding box: its centre and half extents.
 */
public interface AABB
{
	int getCenterX();

	int getCenterY();

	int getCenterZ();

	int getExtremeX();

	int getExtremeY();

	int getExtremeZ();
}
