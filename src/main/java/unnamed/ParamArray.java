package unnamed;

/**
 * Holds the listener that plays the sounds of the animation frames stepped while the players'
 * routes are processed; it is pointed at each player's world view and position in turn.
 */
public class ParamArray {

    /** Created with the sound player. */
    static WeightedSpawner ownerRef;

    ParamArray() {
    }
}
