package net.runelite.client.plugins.mobile;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.widgets.Widget;
import net.runelite.client.callback.ClientThread;

/**
 * Finds the scrollbars inside the scaled panels, for {@link MobileScrollbars#publish}: a layer whose
 * content is taller than itself has its scrollbar in the 16 pixels beside its right edge.
 */
final class MobileScrollbarTargets
{
	private static final int SCROLLBAR_WIDTH = 16;

	private MobileScrollbarTargets()
	{
	}

	/**
	 * The targets of the panels' scrollbars in canvas pixels; panels and geometries run parallel. A
	 * tap scrolls its layer on the client thread.
	 */
	static MobileScrollbars.Target[] find(Client client, ClientThread clientThread, List<Widget> panels,
		List<InventoryScaleGeometry> geometries)
	{
		List<MobileScrollbars.Target> targets = new ArrayList<>();
		for (int i = 0; i < panels.size(); i++)
		{
			InventoryScaleGeometry geometry = geometries.get(i);
			double canvasX = (double) client.getCanvasWidth() / geometry.width;
			double canvasY = (double) client.getCanvasHeight() / geometry.height;
			collect(panels.get(i), geometry, canvasX, canvasY, clientThread, targets);
		}
		return targets.toArray(new MobileScrollbars.Target[0]);
	}

	private static void collect(Widget widget, InventoryScaleGeometry geometry, double canvasX, double canvasY,
		ClientThread clientThread, List<MobileScrollbars.Target> targets)
	{
		if (widget == null || widget.isHidden())
		{
			return;
		}
		Rectangle bounds = widget.getBounds();
		Rectangle bar = new Rectangle(bounds.x + bounds.width, bounds.y, SCROLLBAR_WIDTH, bounds.height);
		if (widget.getScrollHeight() > bounds.height && geometry.source.contains(bar))
		{
			Rectangle source = geometry.source;
			Rectangle destination = geometry.destination;
			double scaleX = (double) destination.width / source.width;
			double scaleY = (double) destination.height / source.height;
			// Source pixels to the scaled image, then to the canvas.
			int x = (int) ((destination.x + (bar.x - source.x) * scaleX) * canvasX);
			int y = (int) ((destination.y + (bar.y - source.y) * scaleY) * canvasY);
			int width = (int) Math.ceil(bar.width * scaleX * canvasX);
			int height = (int) Math.ceil(bar.height * scaleY * canvasY);
			targets.add(new MobileScrollbars.Target(new Rectangle(x, y, width, height), scaleY * canvasY,
				localY -> clientThread.invokeLater(() ->
				{
					widget.setScrollY(MobileScrollbars.scrollPosition(localY, bounds.height,
						widget.getScrollHeight(), widget.getScrollY()));
					widget.revalidateScroll();
				})));
		}
		Widget[] children = widget.getStaticChildren();
		if (children != null)
		{
			for (Widget child : children)
			{
				collect(child, geometry, canvasX, canvasY, clientThread, targets);
			}
		}
	}
}
