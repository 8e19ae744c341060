/*
 * Exposes a two-dimensional array of int collision flags.
 */
package net.runelite.api;

public interface CollisionData
{
	int[][] getFlags();
}
