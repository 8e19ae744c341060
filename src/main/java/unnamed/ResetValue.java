package unnamed;

/**
 * Static home of the elapsed time of a camera transition, cleared when it ends.
 */
public final class ResetValue {

    static int elapsed;
}
