package net.runelite.client.events;

/**
 * Posted after a configuration value was set or unset.
 */
public class ConfigChanged
{
	private final String group;
	private final String key;
	private final String newValue;

	public ConfigChanged(String group, String key, String newValue)
	{
		this.group = group;
		this.key = key;
		this.newValue = newValue;
	}

	public String getGroup()
	{
		return group;
	}

	public String getKey()
	{
		return key;
	}

	/**
	 * Null when the value was unset.
	 */
	public String getNewValue()
	{
		return newValue;
	}
}
