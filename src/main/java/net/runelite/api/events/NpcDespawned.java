/*
 * An immutable event carrying the NPC that despawned, as given.
 */
package net.runelite.api.events;

import net.runelite.api.NPC;

public class NpcDespawned
{
	private final NPC npc;

	public NpcDespawned(NPC npc)
	{
		this.npc = npc;
	}

	public NPC getNpc()
	{
		return npc;
	}
}
