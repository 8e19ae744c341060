/*
 * A mutable event holding one focus flag, which defaults to false.
 */
package net.runelite.api.events;

public class FocusChanged
{
	private boolean focused;

	public boolean isFocused()
	{
		return focused;
	}

	public void setFocused(boolean focused)
	{
		this.focused = focused;
	}
}
