package unnamed;

/**
 * What the camera focuses on (FriendsChatMemberEntry.sharedRef): its mode picks the table the focus
 * target is looked up in (0 the primary entities, the npcs; 1 the secondary ones, the players; 2 the
 * extra ones) or, for 3, a packed tile. MAIN, mode 1, follows the local player.
 */
public final class EngineState {
    static final EngineState MAIN = new EngineState(1);

    /** Stored multiplied: read as mode * -699039913. */
    final int mode;

    private EngineState(int mode) {
        this.mode = mode * -884089753;
    }

    /** The current camera focus (FriendsChatMemberEntry.sharedRef); the guard is not read. */
    static EngineState colorOf(int guard) {
        return FriendsChatMemberEntry.sharedRef;
    }
}
