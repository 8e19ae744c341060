package unnamed;

/**
 * The signed-in account as the link components see it.
 */
public class Account {

    /** The account's user id; -1 while none is known (nothing in the tree sets it). */
    static long userId = -1L;

    static long getUserId(int guard) {
        return userId;
    }
}
