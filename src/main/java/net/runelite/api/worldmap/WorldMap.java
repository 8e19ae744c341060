/*
 * Gives access to the WorldMapData used for surface position checks.
 */
package net.runelite.api.worldmap;

import net.runelite.api.WorldMapData;

public interface WorldMap
{
	WorldMapData getWorldMapData();
}
