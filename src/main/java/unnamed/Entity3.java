package unnamed;

/**
 * A friend's login or logout waiting to be announced: the name, the world they went to (0 for a
 * logout) and when the change came, in seconds of server time.
 */
public class Entity3 extends LinkedNode2 {
    TaggedString name;
    /**
     * The world the friend is now on; 0 when they logged out.
     */
    int kind;
    /**
     * Server time in seconds when the change came, stored multiplied; read times -569547821.
     */
    int timestamp;

    Entity3(TaggedString name, int world) {
        this.name = name;
        this.kind = world;
        this.timestamp = (int) (Clock.getServerTime(1854685730) / 1000L) * -1970410405;
    }
}
