package net.runelite.client.config;

/**
 * A section of a {@link ConfigDescriptor}: its key and, copied out of its annotation into a
 * plain record, its attributes.
 */
public class ConfigSectionDescriptor
{
	public record Section(String name, String description, int position, boolean closedByDefault)
	{
	}

	private final String key;
	private final Section section;

	public ConfigSectionDescriptor(String key, ConfigSection section)
	{
		this.key = key;
		this.section = new Section(section.name(), section.description(), section.position(), section.closedByDefault());
	}

	public String key()
	{
		return key;
	}

	public String name()
	{
		return section.name();
	}

	public Section getSection()
	{
		return section;
	}
}
