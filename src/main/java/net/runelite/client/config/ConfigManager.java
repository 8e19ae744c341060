/*
 * Loads settings.properties once, at construction, then serves every read from the in-memory
 * Properties and writes the whole file back after each change. getConfig returns a dynamic proxy
 * whose @ConfigItem methods look up "group.keyName", decode the text through ConfigUiCodec and
 * fall back to the interface's default body. The setters and unsetConfiguration update the map and
 * save under the manager's lock, then post ConfigChanged outside it, and only when the stored
 * value really changed. getConfigDescriptor reads the same annotations to describe a proxy's
 * interface.
 */
package net.runelite.client.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import javax.inject.Inject;
import javax.inject.Singleton;
import net.runelite.client.RuneLite;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.ConfigChanged;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps setting values as text under "group.key" in a properties file in the data folder, hands
 * out configuration interfaces backed by them, and posts {@link ConfigChanged} on every change.
 */
@Singleton
public class ConfigManager
{
	private static final Logger log = LoggerFactory.getLogger(ConfigManager.class);
	static final String SETTINGS_FILE = "settings.properties";

	private final EventBus eventBus;
	private final File file;
	/**
	 * Keys are "group.key" (group "foo" with key "bar" is "foo.bar") and values are encoded text;
	 * reads, writes and saves take the manager's lock.
	 */
	private final Properties properties = new Properties();

