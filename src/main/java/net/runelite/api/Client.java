package net.runelite.api;

import net.runelite.api.hooks.Callbacks;
import net.runelite.api.widgets.Widget;

/**
 * The game client as the core and plugins see it.
 */
public interface Client
{
	Callbacks getCallbacks();

	GameState getGameState();

	/**
	 * The component of the given packed id, or null when its interface is not open.
	 */
	Widget getWidget(int componentId);

	BufferProvider getBufferProvider();

	boolean isGpu();

	/**
	 * Set by the renderer that takes over drawing; {@link net.runelite.api.hooks.DrawCallbacks#GPU}
	 * makes {@link #isGpu()} true, 0 gives drawing back to the software renderer.
	 */
	void setGpuFlags(int flags);

	boolean isResized();

	int getCanvasWidth();

	int getCanvasHeight();

	boolean isMenuOpen();

	/**
	 * The right-click menu.
	 */
	Menu getMenu();

	/**
	 * The world view of the given id, or null.
	 */
	WorldView getWorldView(int id);

	Player getLocalPlayer();

	int getCameraX();

	int getCameraY();

	int getCameraZ();

	/**
	 * In 2048ths of a turn.
	 */
	int getCameraPitch();

	/**
	 * In 2048ths of a turn.
	 */
	int getCameraYaw();

	/**
	 * The projection scale: canvas pixels per local unit at a depth of one local unit.
	 */
	int getScale();

	int getViewportXOffset();

	int getViewportYOffset();

	int getViewportWidth();

	int getViewportHeight();

	/**
	 * Minimap pixels per tile.
	 */
	double getMinimapZoom();

	/**
	 * The canvas point the minimap is centred on.
	 */
	Point getMinimapCenter();
}
