package unnamed;

import java.awt.Color;
import java.util.Objects;

import javax.swing.JComponent;

/**
 * Provides helper methods for extracting typed client properties from {@link JComponent}s. This
 * utility prevents the need for manual casting and ensures fallback default values are supplied
 * when a property is missing or of an unexpected type.
 */
public interface ClientProperties
{
	/**
	 * Retrieves the client property associated with the specified key from the given {@link JComponent}.
	 * If the value is not a Boolean instance or the key is missing, the provided default value is returned.
	 *
	 * @param component    the UI component containing the client properties
	 * @param key          the property key to look up
	 * @param defaultValue the fallback boolean value if no valid Boolean is found
	 * @return the boolean value from the property if present and valid; otherwise, the default value
	 */
	static boolean getBoolean(JComponent component, String key, boolean defaultValue)
	{
		var value = component.getClientProperty(key);
		// A null or missing value fails instanceof, so the unboxing below can never throw.
		return value instanceof Boolean ? (Boolean) value : defaultValue;
	}

	/**
	 * Retrieves the client property associated with the specified key from the given {@link JComponent}.
	 * If the value is not a {@link Boolean} instance or the key is missing, the provided default value is returned.
	 *
	 * @param component    the UI component containing the client properties
	 * @param key          the property key to look up
	 * @param defaultValue the fallback value, which may be {@code null}
	 * @return the {@link Boolean} value from the property if present and valid; otherwise, the provided default value
	 */
	static Boolean getBooleanOrDefault(JComponent component, String key, Boolean defaultValue)
	{
		// Unlike getBoolean, this can return null when the default is null, so callers must not
		// unbox the result blindly.
		return getProperty(component, key, defaultValue, Boolean.class);
	}

	/**
	 * Retrieves the client property associated with the specified key from the given {@link JComponent}.
	 * If the value is not an Integer instance or the key is missing, the provided default value is returned.
	 *
	 * @param component    the UI component containing the client properties
	 * @param key          the property key to look up
	 * @param defaultValue the fallback integer value if no valid Integer is found
	 * @return the int value from the property if present and valid; otherwise, the default value
	 */
	static int getInt(JComponent component, String key, int defaultValue)
	{
		var value = component.getClientProperty(key);
		// A Long or Short stored under the key is not an Integer, so it yields the default rather
		// than being converted.
		return value instanceof Integer ? (Integer) value : defaultValue;
	}

	/**
	 * Retrieves a client property from the given {@link JComponent} with the specified key,
	 * and returns it as the provided type. If the property is not an instance of the specified
	 * type or is missing, the provided default value is returned.
	 *
	 * @param <T>          the expected type of the property
	 * @param component    the UI component containing the client properties
	 * @param key          the property key to look up
	 * @param defaultValue the fallback value if the property is missing or not of the expected type
	 * @param type         the {@link Class} representing the expected type
	 * @return the property value cast to type {@code T} if valid; otherwise, the default value
	 */
	static <T> T getProperty(JComponent component, String key, T defaultValue, Class<T> type)
	{
		var value = component.getClientProperty(key);
		// isInstance(null) is false, so a stored null gives the default. Subclasses of type are
		// accepted as they are.
		return type.isInstance(value) ? type.cast(value) : defaultValue;
	}

	/**
	 * Retrieves the client property associated with the specified key from the given {@link JComponent}.
	 * If the value is not a Color instance or the key is missing, the provided default value is returned.
	 *
	 * @param component    the UI component containing the client properties
	 * @param key          the property key to look up
	 * @param defaultValue the fallback color if no valid Color is found
	 * @return the Color value from the property if present and valid; otherwise, the default color
	 */
	static Color getColor(JComponent component, String key, Color defaultValue)
	{
		// Subclasses such as ColorUIResource pass the instance check and come back unchanged.
		return getProperty(component, key, defaultValue, Color.class);
	}

	/**
	 * Checks if the client property associated with the specified key in the given {@link JComponent}
	 * has the provided expected value.
	 *
	 * @param component     the UI component containing the client properties
	 * @param key           the property key to check
	 * @param expectedValue the value to compare against
	 * @return true if the property value is equal to the expected value; false otherwise
	 */
	static boolean hasPropertyValue(JComponent component, String key, Object expectedValue)
	{
		// Objects.equals treats two nulls as equal, so a null expectedValue matches a missing key.
		return Objects.equals(component.getClientProperty(key), expectedValue);
	}
}
