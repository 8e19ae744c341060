package net.runelite.client.config;

import java.lang.reflect.Type;

/**
 * One item of a {@link ConfigDescriptor}: its attributes, its value type and its optional
 * range, alpha and units (null when absent). The attributes are copied out of the annotations
 * into plain records, whose members Kotlin callers can call like methods.
 */
public class ConfigItemDescriptor
{
	public record Item(String keyName, String name, String description, int position, boolean hidden,
		String warning, boolean secret, String section)
	{
		Item(ConfigItem item)
		{
			this(item.keyName(), item.name(), item.description(), item.position(), item.hidden(), item.warning(),
				item.secret(), item.section());
		}
	}

	public record Limits(int min, int max)
	{
	}

	public record UnitLabel(String value)
	{
	}

	private final Item item;
	private final Type type;
	private final Limits range;
	private final Alpha alpha;
	private final UnitLabel units;

	public ConfigItemDescriptor(ConfigItem item, Type type, Range range, Alpha alpha, Units units)
	{
		this.item = new Item(item);
		this.type = type;
		this.range = range == null ? null : new Limits(range.min(), range.max());
		this.alpha = alpha;
		this.units = units == null ? null : new UnitLabel(units.value());
	}

	public Item getItem()
	{
		return item;
	}

	public Type getType()
	{
		return type;
	}

	public Limits getRange()
	{
		return range;
	}

	public Alpha getAlpha()
	{
		return alpha;
	}

	public UnitLabel getUnits()
	{
		return units;
	}

	public String key()
	{
		return item.keyName();
	}

	public String name()
	{
		return item.name();
	}
}
