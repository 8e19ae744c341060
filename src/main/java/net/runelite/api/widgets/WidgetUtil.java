package net.runelite.api.widgets;

/**
 * A component id packs the interface id in its high 16 bits and the child index in the low 16.
 */
public final class WidgetUtil
{
	private WidgetUtil()
	{
	}

	public static int componentToInterface(int componentId)
	{
		return componentId >>> 16;
	}
}
