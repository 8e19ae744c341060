/*
 * Reports whether loading has finished and exposes the regions as a 2D array.
 */
package net.runelite.api.worldmap;

public interface WorldMapRenderer
{
	boolean isLoaded();

	WorldMapRegion[][] getMapRegions();
}
