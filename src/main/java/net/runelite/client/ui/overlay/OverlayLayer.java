package net.runelite.client.ui.overlay;

/**
 * When in the frame an overlay is drawn.
 */
public enum OverlayLayer
{
	/**
	 * After the game's interface, at the end of the frame.
	 */
	ABOVE_WIDGETS
}
