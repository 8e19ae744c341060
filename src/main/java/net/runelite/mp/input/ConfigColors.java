/*
 * Converts packed ARGB ints to uppercase hex strings and back, with or without the alpha byte.
 * Parsing without alpha forces full opacity.
 */
package net.runelite.mp.input;

import java.util.Locale;

public final class ConfigColors
{
	public static String hex(int argb, boolean includeAlpha)
	{
		return includeAlpha
			? String.format(Locale.ROOT, "%08X", argb)
			: String.format(Locale.ROOT, "%06X", argb & 0x00FFFFFF);
	}

	public static Integer parseHex(String value, boolean includeAlpha)
	{
		String cleaned = value.trim().replaceFirst("^#", "");
		if (!cleaned.matches(includeAlpha ? "[0-9a-fA-F]{8}" : "[0-9a-fA-F]{6}"))
		{
			return null;
		}
		// Parsed as long because eight digits can exceed int range; FF000000 wraps to a negative
		// int.
		int parsed = (int) Long.parseLong(cleaned, 16);
		return includeAlpha ? parsed : parsed | 0xFF000000;
	}
}
