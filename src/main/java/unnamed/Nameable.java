package unnamed;

/**
 * The friends chat channel the player is in (ActorUpdater.activeList): a name-keyed list of
 * FriendsChatMemberEntry nodes. label is the channel's name, altLabel its owner's name, value the
 * rank needed to kick and slot the local player's rank (read times 345817079).
 */
public class Nameable extends NamedNodeList {
    String label;
    String altLabel;
    byte value;
    int slot;

    Nameable(int capacity) {
        super(capacity);
    }

    @Override
    Entity2 createEntry(int check) {
        return new FriendsChatMemberEntry();
    }

    @Override
    Entity2 newNode() {
        return new FriendsChatMemberEntry();
    }

    @Override
    Entity2 newNodeAlt() {
        return new FriendsChatMemberEntry();
    }

    @Override
    Entity2[] newArray(int length) {
        return new FriendsChatMemberEntry[length];
    }

    @Override
    Entity2[] newArrayOfSize(int length, byte check) {
        return new FriendsChatMemberEntry[length];
    }

    @Override
    Entity2[] newArrayAlt(int length) {
        return new FriendsChatMemberEntry[length];
    }

    @Override
    Entity2[] newArrayOrdered(int length) {
        return new FriendsChatMemberEntry[length];
    }
}
