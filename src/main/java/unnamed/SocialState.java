package unnamed;

/**
 * Social display state read while drawing actors: whether friends' names are shown above them.
 */
public class SocialState {
    /** Set from the client's option for friends' names; read through friendNamesEnabled. */
    static boolean showFriendNames;

    SocialState() throws Throwable {
        throw new Error();
    }

    static boolean friendNamesEnabled(int guard) {
        return showFriendNames;
    }
}
