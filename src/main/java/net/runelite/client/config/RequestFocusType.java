/*
 * Focus request choices; toString shows the label, but ConfigUiCodec stores the constant name.
 */
package net.runelite.client.config;

public enum RequestFocusType
{
	OFF("Off"),
	TASKBAR("Taskbar"),
	FORCE("Force");

	private final String label;

	RequestFocusType(String label)
	{
		this.label = label;
	}

	@Override
	public String toString()
	{
		return label;
	}
}
