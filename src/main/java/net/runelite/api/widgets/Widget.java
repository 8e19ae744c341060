package net.runelite.api.widgets;

import java.awt.Rectangle;

/**
 * An interface component.
 */
public interface Widget
{
	int getId();

	Widget getChild(int index);

	int getItemId();

	boolean isHidden();

	Rectangle getBounds();

	Widget[] getStaticChildren();

	/**
	 * The height of the content a scrolling layer holds, and how far down it is scrolled.
	 */
	int getScrollHeight();

	int getScrollY();

	void setScrollY(int scrollY);

	/**
	 * Lays out the children again after a scroll change.
	 */
	void revalidateScroll();
}
