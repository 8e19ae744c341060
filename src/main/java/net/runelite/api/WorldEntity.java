package net.runelite.api;

/**
 * An entity that carries its own world view.
 */
public interface WorldEntity
{
}
