package net.runelite.api;

/**
 * Something drawn in the scene.
 */
public interface Renderable
{
}
