package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

/**
 * A plugin. The {@link PluginManager} injects it from its own child injector, in which the
 * plugin is also a module: its {@code @Provides} methods and {@link #configure} bindings apply.
 */
public abstract class Plugin implements Module
{
	@Override
	public void configure(Binder binder)
	{
	}

	protected void startUp() throws Exception
	{
	}

	protected void shutDown() throws Exception
	{
	}
}
