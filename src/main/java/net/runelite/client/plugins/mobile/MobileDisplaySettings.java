/*
 * Holds the last portrait choice in static volatile fields and passes it to one listener. attach
 * replays any remembered value to the new listener, and setPortrait stores before notifying;
 * copying each field to a local first means a concurrent detach cannot null it between check and
 * call.
 */
package net.runelite.client.plugins.mobile;

import java.util.function.Consumer;

public final class MobileDisplaySettings
{
	private static volatile Consumer<Boolean> listener;
	private static volatile Boolean portrait;

	private MobileDisplaySettings()
	{
	}

	public static void attach(Consumer<Boolean> newListener)
	{
		listener = newListener;

		Boolean currentPortrait = portrait;
		if (currentPortrait != null)
		{
			newListener.accept(currentPortrait);
		}
	}

	public static void detach()
	{
		listener = null;
	}

	public static void setPortrait(boolean forcePortrait)
	{
		portrait = forcePortrait;

		Consumer<Boolean> currentListener = listener;
		if (currentListener != null)
		{
			currentListener.accept(forcePortrait);
		}
	}
}
