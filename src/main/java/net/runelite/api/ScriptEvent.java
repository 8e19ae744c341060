package net.runelite.api;

/**
 * The event a script callback is run for.
 */
public interface ScriptEvent
{
}
