package net.runelite.api;

/**
 * The software rasterizer that draws faces.
 */
public interface Rasterizer
{
}
