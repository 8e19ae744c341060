/*
 * A Nameable type that adds no members of its own.
 */
package net.runelite.api;

public interface Ignore extends Nameable
{
}
