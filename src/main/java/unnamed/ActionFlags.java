package unnamed;

/**
 * An entity's own stat overrides over the values of its definition (ActiveEntityState.resolveShorts
 * takes the overrides when present), with the action it has pending and the one it did last
 * (ValueComparator.clearState drops both).
 */
public class ActionFlags {

    IntShortArrays overrides;

    IntShortArrays defaults;

    Object pendingAction;

    Object lastAction;

    ActionFlags() {
    }

    /** Called on a null reference only (ValueComparator.clearState), which fails there. */
    void rejectNull() {
    }
}
