package unnamed;

/**
 * Whether a chat member is known to be on a list (a friend, an ignored name): yes, no, or not
 * checked yet. The other names stand for the same three states.
 */
public final class FriendsChatState {
    public static final FriendsChatState UNKNOWN = new FriendsChatState(-1);
    public static final FriendsChatState NO = new FriendsChatState(0);
    public static final FriendsChatState YES = new FriendsChatState(1);
    public static final FriendsChatState ACTIVE = YES;
    public static final FriendsChatState INACTIVE = NO;
    public static final FriendsChatState DEFAULT = UNKNOWN;
    public static final FriendsChatState STATE_SELECTED = YES;
    public static final FriendsChatState STATE_DEFAULT = UNKNOWN;
    static FriendsChatState defaultMode = UNKNOWN;

    final int id;

    private FriendsChatState(int id) {
        this.id = id;
    }
}
