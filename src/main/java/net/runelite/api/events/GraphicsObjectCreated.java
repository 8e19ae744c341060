/*
 * An immutable event carrying the created graphics object, stored exactly as it was given at
 * construction.
 */
package net.runelite.api.events;

import net.runelite.api.GraphicsObject;

public class GraphicsObjectCreated
{
	private final GraphicsObject graphicsObject;

	public GraphicsObjectCreated(GraphicsObject graphicsObject)
	{
		this.graphicsObject = graphicsObject;
	}

	public GraphicsObject getGraphicsObject()
	{
		return graphicsObject;
	}
}
