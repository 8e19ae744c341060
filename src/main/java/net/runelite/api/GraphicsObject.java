/*
 * An id at a location, level and height in a world view, with animation, frame, start cycle and a
 * settable finished flag.
 */
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface GraphicsObject
{
	int getId();

	LocalPoint getLocation();

	WorldView getWorldView();

	int getLevel();

	int getZ();

	int getStartCycle();

	Animation getAnimation();

	int getAnimationFrame();

	boolean finished();

	void setFinished(boolean finished);
}
