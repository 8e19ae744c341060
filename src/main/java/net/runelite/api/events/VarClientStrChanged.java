/*
 * An immutable event carrying only the index of the changed client string.
 */
package net.runelite.api.events;

public class VarClientStrChanged
{
	private final int index;

	public VarClientStrChanged(int index)
	{
		this.index = index;
	}

	public int getIndex()
	{
		return index;
	}
}
