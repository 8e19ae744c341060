package net.runelite.client.config;

/**
 * Base of the configuration interfaces that {@link ConfigManager#getConfig} implements.
 */
public interface Config
{
}
