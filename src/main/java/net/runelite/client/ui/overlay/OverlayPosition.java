package net.runelite.client.ui.overlay;

/**
 * Where an overlay is placed.
 */
public enum OverlayPosition
{
	/**
	 * The overlay places what it draws itself, in frame coordinates.
	 */
	DYNAMIC
}
