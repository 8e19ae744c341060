package net.runelite.api.events;

/**
 * Posted once per client tick.
 */
public class ClientTick
{
}
