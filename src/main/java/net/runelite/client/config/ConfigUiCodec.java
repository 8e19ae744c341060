/*
 * Converts setting values to and from stored text, with no state of its own. encode picks a branch
 * by the value's runtime class and decode by the declared type it is given, so each format written
 * by one branch must be read by the matching branch of the other. notificationDefaults builds a
 * starting Notification from the ON constant.
 */
package net.runelite.client.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.Color;
import java.awt.Dimension;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;
import java.util.Set;

/**
 * The text form of setting values, shared by the config manager's store and the settings
 * editors: numbers and booleans as written by toString, enums by name, colours as their ARGB
 * int in decimal, dimensions as "WxH", enum sets, fonts and notifications as JSON.
 */
public final class ConfigUiCodec
{
	private ConfigUiCodec()
	{
	}

	/**
	 * The settings a notification item starts from when it is first given its own settings.
	 */
	public static Notification notificationDefaults()
	{
		// Copies every field of ON except the second constructor argument, initialized, which is
		// true here where ON has false.
		Notification on = Notification.ON;
		return new Notification(on.isEnabled(), true, on.isOverride(), on.isTray(), on.getRequestFocus(),
			on.getSound(), on.getSoundName(), on.getVolume(), on.getTimeout(), on.isGameMessage(), on.getFlash(),
			on.getFlashColor(), on.isSendWhenFocused());
	}

	public static String encode(Object value)
	{
		// A null value encodes to null, not to the text "null".
		if (value == null)
		{
			return null;
		}
		// Enums must be caught before the toString fallback: the enums here override toString with
		// a label, so FlashNotification.DISABLED prints "Off", which Enum.valueOf in decode could
		// not read back, while name() gives "DISABLED".
		if (value instanceof Enum)
		{
			return ((Enum<?>) value).name();
		}
		if (value instanceof Color)
		{
			// getRGB packs alpha into the high byte, so opaque colours come out negative: opaque
			// red is 0xFFFF0000, written "-65536".
			return Integer.toString(((Color) value).getRGB());
		}
		if (value instanceof Dimension)
		{
			Dimension d = (Dimension) value;
			// A 800 by 600 dimension is written "800x600".
			return d.width + "x" + d.height;
		}
		// Every element must be an enum, or the cast below throws ClassCastException; an empty set
		// is written "[]", and {FLASH, SOLID} is written ["FLASH","SOLID"].
		if (value instanceof Set)
		{
			JsonArray array = new JsonArray();
			for (Object element : (Set<?>) value)
			{
				array.add(((Enum<?>) element).name());
			}
			return array.toString();
		}
		if (value instanceof FontType)
		{
			FontType font = (FontType) value;
			JsonObject o = new JsonObject();
			o.addProperty("family", font.getFamily());
			o.addProperty("size", font.getSize());
			o.addProperty("bold", font.isBold());
			o.addProperty("italic", font.isItalic());
			return o.toString();
		}
		if (value instanceof Notification)
		{
			Notification n = (Notification) value;
			JsonObject o = new JsonObject();
			o.addProperty("enabled", n.isEnabled());
			o.addProperty("initialized", n.isInitialized());
			o.addProperty("override", n.isOverride());
			o.addProperty("tray", n.isTray());
			o.addProperty("requestFocus", n.getRequestFocus().name());
			o.addProperty("sound", n.getSound().name());
			o.addProperty("soundName", n.getSoundName());
			o.addProperty("volume", n.getVolume());
			o.addProperty("timeout", n.getTimeout());
			o.addProperty("gameMessage", n.isGameMessage());
			o.addProperty("flash", n.getFlash().name());
			// A null flash colour leaves the key out; decode reads a missing key as null.
			if (n.getFlashColor() != null)
			{
				o.addProperty("flashColor", n.getFlashColor().getRGB());
			}
			o.addProperty("sendWhenFocused", n.isSendWhenFocused());
			return o.toString();
		}
		// Strings, booleans and numbers fall through to toString, which decode reads back with the
		// matching parse method.
		return value.toString();
	}

	/**
	 * Reads text written by {@link #encode} back as a value of the given type. Throws when the
	 * text is not a value of that type.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static Object decode(String text, Type type)
	{
		// Set types are checked first because a parameterized type is not a Class; the type
		// argument must be an enum class for EnumSet, and an unknown name makes Enum.valueOf
		// throw.
		if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == Set.class)
		{
			Class element = (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
			Set set = EnumSet.noneOf(element);
			for (JsonElement name : JsonParser.parseString(text).getAsJsonArray())
			{
				set.add(Enum.valueOf(element, name.getAsString()));
			}
			return set;
		}
		if (!(type instanceof Class))
		{
			throw new IllegalArgumentException("unsupported setting type " + type);
		}
		Class<?> c = (Class<?>) type;
		if (c == String.class)
		{
			return text;
		}
		// parseBoolean gives false for any text other than "true" in any case, so this branch
		// never throws.
		if (c == boolean.class || c == Boolean.class)
		{
			return Boolean.parseBoolean(text);
		}
		// Non-numeric text or a value past the int range, such as "2147483648", throws
		// NumberFormatException.
		if (c == int.class || c == Integer.class)
		{
			return Integer.parseInt(text);
		}
		if (c == long.class || c == Long.class)
		{
			return Long.parseLong(text);
		}
		if (c == double.class || c == Double.class)
		{
			return Double.parseDouble(text);
		}
		if (c.isEnum())
		{
			// Needs the exact constant name as written by name(), not the toString label.
			return Enum.valueOf((Class) c, text);
		}
		if (c == Color.class)
		{
			// The true flag keeps the alpha byte: "-65536" becomes opaque red.
			return new Color(Integer.parseInt(text), true);
		}
		if (c == Dimension.class)
		{
			// "800x600" splits into 800 and 600, with spaces round each part trimmed; text with no
			// "x" throws ArrayIndexOutOfBoundsException, and parts after the second are ignored.
			String[] parts = text.split("x");
			return new Dimension(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
		}
		if (c == FontType.class)
		{
			// Each of the four keys is required; a missing key makes get return null and the
			// getter throw.
			JsonObject o = JsonParser.parseString(text).getAsJsonObject();
			return new FontType(o.get("family").getAsString(), o.get("size").getAsInt(),
				o.get("bold").getAsBoolean(), o.get("italic").getAsBoolean());
		}
		if (c == Notification.class)
		{
			JsonObject o = JsonParser.parseString(text).getAsJsonObject();
			// Only soundName and flashColor are optional: soundName may be missing or JSON null,
			// and flashColor may be missing; every other key must be present.
			JsonElement soundName = o.get("soundName");
			JsonElement flashColor = o.get("flashColor");
			return new Notification(o.get("enabled").getAsBoolean(), o.get("initialized").getAsBoolean(),
				o.get("override").getAsBoolean(), o.get("tray").getAsBoolean(),
				RequestFocusType.valueOf(o.get("requestFocus").getAsString()),
				NotificationSound.valueOf(o.get("sound").getAsString()),
				soundName == null || soundName.isJsonNull() ? null : soundName.getAsString(),
				o.get("volume").getAsInt(), o.get("timeout").getAsInt(), o.get("gameMessage").getAsBoolean(),
				FlashNotification.valueOf(o.get("flash").getAsString()),
				flashColor == null ? null : new Color(flashColor.getAsInt(), true),
				o.get("sendWhenFocused").getAsBoolean());
		}
		// Reached by any other class, such as float or Float.
		throw new IllegalArgumentException("unsupported setting type " + type);
	}
}
