package net.runelite.client.plugins;

import com.google.inject.Injector;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.inject.Inject;
import javax.inject.Singleton;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates plugins, each in a child injector of the core's, starts and stops them, registers
 * their subscribers with the event bus, and keeps whether each is enabled in the config group
 * {@value #PLUGINS_GROUP}.
 */
@Singleton
public class PluginManager
{
	private static final Logger log = LoggerFactory.getLogger(PluginManager.class);
	public static final String PLUGINS_GROUP = "plugins";

	private final Injector injector;
	private final EventBus eventBus;
	private final ConfigManager configManager;
	private final List<Plugin> plugins = new CopyOnWriteArrayList<>();
	private final List<Plugin> activePlugins = new CopyOnWriteArrayList<>();

	@Inject
	PluginManager(Injector injector, EventBus eventBus, ConfigManager configManager)
	{
		this.injector = injector;
		this.eventBus = eventBus;
		this.configManager = configManager;
	}

	/**
	 * Creates one plugin of each class. A class that cannot be created is logged and skipped.
	 */
	public List<Plugin> loadPlugins(Collection<Class<? extends Plugin>> classes)
	{
		List<Plugin> loaded = new ArrayList<>();
		for (Class<? extends Plugin> clazz : classes)
		{
			if (clazz.getAnnotation(PluginDescriptor.class) == null)
			{
				log.warn("Plugin {} has no @PluginDescriptor", clazz.getName());
				continue;
			}
			try
			{
				Plugin plugin = clazz.getDeclaredConstructor().newInstance();
				Injector child = injector.createChildInjector(binder ->
				{
					binder.bind(Plugin.class).toInstance(plugin);
					binder.install(plugin);
				});
				child.injectMembers(plugin);
				plugins.add(plugin);
				loaded.add(plugin);
			}
			catch (Exception | LinkageError e)
			{
				log.warn("Unable to create plugin {}", clazz.getName(), e);
			}
		}
		return loaded;
	}

	/**
	 * Starts every loaded plugin that is enabled.
	 */
	public void startPlugins()
	{
		for (Plugin plugin : plugins)
		{
			if (isPluginEnabled(plugin))
			{
				startPlugin(plugin);
			}
		}
	}

	public List<Plugin> getPlugins()
	{
		return plugins;
	}

	public boolean isPluginActive(Plugin plugin)
	{
		return activePlugins.contains(plugin);
	}

	/**
	 * Runs the plugin's startUp and then registers its subscribers. False when it was already
	 * running or its startUp threw.
	 */
	public synchronized boolean startPlugin(Plugin plugin)
	{
		if (activePlugins.contains(plugin))
		{
			return false;
		}
		try
		{
			plugin.startUp();
		}
		catch (Exception e)
		{
			log.warn("Unable to start plugin {}", plugin.getClass().getSimpleName(), e);
			return false;
		}
		eventBus.register(plugin);
		activePlugins.add(plugin);
		return true;
	}

	/**
	 * Unregisters the plugin's subscribers and runs its shutDown. False when it was not running.
	 */
	public synchronized boolean stopPlugin(Plugin plugin)
	{
		if (!activePlugins.remove(plugin))
		{
			return false;
		}
		eventBus.unregister(plugin);
		try
		{
			plugin.shutDown();
		}
		catch (Exception e)
		{
			log.warn("Error shutting down plugin {}", plugin.getClass().getSimpleName(), e);
		}
		return true;
	}

	/**
	 * Hidden plugins are always enabled; others are unless turned off.
	 */
	public boolean isPluginEnabled(Plugin plugin)
	{
		if (plugin.getClass().getAnnotation(PluginDescriptor.class).hidden())
		{
			return true;
		}
		String value = configManager.getConfiguration(PLUGINS_GROUP, key(plugin));
		return value == null || Boolean.parseBoolean(value);
	}

	public void setPluginEnabled(Plugin plugin, boolean enabled)
	{
		configManager.setConfiguration(PLUGINS_GROUP, key(plugin), String.valueOf(enabled));
	}

	private static String key(Plugin plugin)
	{
		return plugin.getClass().getSimpleName().toLowerCase();
	}
}
