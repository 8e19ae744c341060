package unnamed;

/**
 * Static lookup of the client's archives by index (SceneRenderer2.lookupSlot).
 */
public class SpriteLookup {

    SpriteLookup() throws Throwable {
        throw new Error();
    }

    /**
     * The archive registered under index (client.archives, filled as each GameContext registers
     * itself); null while none is registered there.
     */
    static GameContext loadMapRegion(int index, byte guard) {
        return client.archives[index];
    }
}
