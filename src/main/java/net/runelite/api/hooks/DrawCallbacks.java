package net.runelite.api.hooks;

import net.runelite.api.Scene;
import net.runelite.api.WorldView;

/**
 * The renderer that draws the scene in place of the software renderer.
 */
public interface DrawCallbacks
{
	/**
	 * The renderer draws the scene on the GPU: the flag a renderer sets with
	 * {@link net.runelite.api.Client#setGpuFlags}.
	 */
	int GPU = 1;

	void loadScene(Scene scene);

	void loadScene(WorldView worldView, Scene scene);

	void despawnWorldView(WorldView worldView);
}
