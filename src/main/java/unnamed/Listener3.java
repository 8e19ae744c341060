package unnamed;

/**
 * Told each time an animation moves on to a new frame (frame sounds and effects hang off it).
 */
public interface Listener3 {

    void notifyFrame(AnimationSequence sequence, int frame, int guard);
}
