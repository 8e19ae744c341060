/*
 * Declares the "mobile" config group: a portrait toggle, a sidebar panel size chosen from fixed
 * percentages, and hidden integer sizes saved from pinch gestures for the chat, inventory, static
 * tabs, movable tabs and minimap.
 */
package net.runelite.client.plugins.mobile;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup(MobileConfig.GROUP)
public interface MobileConfig extends Config
{
	String GROUP = "mobile";
	/**
	 * The sidebar key is held in a constant so the annotation and other code can use one string.
	 */
	String SIDEBAR_SCALE = "sidebarScale";

	@ConfigItem(
		keyName = "forceVertical",
		name = "Force vertical",
		description = "Keep the app in portrait orientation. Disable to return to landscape.",
		position = 2
	)
	default boolean forceVertical()
	{
		return false;
	}

	/**
	 * Position 1 places this item above forceVertical, which is at position 2.
	 */
	@ConfigItem(
		keyName = SIDEBAR_SCALE,
		name = "Sidebar scale",
		description = "Size of sidebar panels. Lower values draw panels smaller so more fits on screen.",
		position = 1
	)
	default SidebarScale sidebarScale()
	{
		return SidebarScale.P100;
	}

	enum SidebarScale
	{
		/**
		 * Each constant pairs a display label, returned by toString, with a multiplier from
		 * getScale, e.g. P70 gives 0.7.
		 */
		P100("100%", 1f),
		P90("90%", 0.9f),
		P80("80%", 0.8f),
		P70("70%", 0.7f),
		P60("60%", 0.6f);

		private final String label;
		private final float scale;

		SidebarScale(String label, float scale)
		{
			this.label = label;
			this.scale = scale;
		}

		public float getScale()
		{
			return scale;
		}

		@Override
		public String toString()
		{
			return label;
		}
	}

	/**
	 * These hidden items do not appear in the settings panel; each default is 100.
	 */
	@ConfigItem(
		keyName = "chatScale",
		name = "Chat scale",
		description = "Saved pinch size",
		hidden = true
	)
	default int chatScale()
	{
		return 100;
	}

	@ConfigItem(
		keyName = "inventoryScale",
		name = "Inventory scale",
		description = "Saved pinch size",
		hidden = true
	)
	default int inventoryScale()
	{
		return 100;
	}

	@ConfigItem(
		keyName = "staticTabsScale",
		name = "Static tabs scale",
		description = "Saved pinch size",
		hidden = true
	)
	default int staticTabsScale()
	{
		return 100;
	}

	@ConfigItem(
		keyName = "movableTabsScale",
		name = "Movable tabs scale",
		description = "Saved pinch size",
		hidden = true
	)
	default int movableTabsScale()
	{
		return 100;
	}

	@ConfigItem(
		keyName = "minimapScale",
		name = "Minimap scale",
		description = "Saved pinch size",
		hidden = true
	)
	default int minimapScale()
	{
		return 100;
	}
}
