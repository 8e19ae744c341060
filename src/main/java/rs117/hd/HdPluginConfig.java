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
}
