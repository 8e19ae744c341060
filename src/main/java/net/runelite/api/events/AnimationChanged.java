/*
 * A mutable event whose Actor is set after construction; it is null until then.
 */
package net.runelite.api.events;

import net.runelite.api.Actor;

public class AnimationChanged
{
	private Actor actor;

	public Actor getActor()
	{
		return actor;
	}

	public void setActor(Actor actor)
	{
		this.actor = actor;
	}
}
