package unnamed;

/**
 * Brings an NPC in line with its definition after an update moved it: its tile span and its
 * rotation speed (with no rotation speed, the update that moved it then stops the NPC's own
 * animation).
 */
final class ActorSync {
    private ActorSync() {
    }

    static void syncNpc(Npc npc, int guard) {
        NpcDefinition definition = npc.definition;
        if (definition == null) {
            return;
        }
        npc.size = Math.max(1, definition.size);
        npc.rotation = definition.rotation;
    }
}
