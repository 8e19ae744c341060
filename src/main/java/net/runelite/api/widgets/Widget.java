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
}
