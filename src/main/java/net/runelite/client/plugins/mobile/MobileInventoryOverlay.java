/*
 * Scales up to five client widget panels by copying their pixels in the GPU client's frame buffer
 * and redrawing them at a configured percent, then lets touch input land on the enlarged copies.
 * Each render finds the visible widget for each slot and builds an InventoryScaleGeometry for it.
 * It captures every source area, clears them, paints the scaled copies, and publishes the
 * resulting panels in the static displayed list. The static hit, mapInput and beginResize methods
 * read that list to map screen touches back to the unscaled widgets. A Resize gesture overrides
 * one panel's percent until end saves it to config.
 */
package net.runelite.client.plugins.mobile;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import net.runelite.api.BufferProvider;
import net.runelite.api.Client;
import net.runelite.api.widgets.Widget;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;

public final class MobileInventoryOverlay extends Overlay
{
	/**
	 * Indexed like IDS rows and Panel.id, so Resize.end can look up the config key with
	 * KEYS[panel.id].
	 */
	private static final String[] KEYS = {
		"inventoryScale", "chatScale", "minimapScale", "staticTabsScale", "movableTabsScale"
	};

	/**
	 * Each row lists candidate widget ids for one panel slot; widget(index) returns the first one
	 * found that is not hidden.
	 */
	private static final int[][] IDS = {
		{ 10551393, 10748000 },
		{ 10551392, 10747997 },
		{ 10551391, 10747996 },
		{ 10747998 },
		{ 10747999 }
	};

	/**
	 * At most one gesture is active: beginResize replaces it, and it is cleared by end's deferred
	 * task or by clear.
	 */
	private static volatile Resize gesture;
	/**
	 * Always replaced with a new list, never mutated, so static readers iterate a stable snapshot.
	 */
	private static volatile List<Panel> displayed = Collections.emptyList();

	private final Client client;
	private final MobileConfig config;
	private final ClientThread clientThread;
	private final ConfigManager configManager;
	/**
	 * One pixel buffer per slot, grown when a larger source appears and never shrunk, so frames
	 * reuse it.
	 */
	private final int[][] scratch = { {}, {}, {}, {}, {} };

	@Inject
	public MobileInventoryOverlay(Client client, MobileConfig config, ClientThread clientThread,
		ConfigManager configManager)
	{
		this.client = client;
		this.config = config;
		this.clientThread = clientThread;
		this.configManager = configManager;

		setPosition(OverlayPosition.DYNAMIC);
		setLayer(OverlayLayer.ABOVE_WIDGETS);
		setPriority(10_000F);
	}

	/**
	 * Returns null when no panel is under the point; otherwise the new gesture starts at the
	 * panel's displayed percent, and any older Resize stops updating because gesture no longer
	 * refers to it.
	 */
	public static Resize beginResize(int screenX, int screenY, int canvasWidth, int canvasHeight)
	{
		Panel panel = hit(screenX, screenY, canvasWidth, canvasHeight);
		return panel == null ? null : (gesture = new Resize(panel));
	}

	public static void clear()
	{
		displayed = Collections.emptyList();
		gesture = null;
		MobileHitTest.clear();
		MobileScrollbars.publish(new MobileScrollbars.Target[0]);
	}

	private static Panel hit(int screenX, int screenY, int canvasWidth, int canvasHeight)
	{
		// A zero canvas size would divide by zero in the coordinate scaling below.
		if (canvasWidth <= 0 || canvasHeight <= 0)
		{
			return null;
		}
		// An open menu takes the touch, so no panel is hit under it.
		if (MobileHitTest.isMenuAt(screenX, screenY) || MobileHitTest.isMenuOptionAt(screenX, screenY))
		{
			return null;
		}

		List<Panel> panels = displayed;
		// Scans backwards so the panel added last, which is painted last, wins where destinations
		// overlap.
		for (int i = panels.size() - 1; i >= 0; --i)
		{
			Panel panel = panels.get(i);
			InventoryScaleGeometry geometry = panel.geometry;
			// Rescales canvas to buffer coordinates in long to avoid overflow; screenX 540 on a
			// 1080-wide canvas with a 1920-wide buffer gives 960.
			int geometryX = (int) ((long) screenX * geometry.width / canvasWidth);
			int geometryY = (int) ((long) screenY * geometry.height / canvasHeight);
			if (geometry.destination.contains(geometryX, geometryY))
			{
				return panel;
			}
		}
		return null;
	}

	/**
	 * Converts a screen-space input point to the point the unscaled widgets should receive.
	 * Returns -1, -1 to cancel input that lands on a panel's unscaled source area.
	 */
	public static int[] mapInput(int screenX, int screenY, int canvasWidth, int canvasHeight)
	{
		Panel panel = hit(screenX, screenY, canvasWidth, canvasHeight);
		if (panel == null)
		{
			// Repeats hit's guards, so the source check runs only when hit returned null because
			// no destination was under the point.
			if (canvasWidth > 0 && canvasHeight > 0
				&& !MobileHitTest.isMenuAt(screenX, screenY)
				&& !MobileHitTest.isMenuOptionAt(screenX, screenY))
			{
				List<Panel> panels = displayed;
				for (Panel candidate : panels)
				{
					InventoryScaleGeometry geometry = candidate.geometry;
					int geometryX = (int) ((long) screenX * geometry.width / canvasWidth);
					int geometryY = (int) ((long) screenY * geometry.height / canvasHeight);
					// The vacated source area was cleared, so touches there are cancelled instead
					// of reaching the hidden widget.
					if (geometry.source.contains(geometryX, geometryY))
					{
						return new int[] { -1, -1 };
					}
				}
			}
			return new int[] { screenX, screenY };
		}

		InventoryScaleGeometry geometry = panel.geometry;
		int geometryX = (int) ((long) screenX * geometry.width / canvasWidth);
		int geometryY = (int) ((long) screenY * geometry.height / canvasHeight);
		// Maps the destination point back into the source rectangle, then returns it to canvas
		// scale.
		return new int[] {
			(int) ((long) geometry.sourceX(geometryX) * canvasWidth / geometry.width),
			(int) ((long) geometry.sourceY(geometryY) * canvasHeight / geometry.height)
		};
	}

