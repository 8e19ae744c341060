/*
 * A ChatPlayer type that adds no members of its own.
 */
package net.runelite.api;

public interface Friend extends ChatPlayer
{
}
