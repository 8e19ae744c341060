/*
 * A mutable event whose group id is set after construction; it defaults to 0.
 */
package net.runelite.api.events;

public class WidgetLoaded
{
	private int groupId;

	public int getGroupId()
	{
		return groupId;
	}

	public void setGroupId(int groupId)
	{
		this.groupId = groupId;
	}
}
