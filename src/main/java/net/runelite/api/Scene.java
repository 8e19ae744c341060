package net.runelite.api;

/**
 * A world view's scene graph.
 */
public interface Scene
{
	int getWorldViewId();
}
