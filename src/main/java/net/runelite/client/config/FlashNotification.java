/*
 * Flash modes; toString shows the label, but ConfigUiCodec stores the constant name.
 */
package net.runelite.client.config;

public enum FlashNotification
{
	DISABLED("Off"),
	FLASH("Flash"),
	SOLID("Solid");

	private final String label;

	FlashNotification(String label)
	{
		this.label = label;
	}

	@Override
	public String toString()
	{
		return label;
	}
}
