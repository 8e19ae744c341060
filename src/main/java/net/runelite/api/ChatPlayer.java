/*
 * A Nameable entry that also reports a world number.
 */
package net.runelite.api;

public interface ChatPlayer extends Nameable
{
	int getWorld();
}