	@Inject
	public ConfigManager(EventBus eventBus)
	{
		this.eventBus = eventBus;
		// RUNELITE_DIR is read once, here; RuneLite.start assigns it before it builds the injector
		// that creates this singleton.
		this.file = new File(RuneLite.RUNELITE_DIR, SETTINGS_FILE);
		// When the file is missing, the map stays empty and every setting uses its default; a load
		// error is logged rather than thrown, so construction still succeeds.
		if (file.isFile())
		{
			try (InputStream in = new FileInputStream(file))
			{
				properties.load(in);
			}
			catch (IOException e)
			{
				log.warn("Unable to load settings from {}", file, e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends Config> T getConfig(Class<T> clazz)
	{
		// Only the interface's own annotation is checked, so an interface without a group fails
		// here at once rather than on its first read.
		ConfigGroup group = clazz.getAnnotation(ConfigGroup.class);
		if (group == null)
		{
			throw new IllegalArgumentException(clazz + " has no @ConfigGroup");
		}
		InvocationHandler handler = (proxy, method, args) ->
		{
			// A proxy forwards only equals, hashCode and toString from Object. Identity decides
			// the first two, and the default case is toString, which returns a fixed label.
			if (method.getDeclaringClass() == Object.class)
			{
				switch (method.getName())
				{
					case "equals":
						return proxy == args[0];
					case "hashCode":
						return System.identityHashCode(proxy);
					default:
						return clazz.getName() + " settings";
				}
			}
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			// Methods without @ConfigItem run their default body if they have one, and abstract
			// ones get null.
			if (item == null)
			{
				return method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : null;
			}
			// Looked up on every call with nothing cached, so a proxy always sees the latest
			// stored value.
			String value = getConfiguration(group.value(), item.keyName());
			if (value != null)
			{
				try
				{
					// The generic return type is passed so the codec sees type arguments, such as
					// a List's element type.
					return ConfigUiCodec.decode(value, method.getGenericReturnType());
				}
				catch (RuntimeException e)
				{
					log.warn("Unable to read setting {}.{} = {}", group.value(), item.keyName(), value, e);
				}
			}
			// Unset or unreadable: the interface's default body gives the value.
			return method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : null;
		};
		// The proxy implements only the given interface, which getConfigDescriptor relies on when
		// it takes getInterfaces()[0].
		return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, handler);
	}

	public synchronized String getConfiguration(String group, String key)
	{
		return properties.getProperty(group + "." + key);
	}

	/**
	 * The value decoded as the given type, or null when it is unset or is no value of that type.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getConfiguration(String group, String key, Type type)
	{
		String value = getConfiguration(group, key);
		if (value == null)
		{
			return null;
		}
		// Any codec failure yields null, exactly as an unset key does.
		try
		{
			return (T) ConfigUiCodec.decode(value, type);
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}

	public void setConfiguration(String group, String key, Object value)
	{
		// Passing a String selects the other overload at compile time, so strings are stored
		// unencoded. The encoded text goes through that overload, where null removes the key.
		setConfiguration(group, key, ConfigUiCodec.encode(value));
	}

	public void setConfiguration(String group, String key, String value)
	{
		// Properties rejects null values, so null is turned into a removal here.
		if (value == null)
		{
			unsetConfiguration(group, key);
			return;
		}
		synchronized (this)
		{
			// setProperty returns the previous value. An equal one means nothing changed, so there
			// is no save and no event; storing "true" over "true" returns here.
			Object old = properties.setProperty(group + "." + key, value);
			if (value.equals(old))
			{
				return;
			}
			save();
		}
		// Posted after the lock is released, so subscribers that read or write settings do not run
		// while it is held.
		eventBus.post(new ConfigChanged(group, key, value));
	}

	public void unsetConfiguration(String group, String key)
	{
		synchronized (this)
		{
			// remove returns null for an absent key, which leaves nothing to save or report.
			if (properties.remove(group + "." + key) == null)
			{
				return;
			}
			save();
		}
		// A null value in the event tells subscribers that the key was removed.
		eventBus.post(new ConfigChanged(group, key, null));
	}

	/**
	 * Describes the interface a proxy from {@link #getConfig} implements: sections and items sorted
	 * by position.
	 */
	public ConfigDescriptor getConfigDescriptor(Config config)
	{
		// Precondition: config is a proxy from getConfig, whose single interface is the
		// configuration interface.
		Class<?> clazz = config.getClass().getInterfaces()[0];
		List<ConfigSectionDescriptor> sections = new ArrayList<>();
		// Sections are the interface's String constants annotated with @ConfigSection; interface
		// fields are static, so get(null) reads them.
		for (Field field : clazz.getDeclaredFields())
		{
			ConfigSection section = field.getAnnotation(ConfigSection.class);
			if (section != null)
			{
				try
				{
					sections.add(new ConfigSectionDescriptor((String) field.get(null), section));
				}
				catch (IllegalAccessException e)
				{
					throw new IllegalStateException(e);
				}
			}
		}
		// List.sort is stable, so sections with equal positions keep the order reflection
		// returned, which is unspecified.
		sections.sort(Comparator.comparingInt(s -> s.getSection().position()));

		List<ConfigItemDescriptor> items = new ArrayList<>();
		// getMethods includes public methods inherited from super-interfaces; annotated methods
		// that take arguments are skipped.
		for (Method method : clazz.getMethods())
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			if (item != null && method.getParameterCount() == 0)
			{
				items.add(new ConfigItemDescriptor(item, method.getGenericReturnType(),
					method.getAnnotation(Range.class), method.getAnnotation(Alpha.class),
					method.getAnnotation(Units.class)));
			}
		}
		// Sorted by position, then by display name, so items at the default -1 come first, by
		// name: "b"(2), "z"(-1), "a"(-1) sort to "a", "z", "b".
		items.sort(Comparator.comparingInt((ConfigItemDescriptor i) -> i.getItem().position())
			.thenComparing(ConfigItemDescriptor::name));
		// Never null for proxies from getConfig, which rejects interfaces without the annotation.
		return new ConfigDescriptor(clazz.getAnnotation(ConfigGroup.class), sections, items);
	}

	private void save()
	{
		// Recreates the data folder if it is missing by the time of the save.
		File parent = file.getParentFile();
		if (parent != null)
		{
			parent.mkdirs();
		}
		// The data is written to a temp file first, so a failed write returns before the rename
		// and leaves the previous settings file untouched.
		File tmp = new File(file.getPath() + ".tmp");
		try (OutputStream out = new FileOutputStream(tmp))
		{
			properties.store(out, null);
		}
		catch (IOException e)
		{
			log.warn("Unable to save settings to {}", file, e);
			return;
		}
		// A failed rename is only logged. The in-memory map still holds the change, and the next
		// save writes every value again.
		if (!tmp.renameTo(file))
		{
			log.warn("Unable to replace {}", file);
		}
	}
}
