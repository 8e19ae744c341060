package com.sun.net.httpserver;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The headers of a request or response: names compare without regard to case, and each name
 * keeps its values in the order they were added.
 */
public class Headers extends TreeMap<String, List<String>>
{
	public Headers()
	{
		super(String.CASE_INSENSITIVE_ORDER);
	}

	/**
	 * Adds a value to those of the name.
	 */
	public void add(String key, String value)
	{
		computeIfAbsent(key, k -> new ArrayList<>()).add(value);
	}

	/**
	 * Returns the first value of the name, or null if it has none.
	 */
	public String getFirst(String key)
	{
		List<String> values = get(key);
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	/**
	 * Replaces the values of the name by the one value.
	 */
	public void set(String key, String value)
	{
		List<String> values = new ArrayList<>();
		values.add(value);
		put(key, values);
	}
}
