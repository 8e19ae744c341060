package net.runelite.api;

/**
 * A named entry of a friends, ignore or clan list.
 */
public interface Nameable
{
	String getName();
}
