/*
 * An immutable holder that ConfigManager.getConfigDescriptor fills with a group annotation and two
 * lists already sorted by position. The lists are stored and returned as given, so every caller
 * shares the same list objects.
 */
package net.runelite.client.config;

import java.util.List;

/**
 * A configuration interface's group, sections and items, in display order.
 */
public class ConfigDescriptor
{
	private final ConfigGroup group;
	private final List<ConfigSectionDescriptor> sections;
	private final List<ConfigItemDescriptor> items;

	public ConfigDescriptor(ConfigGroup group, List<ConfigSectionDescriptor> sections, List<ConfigItemDescriptor> items)
	{
		this.group = group;
		this.sections = sections;
		this.items = items;
	}

	public ConfigGroup getGroup()
	{
		return group;
	}

	public List<ConfigSectionDescriptor> getSections()
	{
		return sections;
	}

	public List<ConfigItemDescriptor> getItems()
	{
		return items;
	}
}
