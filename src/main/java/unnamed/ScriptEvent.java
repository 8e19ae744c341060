package unnamed;

/**
 * Static home of the test whether a model must be transformed for its animations.
 */
public class ScriptEvent {

    // True when either animation is set with a frame to show.
    static boolean needsTransform(AnimationSequence primary, int primaryFrame, AnimationSequence secondary, int secondaryFrame, byte guard) {
        return primary != null && primaryFrame != -1 || secondary != null && secondaryFrame != -1;
    }
}
