/*
 * An immutable event for a closed interface group. It carries the group id, a modal mode and an
 * unload flag, all fixed at construction.
 */
package net.runelite.api.events;

public class WidgetClosed
{
	private final int groupId;
	private final int modalMode;
	private final boolean unload;

	public WidgetClosed(int groupId, int modalMode, boolean unload)
	{
		this.groupId = groupId;
		this.modalMode = modalMode;
		this.unload = unload;
	}

	public int getGroupId()
	{
		return groupId;
	}

	public int getModalMode()
	{
		return modalMode;
	}

	public boolean isUnload()
	{
		return unload;
	}
}
