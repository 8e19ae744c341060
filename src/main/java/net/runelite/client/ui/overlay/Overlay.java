package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * Something drawn over the game frame by the {@link OverlayManager}.
 */
public abstract class Overlay
{
	private OverlayPosition position = OverlayPosition.DYNAMIC;
	private OverlayLayer layer = OverlayLayer.ABOVE_WIDGETS;
	private float priority;

	/**
	 * Draws the overlay; returns the size drawn, or null.
	 */
	public abstract Dimension render(Graphics2D graphics);

	public OverlayPosition getPosition()
	{
		return position;
	}

	public void setPosition(OverlayPosition position)
	{
		this.position = position;
	}

	public OverlayLayer getLayer()
	{
		return layer;
	}

	public void setLayer(OverlayLayer layer)
	{
		this.layer = layer;
	}

	/**
	 * Overlays of higher priority are drawn later, on top of the others.
	 */
	public float getPriority()
	{
		return priority;
	}

	public void setPriority(float priority)
	{
		this.priority = priority;
	}
}
