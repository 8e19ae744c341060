package net.runelite.client.plugins.config;

import com.google.inject.Injector;
import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigDescriptor;
import net.runelite.client.config.ConfigManager;

/**
 * The mobile settings' place in the settings screen: the mobile plugin is hidden from the plugin
 * list, so it registers its configuration here when it starts, and the settings screen reads it.
 */
public final class MobileSettingsEntry
{
	private static volatile MobileSettingsEntry registered;

	private final Injector injector;
	private final ConfigManager configManager;
	private final Config config;

	private MobileSettingsEntry(Injector injector, ConfigManager configManager, Config config)
	{
		this.injector = injector;
		this.configManager = configManager;
		this.config = config;
	}

	/**
	 * Replaces any earlier registration.
	 */
	public static void register(Injector injector, ConfigManager configManager, Config config)
	{
		registered = new MobileSettingsEntry(injector, configManager, config);
	}

	/**
	 * The current registration, or null before the mobile plugin started.
	 */
	public static MobileSettingsEntry get()
	{
		return registered;
	}

	public Injector getInjector()
	{
		return injector;
	}

	public ConfigManager getConfigManager()
	{
		return configManager;
	}

	public Config getConfig()
	{
		return config;
	}

	public ConfigDescriptor getDescriptor()
	{
		return configManager.getConfigDescriptor(config);
	}
}
