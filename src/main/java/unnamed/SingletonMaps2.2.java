package unnamed;

import java.util.AbstractMap;
import java.util.Map;

public final class SingletonMaps2 {
	/**
	 * Builds a one-entry map by passing a single SimpleEntry of key and value to Maps.ofEntries.
	 */
	public static Map singleMap(Object key, Object value) {
		return Maps.ofEntries(new Map.Entry[] { new AbstractMap.SimpleEntry(key, value) });
	}
}
