/*
 * Sound choices; toString shows the label, but ConfigUiCodec stores the constant name.
 */
package net.runelite.client.config;

public enum NotificationSound
{
	OFF("Off"),
	NATIVE("Native"),
	CUSTOM("Custom");

	private final String label;

	NotificationSound(String label)
	{
		this.label = label;
	}

	@Override
	public String toString()
	{
		return label;
	}
}
