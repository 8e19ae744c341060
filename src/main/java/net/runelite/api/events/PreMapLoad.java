package net.runelite.api.events;

import net.runelite.api.Scene;
import net.runelite.api.WorldView;

/**
 * Posted when a top-level scene has been built, before the renderer loads it.
 */
public class PreMapLoad
{
	private final WorldView worldView;
	private final Scene scene;

	public PreMapLoad(WorldView worldView, Scene scene)
	{
		this.worldView = worldView;
		this.scene = scene;
	}

	public WorldView getWorldView()
	{
		return worldView;
	}

	public Scene getScene()
	{
		return scene;
	}
}
