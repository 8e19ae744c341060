package net.runelite.client.plugins.mobile;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Menu;
import net.runelite.api.MenuEntry;

/**
 * Where the game's open menu lies on the canvas, so a touch on it reaches the menu and not a scaled
 * panel beneath. Taken from the client on each frame the inventory overlay draws, and read from the
 * input thread; each rectangle list is replaced whole.
 */
public final class MobileHitTest
{
	private static final Rectangle[] NONE = new Rectangle[0];

	/**
	 * The open menu in canvas pixels, or null while it is closed.
	 */
	private static volatile Rectangle menu;
	/**
	 * The sub menus opened from the menu's options, in canvas pixels.
	 */
	private static volatile Rectangle[] subMenus = NONE;

	private MobileHitTest()
	{
	}

	/**
	 * Reads the open menu from the client; the client gives it in frame buffer pixels.
	 */
	static void update(Client client, int bufferWidth, int bufferHeight)
	{
		if (!client.isMenuOpen() || bufferWidth <= 0 || bufferHeight <= 0)
		{
			clear();
			return;
		}
		double scaleX = (double) client.getCanvasWidth() / bufferWidth;
		double scaleY = (double) client.getCanvasHeight() / bufferHeight;
		Menu open = client.getMenu();
		List<Rectangle> subs = new ArrayList<>();
		for (MenuEntry entry : open.getMenuEntries())
		{
			Menu sub = entry.getSubMenu();
			// A sub menu that is not shown has no width.
			if (sub != null && sub.getMenuWidth() > 0)
			{
				subs.add(toCanvas(sub, scaleX, scaleY));
			}
		}
		subMenus = subs.toArray(NONE);
		menu = toCanvas(open, scaleX, scaleY);
	}

	static void clear()
	{
		menu = null;
		subMenus = NONE;
	}

	private static Rectangle toCanvas(Menu menu, double scaleX, double scaleY)
	{
		int x = (int) Math.floor(menu.getMenuX() * scaleX);
		int y = (int) Math.floor(menu.getMenuY() * scaleY);
		return new Rectangle(x, y,
			(int) Math.ceil((menu.getMenuX() + menu.getMenuWidth()) * scaleX) - x,
			(int) Math.ceil((menu.getMenuY() + menu.getMenuHeight()) * scaleY) - y);
	}

	/**
	 * True when the open menu covers the canvas point.
	 */
	public static boolean isMenuAt(int screenX, int screenY)
	{
		Rectangle open = menu;
		return open != null && open.contains(screenX, screenY);
	}

	/**
	 * True when a sub menu opened from one of the menu's options covers the canvas point.
	 */
	public static boolean isMenuOptionAt(int screenX, int screenY)
	{
		for (Rectangle sub : subMenus)
		{
			if (sub.contains(screenX, screenY))
			{
				return true;
			}
		}
		return false;
	}
}
