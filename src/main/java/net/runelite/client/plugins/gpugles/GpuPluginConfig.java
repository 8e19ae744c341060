/*
 * The GPU plugin's one saved setting, in the gpu group: draw through Vulkan, off by default.
 */
package net.runelite.client.plugins.gpugles;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("gpu")
public interface GpuPluginConfig extends Config
{
	/**
	 * When Vulkan fails to start, the plugin logs why and draws through GLES.
	 */
	@ConfigItem(
		keyName = "vulkan",
		name = "Vulkan",
		description = "Draws through Vulkan instead of GLES; taken when the plugin starts while 117 HD is off.",
		position = 0
	)
	default boolean vulkan()
	{
		return false;
	}
}
