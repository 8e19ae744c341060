package net.runelite.client.ui.overlay;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import javax.inject.Singleton;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the overlays and draws them each frame, in layer then priority order.
 */
@Singleton
public class OverlayManager
{
	private static final Logger log = LoggerFactory.getLogger(OverlayManager.class);

	/**
	 * Replaced whole on every change, so render can walk it while plugins add and remove.
	 */
	private volatile List<Overlay> overlays = new ArrayList<>();

	public synchronized boolean add(Overlay overlay)
	{
		if (overlays.contains(overlay))
		{
			return false;
		}
		List<Overlay> next = new ArrayList<>(overlays);
		next.add(overlay);
		next.sort(Comparator.comparing(Overlay::getLayer).thenComparingDouble(Overlay::getPriority));
		overlays = next;
		return true;
	}

	public synchronized boolean remove(Overlay overlay)
	{
		List<Overlay> next = new ArrayList<>(overlays);
		boolean removed = next.remove(overlay);
		overlays = next;
		return removed;
	}

	/**
	 * Draws every overlay onto the frame. Each gets its own copy of the graphics, so one overlay's
	 * transform or clip does not reach the next; one that throws is logged and skipped.
	 */
	public void render(Graphics2D graphics)
	{
		for (Overlay overlay : overlays)
		{
			Graphics2D g = (Graphics2D) graphics.create();
			try
			{
				overlay.render(g);
			}
			catch (RuntimeException e)
			{
				log.warn("Error rendering overlay {}", overlay.getClass().getName(), e);
			}
			finally
			{
				g.dispose();
			}
		}
	}
}
