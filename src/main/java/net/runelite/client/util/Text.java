package net.runelite.client.util;

import java.util.regex.Pattern;

public final class Text
{
	private static final Pattern TAG = Pattern.compile("<[^>]*>");

	private Text()
	{
	}

	/**
	 * The text without its markup tags, such as {@code <col=ff0000>}.
	 */
	public static String removeTags(String text)
	{
		return TAG.matcher(text).replaceAll("");
	}
}
