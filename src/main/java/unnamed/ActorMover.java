package unnamed;

/**
 * Moves and animates the per-view actors of a player, and keeps the objects that move over the
 * scene for a while (projectiles and the like).
 */
public final class ActorMover {
    /** Objects moving over the scene, stepped every tick. */
    static final NodeCursorList actorList = new NodeCursorList();
    /** Movers by key, and a spare table of them; both cleared on a region or login change. */
    static final NodeHashTable moverTable = new NodeHashTable(64);
    static final NodeHashTable spareBuffer = new NodeHashTable(64);

    private ActorMover() {
    }

    /** Plays sequence on the actor after delay ticks; -1 stops the playing sequence. */
    static void moveToward(Link actor, int sequence, int delay, byte guard) {
        Actor3.setFrame(actor, sequence, 0);
        if (sequence != -1) {
            actor.animationDelay = delay;
        }
    }

    /** Puts the actor on scene tile (x, y). */
    static void move(Link actor, int x, int y, byte guard) {
        actor.placeAt(x, y, 0);
    }

    /** The script command that makes the local player play sequence after delay ticks. */
    static void dispatchCommand(Link actor, int sequence, int delay, byte guard) {
        if (actor != null) {
            moveToward(actor, sequence, delay, guard);
        }
    }
}
