/*
 * Answers whether a surface x, y position lies within the map data.
 */
package net.runelite.api;

public interface WorldMapData
{
	boolean surfaceContainsPosition(int x, int y);
}
