/*
 * A mutable event whose StructComposition is set after construction; the getter returns null until
 * the setter has been called.
 */
package net.runelite.api.events;

import net.runelite.api.StructComposition;

public class PostStructComposition
{
	private StructComposition structComposition;

	public StructComposition getStructComposition()
	{
		return structComposition;
	}

	public void setStructComposition(StructComposition structComposition)
	{
		this.structComposition = structComposition;
	}
}
