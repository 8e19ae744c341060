package unnamed;

/**
 * Static home of the progress of a camera transition, cleared when it ends.
 */
public final class QueueState {

    static int progress;
}
