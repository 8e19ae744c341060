/*
 * An immutable event carrying only the index of the changed client int.
 */
package net.runelite.api.events;

public class VarClientIntChanged
{
	private final int index;

	public VarClientIntChanged(int index)
	{
		this.index = index;
	}

	public int getIndex()
	{
		return index;
	}
}
