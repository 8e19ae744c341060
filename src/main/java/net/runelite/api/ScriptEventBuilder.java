/*
 * Exposes only the target Widget and declares no building method.
 */
package net.runelite.api;

import net.runelite.api.widgets.Widget;

public interface ScriptEventBuilder
{
	Widget getTarget();
}
