/*
 * Exposes the map icons of one region as a collection.
 */
package net.runelite.api.worldmap;

import java.util.Collection;

public interface WorldMapRegion
{
	Collection<WorldMapIcon> getMapIcons();
}
