package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

/**
 * A player or NPC.
 */
public interface Actor
{
	LocalPoint getLocalLocation();
}
