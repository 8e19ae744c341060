/*
 * Immutable value for a notification setting; ConfigUiCodec writes each field to JSON and rebuilds
 * it through the package-private constructor, which is also how notificationDefaults derives from
 * ON. Each of the twelve with methods copies the other fields and replaces one. None of them
 * changes initialized, so that flag is fixed when an instance is built.
 */
package net.runelite.client.config;

import java.awt.Color;

/**
 * A notification setting: whether it is on and, when {@code override} is set, the item's own
 * delivery settings in place of the global ones. Immutable; the with methods return changed
 * copies.
 */
public final class Notification
{
	/**
	 * OFF and ON differ only in enabled; both have override off, tray on, the native sound, volume
	 * 100, timeout 10000, flashing disabled and no flash colour.
	 */
	public static final Notification OFF = new Notification(false, false, false, true, RequestFocusType.OFF,
		NotificationSound.NATIVE, null, 100, 10000, false, FlashNotification.DISABLED, null, false);
	public static final Notification ON = new Notification(true, false, false, true, RequestFocusType.OFF,
		NotificationSound.NATIVE, null, 100, 10000, false, FlashNotification.DISABLED, null, false);

	private final boolean enabled;
	/**
	 * Both constants leave this false; notificationDefaults sets it true, and every with copy
	 * keeps it.
	 */
	private final boolean initialized;
	private final boolean override;
	private final boolean tray;
	private final RequestFocusType requestFocus;
	private final NotificationSound sound;
	/**
	 * May be null, as in both constants; decode accepts it missing or null.
	 */
	private final String soundName;
	private final int volume;
	private final int timeout;
	private final boolean gameMessage;
	private final FlashNotification flash;
	/**
	 * May be null; encode then leaves the key out.
	 */
	private final Color flashColor;
	private final boolean sendWhenFocused;

	/**
	 * Stores arguments as given with no range checks; requestFocus, sound and flash must be
	 * non-null for encode, which calls name() on each.
	 */
	Notification(boolean enabled, boolean initialized, boolean override, boolean tray, RequestFocusType requestFocus,
		NotificationSound sound, String soundName, int volume, int timeout, boolean gameMessage, FlashNotification flash,
		Color flashColor, boolean sendWhenFocused)
	{
		this.enabled = enabled;
		this.initialized = initialized;
		this.override = override;
		this.tray = tray;
		this.requestFocus = requestFocus;
		this.sound = sound;
		this.soundName = soundName;
		this.volume = volume;
		this.timeout = timeout;
		this.gameMessage = gameMessage;
		this.flash = flash;
		this.flashColor = flashColor;
		this.sendWhenFocused = sendWhenFocused;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public boolean isInitialized()
	{
		return initialized;
	}

	public boolean isOverride()
	{
		return override;
	}

	public boolean isTray()
	{
		return tray;
	}

	public RequestFocusType getRequestFocus()
	{
		return requestFocus;
	}

	public NotificationSound getSound()
	{
		return sound;
	}

	public String getSoundName()
	{
		return soundName;
	}

	public int getVolume()
	{
		return volume;
	}

	public int getTimeout()
	{
		return timeout;
	}

	public boolean isGameMessage()
	{
		return gameMessage;
	}

	public FlashNotification getFlash()
	{
		return flash;
	}

	public Color getFlashColor()
	{
		return flashColor;
	}

	public boolean isSendWhenFocused()
	{
		return sendWhenFocused;
	}

	/**
	 * Keeps override and every delivery field, so turning an item off and on again restores its
	 * own settings.
	 */
	public Notification withEnabled(boolean enabled)
	{
		return new Notification(enabled, initialized, override, tray, requestFocus, sound, soundName, volume, timeout,
			gameMessage, flash, flashColor, sendWhenFocused);
	}

	/**
	 * Only the flag changes; the item's delivery fields stay, ready for when override is turned
	 * back on.
	 */
	public Notification withOverride(boolean override)
	{
		return new Notification(enabled, initialized, override, tray, requestFocus, sound, soundName, volume, timeout,
			gameMessage, flash, flashColor, sendWhenFocused);
	}

	public Notification withTray(boolean tray)
	{
		return new Notification(enabled, initialized, override, tray, requestFocus, sound, soundName, volume, timeout,
			gameMessage, flash, flashColor, sendWhenFocused);
	}

	public Notification withRequestFocus(RequestFocusType requestFocus)
	{
		return new Notification(enabled, initialized, override, tray, requestFocus, sound, soundName, volume, timeout,
			gameMessage, flash, flashColor, sendWhenFocused);
	}

	public Notification withSound(NotificationSound sound)
	{
		return new Notification(enabled, initialized, override, tray, requestFocus, sound, soundName, volume, timeout,
			gameMessage, flash, flashColor, sendWhenFocused);
	}

	public Notification withSoundName(String soundName)
	{
		return new Notification(enabled, initialized, override, tray, requestFocus, sound, soundName, volume, timeout,
			gameMessage, flash, flashColor, sendWhenFocused);
	}

	public Notification withVolume(int volume)
	{
		return new Notification(enabled, initialized, override, tray, requestFocus, sound, soundName, volume, timeout,
			gameMessage, flash, flashColor, sendWhenFocused);
	}

	public Notification withTimeout(int timeout)
	{
		return new Notification(enabled, initialized, override, tray, requestFocus, sound, soundName, volume, timeout,
			gameMessage, flash, flashColor, sendWhenFocused);
	}

	public Notification withGameMessage(boolean gameMessage)
	{
		return new Notification(enabled, initialized, override, tray, requestFocus, sound, soundName, volume, timeout,
			gameMessage, flash, flashColor, sendWhenFocused);
	}

	public Notification withFlash(FlashNotification flash)
	{
		return new Notification(enabled, initialized, override, tray, requestFocus, sound, soundName, volume, timeout,
			gameMessage, flash, flashColor, sendWhenFocused);
	}

	/**
	 * Passing null removes the colour; encode then omits the flashColor key and decode reads it
	 * back as null.
	 */
	public Notification withFlashColor(Color flashColor)
	{
		return new Notification(enabled, initialized, override, tray, requestFocus, sound, soundName, volume, timeout,
			gameMessage, flash, flashColor, sendWhenFocused);
	}

	public Notification withSendWhenFocused(boolean sendWhenFocused)
	{
		return new Notification(enabled, initialized, override, tray, requestFocus, sound, soundName, volume, timeout,
			gameMessage, flash, flashColor, sendWhenFocused);
	}
}
