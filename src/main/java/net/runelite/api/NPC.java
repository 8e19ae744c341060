/*
 * An Actor type that adds no members of its own.
 */
package net.runelite.api;

public interface NPC extends Actor
{
}
