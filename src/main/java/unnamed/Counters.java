package unnamed;

/**
 * How many instances of the current kind were made; read times -410092193.
 */
public class Counters {
    static int instanceCount;
}
