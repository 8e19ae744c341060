/*
 * Declares no methods, so the type offers nothing beyond Object's.
 */
package net.runelite.api;

public interface Tile
{
}
