package unnamed;

/**
 * Whether assertions are off (they are, as in GameContext).
 */
public class DebugFlags {
    static final boolean $assertionsOff = !DebugFlags.class.desiredAssertionStatus();
}
