/*
 * Settings of the "hd" config group, which RuneLite's ConfigManager turns into an instance for
 * HdPlugin. Each default method gives the value used until the user sets one. HdPlugin.startUp
 * reads the shadow settings only once, when it starts.
 */
package rs117.hd;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

import rs117.hd.config.AntiAliasingMode;
import rs117.hd.config.ShadowFiltering;

@ConfigGroup("hd")
public interface HdPluginConfig extends Config
{
	@ConfigItem(
		keyName = "antiAliasingMode",
		name = "Anti-aliasing",
		description = "Multisampling of the scene; capped at what the device supports.",
		position = 0
	)
	default AntiAliasingMode antiAliasingMode()
	{
		return AntiAliasingMode.DISABLED;
	}

	@ConfigItem(
		keyName = "shadowFiltering",
		name = "Shadow filtering",
		description = "How the edges of shadows are smoothed.",
		position = 1
	)
	default ShadowFiltering shadowFiltering()
	{
		return ShadowFiltering.PCF;
	}

	@ConfigItem(
		keyName = "shadowResolution",
		name = "Shadow resolution",
		description = "Size of the shadow map in texels, capped at what the device supports; 0 turns shadows off.",
		position = 2
	)
	default int shadowResolution()
	{
		// HdPlugin.startUp makes a real shadow map only for values above 0; 0 or less gets the
		// dummy shadow maps instead.
		return 2048;
	}

	@ConfigItem(
		keyName = "terrainShadows",
		name = "Terrain shadows",
		description = "The terrain gets a shadow map of its own.",
		position = 3
	)
	default boolean terrainShadows()
	{
		return true;
	}
}
