package unnamed;

/**
 * Set by PlayerList while a player sync message is being read.
 */
public class SyncFlags {

    static boolean updatingPlayers;
}
