/*
 * Hidden plugin that ties the scaling overlay and the portrait setting to the plugin lifecycle and
 * client events. Before each render it drops stale panels. A change in the mobile config group
 * reapplies portrait mode, and any game state change resets the overlay's shared state.
 */
package net.runelite.client.plugins.mobile;

import com.google.inject.Injector;
import com.google.inject.Provides;

import javax.inject.Inject;

import net.runelite.api.events.BeforeRender;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.config.MobileSettingsEntry;
import net.runelite.client.ui.overlay.OverlayManager;

@PluginDescriptor(
	name = "Mobile",
	description = "Mobile client settings",
	hidden = true
)
public class MobilePlugin extends Plugin
{
	@Inject
	private MobileConfig config;

	@Inject
	private ConfigManager configManager;

	@Inject
	private Injector injector;

	@Inject
	private MobileInventoryOverlay inventoryOverlay;

	@Inject
	private OverlayManager overlayManager;

	@Subscribe
	public void onBeforeRender(BeforeRender event)
	{
		inventoryOverlay.validateVisibility();
	}

	@Subscribe
	public void onConfigChanged(ConfigChanged event)
	{
		if (!"mobile".equals(event.getGroup()))
		{
			return;
		}

		// Reapplied on any change in the mobile group, not only to forceVertical.
		MobileDisplaySettings.setPortrait(config.forceVertical());
	}

	@Subscribe
	public void onGameStateChanged(GameStateChanged event)
	{
		// Any game state change drops panels, the gesture, hit-test data and scrollbar targets.
		MobileInventoryOverlay.clear();
	}

	@Provides
	MobileConfig provideConfig(ConfigManager manager)
	{
		return manager.getConfig(MobileConfig.class);
	}

	@Override
	protected void shutDown()
	{
		overlayManager.remove(inventoryOverlay);
		// Static state outlives overlay removal, so it is cleared explicitly.
		MobileInventoryOverlay.clear();
		MobileDisplaySettings.setPortrait(false);
	}

	@Override
	protected void startUp()
	{
		MobileSettingsEntry.register(injector, configManager, config);
		overlayManager.add(inventoryOverlay);
		// Applies the stored portrait setting at start, before any config change event arrives.
		MobileDisplaySettings.setPortrait(config.forceVertical());
	}
}
