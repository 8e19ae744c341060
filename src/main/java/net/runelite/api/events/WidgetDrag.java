package net.runelite.api.events;

/**
 * Posted when a widget drag passes its threshold.
 */
public class WidgetDrag
{
}
