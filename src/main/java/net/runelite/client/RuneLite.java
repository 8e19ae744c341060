package net.runelite.client;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import java.io.File;
import net.runelite.api.Client;
import net.runelite.api.hooks.Callbacks;
import net.runelite.client.callback.Hooks;

/**
 * The client core: {@link #start} builds the injector that holds the event bus, config manager,
 * plugin manager, client thread and overlay manager.
 */
public final class RuneLite
{
	/**
	 * The data folder: settings and renderer caches are kept under it. Set by {@link #start}.
	 */
	public static File RUNELITE_DIR = new File(System.getProperty("user.home", "."), ".blst");

	private RuneLite()
	{
	}

	/**
	 * Builds the core with its data in dataDir. The client is bound for plugins to inject when
	 * given; the client's callbacks are the injector's {@link Callbacks}.
	 */
	public static Injector start(File dataDir, Client client)
	{
		RUNELITE_DIR = dataDir;
		dataDir.mkdirs();
		return Guice.createInjector(new AbstractModule()
		{
			@Override
			protected void configure()
			{
				bind(Callbacks.class).to(Hooks.class);
				if (client != null)
				{
					bind(Client.class).toInstance(client);
				}
			}
		});
	}
}
