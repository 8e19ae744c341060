/*
 * A single-method callback that runs with a ScriptEvent, so a lambda can implement it.
 */
package net.runelite.api.widgets;

import net.runelite.api.ScriptEvent;

public interface JavaScriptCallback
{
	void run(ScriptEvent event);
}
