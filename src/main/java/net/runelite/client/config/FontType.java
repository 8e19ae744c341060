/*
 * Immutable value for a font setting, written and read as a JSON object by ConfigUiCodec. Each
 * with method copies the other three fields and replaces one.
 */
package net.runelite.client.config;

/**
 * A font setting: family, size and style. Instances are immutable; the with methods return
 * changed copies.
 */
public final class FontType
{
	/**
	 * Preset fonts, sizes 16 and 12, none italic; since every field is final they can be reused as
	 * defaults without copying.
	 */
	public static final FontType REGULAR = new FontType("Regular", 16, false, false);
	public static final FontType BOLD = new FontType("Bold", 16, true, false);
	public static final FontType SMALL = new FontType("Small", 12, false, false);

	private final String family;
	private final int size;
	private final boolean bold;
	private final boolean italic;

	/**
	 * No checks are made: family may be null and size any int, including zero or negative.
	 */
	public FontType(String family, int size, boolean bold, boolean italic)
	{
		this.family = family;
		this.size = size;
		this.bold = bold;
		this.italic = italic;
	}

	public String getFamily()
	{
		return family;
	}

	public int getSize()
	{
		return size;
	}

	public boolean isBold()
	{
		return bold;
	}

	public boolean isItalic()
	{
		return italic;
	}

	public FontType withFamily(String family)
	{
		return new FontType(family, size, bold, italic);
	}

	public FontType withSize(int size)
	{
		return new FontType(family, size, bold, italic);
	}

	public FontType withBold(boolean bold)
	{
		return new FontType(family, size, bold, italic);
	}

	public FontType withItalic(boolean italic)
	{
		return new FontType(family, size, bold, italic);
	}
}