	private Widget widget(int index)
	{
		for (int id : IDS[index])
		{
			Widget widget = client.getWidget(id);
			if (widget != null && !widget.isHidden())
			{
				return widget;
			}
		}
		return null;
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		validateVisibility();
		// Scaling works only on the GPU buffer in resized mode; elsewhere nothing is drawn.
		if (!client.isGpu() || !client.isResized())
		{
			return null;
		}

		BufferProvider buffer = client.getBufferProvider();
		int bufferWidth = buffer.getWidth();
		int bufferHeight = buffer.getHeight();
		int[] values = {
			config.inventoryScale(), config.chatScale(), config.minimapScale(),
			config.staticTabsScale(), config.movableTabsScale()
		};
		// An active resize gesture overrides its panel's configured scale
		Resize resize = gesture;
		if (resize != null)
		{
			values[resize.panel.id] = resize.percent;
		}

		ArrayList<Panel> next = new ArrayList<>();
		List<Widget> widgets = new ArrayList<>();
		for (int id = 0; id < IDS.length; ++id)
		{
			Widget widget = widget(id);
			if (widget == null)
			{
				continue;
			}
			Rectangle bounds = widget.getBounds();
			// Skips empty widgets and any not fully inside the buffer, so capture and paint stay
			// within the pixel array.
			if (bounds.width <= 0 || bounds.height <= 0
				|| !new Rectangle(0, 0, bufferWidth, bufferHeight).contains(bounds))
			{
				continue;
			}
			int percent = values[id];
			// The slot index serves as both the panel id and its scratch buffer index.
			next.add(new Panel(id, percent, new InventoryScaleGeometry(bounds, percent,
				bufferWidth, bufferHeight), this, id));
			widgets.add(widget);
		}

		// Capture every source before any source is cleared or painted
		for (Panel panel : next)
		{
			// Capturing all sources first keeps one panel's paint from being copied into another
			// panel's capture.
			InventoryScaleGeometry geometry = panel.geometry;
			int needed = geometry.source.width * geometry.source.height;
			if (scratch[panel.bufferIndex].length < needed)
			{
				scratch[panel.bufferIndex] = new int[needed];
			}
			geometry.capture(buffer.getPixels(), scratch[panel.bufferIndex]);
		}
		// All clears finish before any paint, so no clear can erase a scaled copy already painted.
		for (Panel panel : next)
		{
			panel.geometry.clearSource(buffer.getPixels());
		}
		for (Panel panel : next)
		{
			panel.geometry.paint(buffer.getPixels(), scratch[panel.bufferIndex]);
		}
		// Published only after painting, so input is mapped with the geometry on screen.
		displayed = next;
		MobileHitTest.update(client, bufferWidth, bufferHeight);
		MobileScrollbars.publish(MobileScrollbarTargets.find(client, clientThread, widgets,
			next.stream().map(panel -> panel.geometry).collect(Collectors.toList())));
		return null;
	}

	/**
	 * Runs before every render and at the start of render; drops panels whose widget is gone and
	 * ends a gesture on a hidden panel.
	 */
	public void validateVisibility()
	{
		if (!client.isGpu() || !client.isResized())
		{
			clear();
			return;
		}
		List<Panel> stillVisible = new ArrayList<>();
		for (Panel panel : displayed)
		{
			if (widget(panel.id) != null)
			{
				stillVisible.add(panel);
			}
		}
		displayed = stillVisible;
		Resize active = gesture;
		if (active != null && widget(active.panel.id) == null)
		{
			active.end();
		}
	}

	private static final class Panel
	{
		final int id;
		final int percent;
		final InventoryScaleGeometry geometry;
		final MobileInventoryOverlay owner;
		final int bufferIndex;

		Panel(int id, int percent, InventoryScaleGeometry geometry,
			MobileInventoryOverlay owner, int bufferIndex)
		{
			this.id = id;
			this.percent = percent;
			this.geometry = geometry;
			this.owner = owner;
			this.bufferIndex = bufferIndex;
		}
	}

	public static final class Resize
	{
		private final Panel panel;
		private volatile int percent;
		/**
		 * Makes end run once even if called repeatedly.
		 */
		private boolean ended;

		private Resize(Panel panel)
		{
			this.panel = panel;
			this.percent = panel.percent;
		}

		public void end()
		{
			if (ended)
			{
				return;
			}
			ended = true;
			// A replaced gesture saves nothing.
			if (gesture != this)
			{
				return;
			}
			int value = percent;
			// The gesture stays set until the config write runs, so render keeps its percent and
			// the panel does not snap back.
			panel.owner.clientThread.invokeLater(() ->
			{
				panel.owner.configManager.setConfiguration("mobile", KEYS[panel.id], Integer.valueOf(value));
				if (gesture == this)
				{
					gesture = null;
				}
			});
		}

		public void update(float scale)
		{
			if (ended || gesture != this || !Float.isFinite(scale))
			{
				return;
			}
			// The scale applies to the starting percent, not cumulatively: start 120 with scale
			// 1.5 gives 180, scale 2 gives 240 clamped to 200.
			percent = Math.max(100, Math.min(200, Math.round(panel.percent * scale)));
		}
	}
}
