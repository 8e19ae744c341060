package net.runelite.api.events;

/**
 * Posted before each frame is drawn.
 */
public class BeforeRender
{
}
