/*
 * Marks a player as an Actor and declares nothing of its own.
 */
package net.runelite.api;

public interface Player extends Actor
{
}
