/*
 * Checks that ConfigUiCodec writes colours, enum sets, fonts and notifications as text and reads
 * them back, and that text naming no constant of the target enum is rejected.
 */
package net.runelite.client.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import java.awt.Color;
import java.lang.reflect.Method;
import java.util.EnumSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigUiCodecTest
{
	/**
	 * Never called; it exists only so that its generic return type Set<FlashNotification> can be
	 * passed to decode, which a Class object cannot express.
	 */
	@SuppressWarnings("unused")
	private static Set<FlashNotification> flashes()
	{
		return null;
	}

	@Test
	public void valuesReadBackAsWritten() throws Exception
	{
		// Colours are kept as their ARGB int in decimal, as the colour editor writes them.
		assertEquals("-16711936", ConfigUiCodec.encode(new Color(0xFF00FF00, true)));
		// Worked: 0x8000FF00 as a signed int is -2147418368, so the 0x80 alpha survives decoding.
		assertEquals(0x8000FF00, ((Color) ConfigUiCodec.decode("-2147418368", Color.class)).getRGB());

		Method m = ConfigUiCodecTest.class.getDeclaredMethod("flashes");
		Set<FlashNotification> set = EnumSet.of(FlashNotification.FLASH, FlashNotification.SOLID);
		assertEquals(set, ConfigUiCodec.decode(ConfigUiCodec.encode(set), m.getGenericReturnType()));

		FontType font = FontType.BOLD.withSize(20).withItalic(true);
		FontType readFont = (FontType) ConfigUiCodec.decode(ConfigUiCodec.encode(font), FontType.class);
		assertEquals(20, readFont.getSize());
		assertTrue(readFont.isBold() && readFont.isItalic());

		Notification notification = Notification.ON.withOverride(true).withSound(NotificationSound.CUSTOM)
			.withSoundName("ding.wav").withFlashColor(new Color(0x80FF0000, true));
		String text = ConfigUiCodec.encode(notification);
		// Compared as re-encoded text, so every field the text holds must read back.
		assertEquals(text, ConfigUiCodec.encode(ConfigUiCodec.decode(text, Notification.class)));
	}

	@Test(expected = IllegalArgumentException.class)
	public void textOfAnotherTypeIsRejected()
	{
		// This enum has only P100, so "P999" matches no constant.
		ConfigUiCodec.decode("P999", MobileScale.class);
	}

	private enum MobileScale
	{
		P100
	}
}
